/*
 * Keeps a debug flag derived from the host's plugin wallet environment and mirrors it into
 * DebugConfig.
 */
package com.solnorix.plugin.admin.commons.init;

import com.solnorix.host.ConfigurationService;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.plugincommons.config.DebugConfig;

public class DevMode {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void refreshDebugMode() {
         debug = !isProEnv();
        DebugConfig.debug = debug;
    }

    private static boolean isProEnv() {
        ConfigurationService.PluginWalletEnv env = AdminServiceProxy.getInstance().getPluginWalletEnv();
        // A null environment counts as production, so debug stays off when the environment is
        // unknown.
        return env == null || env == ConfigurationService.PluginWalletEnv.PRO;
    }
}
