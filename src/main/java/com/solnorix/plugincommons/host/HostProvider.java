package com.solnorix.plugincommons.host;

import com.solnorix.plugincommons.api.ServiceApi;

/**
 * Gives the host (module) that serves the paths of a service.
 */
public final class HostProvider {

    private HostProvider() {
    }

    public static String getHost(ServiceApi.ServiceConfig owner) {
        return ServiceApi.getModuleName(owner);
    }
}
