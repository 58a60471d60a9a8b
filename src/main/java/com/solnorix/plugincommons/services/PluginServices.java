package com.solnorix.plugincommons.services;

import com.solnorix.host.region.Region;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.util.List;

/**
 * Plugin-side helpers over the host's services.
 */
public final class PluginServices {

    public static final RegionNames regionService = new RegionNames();

    private PluginServices() {
    }

    public static final class RegionNames {

        /**
         * Name of the host's city or country with this id; "" when the host knows no such region or is
         * unreachable.
         */
        @SuppressWarnings("unchecked")
        public String getRegionName(long regionId) {
            try {
                IService service = CommunicationServiceManager.getService("RegionService");
                Region country = (Region) service.call("getCountry");
                if (country != null && country.getId() == regionId) {
                    return country.getName();
                }
                for (Region city : (List<Region>) service.call("getCities")) {
                    if (city.getId() == regionId) {
                        return city.getName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
