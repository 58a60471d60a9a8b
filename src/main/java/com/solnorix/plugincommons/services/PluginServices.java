package com.solnorix.plugincommons.services;

import com.solnorix.host.region.Region;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

/**
 * Plugin-side helpers over the host's services.
 */
public final class PluginServices {

    public static final RegionNames regionService = new RegionNames();

    private PluginServices() {
    }

    public static final class RegionNames {

        /**
         * Name of the host's region (country, province or city) with this id; "" when the host knows no
         * such region or is unreachable.
         */
        public String getRegionName(long regionId) {
            try {
                IService service = CommunicationServiceManager.getService("RegionService");
                Region region = (Region) service.call("getRegion", regionId);
                if (region != null) {
                    return region.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
