/* Stand-in for the plug-in framework's CommunicationServiceManager (not available here): the registry
 * through which the plugin reaches the host's services; the stand-in host registers them at plugin start. */
package com.solnorix.phantom.communication;

import com.solnorix.host.HostSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommunicationServiceManager {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    private CommunicationServiceManager() {
    }

    public static void registerService(String name, Object service) {
        SERVICES.put(name, service);
    }

    /** The IService registered under name, or null. */
    public static IService getService(String name) {
        return getService(name, IService.class);
    }

    /** The service registered under name if it is a type, else null. */
    public static <T> T getService(String name, Class<T> type) {
        Object service = SERVICES.get(name);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public static String getHostPackage() {
        return HostSettings.get("host.package");
    }
}
