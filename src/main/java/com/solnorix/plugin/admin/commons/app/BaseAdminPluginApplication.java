/*
 * Plugin application base. On startup it sets the shared app context, a default Router and the
 * debug mode. It then copies the subclass's id, name and version into AppConfig, where the
 * activity version check reads them.
 */
package com.solnorix.plugin.admin.commons.app;

import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.admin.commons.init.DevMode;
import com.solnorix.router.Router;
import com.solnorix.utils.AppContextHolder;

public abstract class BaseAdminPluginApplication extends PluginInterceptApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        Router.setDefault(new Router() {});
        DevMode.refreshDebugMode();

        // Runs last, after the host-backed setup above.
        applyConfig();
    }

    private void applyConfig() {
        AppConfig.applicationId = getApplicationId();
        AppConfig.appName = getAppName();
        AppConfig.versionCode = getPluginVersionCode();
    }

    public abstract String getApplicationId();

    public abstract String getAppName();


    public abstract int getPluginVersionCode();
}
