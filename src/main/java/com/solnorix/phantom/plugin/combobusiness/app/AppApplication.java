/*
 * Plugin entry point. On start-up it runs the base admin plugin setup, then sets up the shared
 * image loader, and it reports fixed identifier, name and version values.
 */
package com.solnorix.phantom.plugin.combobusiness.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnorix.plugin.admin.commons.app.BaseAdminPluginApplication;

public class AppApplication extends BaseAdminPluginApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The global loader is set up once here, after the base setup, using the default settings.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public String getApplicationId() {
        return "com.solnorix.phantom.plugin.combobusiness";
    }

    @Override
    public String getAppName() {
        return "1.2.2";
    }

    @Override
    public int getPluginVersionCode() {
        return 10202;
    }
    
}
