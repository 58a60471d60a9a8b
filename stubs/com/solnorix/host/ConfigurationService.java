/* Stand-in for the host app's ConfigurationService (not available here): the host's environment from
 * HostSettings "host.env". */
package com.solnorix.host;

import com.solnorix.phantom.communication.IService;

public class ConfigurationService implements IService {

    public enum PluginWalletEnv {
        PRO,
        QA
    }

    @Override
    public Object call(String method, Object... args) {
        PluginWalletEnv env = PluginWalletEnv.valueOf(HostSettings.get("host.env"));
        switch (method) {
            case "getPluginWalletEnv":
            case "getHostEnv":
                return env;
            case "isShQaEnv":
                return env == PluginWalletEnv.QA;
            default:
                throw new UnsupportedOperationException(method);
        }
    }
}
