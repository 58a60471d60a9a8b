/*
 * Resolves the current region ID from the host's last known location.
 */
package com.solnorix.phantom.plugin.combobusiness.utils;

import android.text.TextUtils;

import com.solnorix.host.region.Region;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.plugin.admin.commons.osgi.RegionServiceHelper;
import com.solnorix.plugincommons.location.ResultLatLonModel;

public final class RegionUtil {

    public static long getCurrentRegionId() {
        final ResultLatLonModel latLonModel =
                AdminServiceProxy.getInstance().getLocation();
        // A result of -1 means no location is available.
        if (latLonModel == null) {
            return -1;
        } else {
            // Without a city name, the region nearest the coordinates is used. With a city name,
            // the region is looked up by that name, and if none is found or its id is not
            // positive, the ID is taken from the city text instead.
            if (TextUtils.isEmpty(latLonModel.getCity())) {
                return RegionServiceHelper.findNearestRegion(
                        latLonModel.getLat(), latLonModel.getLon()).getId();
            } else {
                final Region region = RegionServiceHelper.getRegionByAddress(latLonModel.getCity());
                if (region == null || region.id <= 0) {
                    return RegionServiceHelper.getCityIdInText(latLonModel.getCity());
                } else {
                    return region.id;
                }
            }
        }
    }
}
