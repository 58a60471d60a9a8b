/* Stand-in for the plug-in framework's Application base (not available here): when the plugin starts it
 * (re)loads the stand-in host's settings and registers the host's services. */
package com.solnorix.phantom.library.proxy;

import android.app.Application;

import com.solnorix.host.ConfigurationService;
import com.solnorix.host.HostService;
import com.solnorix.host.HostSettings;
import com.solnorix.host.region.RegionService;
import com.solnorix.host.router.RouterService;
import com.solnorix.phantom.communication.CommunicationServiceManager;

public class PluginInterceptApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HostSettings.reload();
        CommunicationServiceManager.registerService("hostService", new HostService(this));
        CommunicationServiceManager.registerService("RegionService", new RegionService());
        CommunicationServiceManager.registerService(ConfigurationService.class.getName(), new ConfigurationService());
        CommunicationServiceManager.registerService("RouterService", new RouterService());
    }
}
