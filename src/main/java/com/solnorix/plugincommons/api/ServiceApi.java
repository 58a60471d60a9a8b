package com.solnorix.plugincommons.api;

import java.util.Locale;

/**
 * The back-end services a task can address. A service is known by its action name; its module
 * name is derived from it.
 */
public final class ServiceApi {

    private ServiceApi() {
    }

    public static class ServiceConfig {
        public final String actionName;

        public ServiceConfig(String actionName) {
            this.actionName = actionName;
        }
    }

    /**
     * Lower case with dashes, e.g. "TRAFFIC_RECORD" gives "traffic-record".
     */
    public static String getModuleName(ServiceConfig serviceConfig) {
        return serviceConfig.actionName.toLowerCase(Locale.US).replace('_', '-');
    }
}
