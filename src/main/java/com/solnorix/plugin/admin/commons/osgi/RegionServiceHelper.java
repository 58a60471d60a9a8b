/*
 * Static helpers that query the host's "RegionService" and pick a region from an address, a text
 * or a coordinate. A failed lookup falls back to a nationwide region or an empty city list instead
 * of throwing. getCities supplies the list that findNearestRegion and getCityIdInText scan.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.text.TextUtils;

import com.solnorix.admin.commons.upload.SequentialUploader;
import com.solnorix.host.region.Region;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.util.ArrayList;
import java.util.List;

public class RegionServiceHelper {

    /**
     * 返回包含全国的Region对象
     */
    public static Region getNationwideRegion() {
        // If the call fails, a local Region with id -1 and name "全国" is built, so this method
        // always returns a non-null region.
        Region region;
        try {
            region = (Region) getRegionService().call("getCountry");
        } catch (Exception e) {
            e.printStackTrace();

            region = new Region();
            region.id = -1;
            region.name = "全国";
        }

        return region;
    }

    public static Region getRegionByAddress(String address) {
        if(TextUtils.isEmpty(address)) {
            return null;
        }

        Region region = null;
        String filterRegionName;

        // Addresses of five or more characters are cut to their first two characters plus "%", so
        // "abcdefg" becomes "ab%". Shorter addresses are sent unchanged. A failed call returns
        // null.
        if(address.length() >=5) {
            filterRegionName = address.substring(0,2) + "%";
        } else {
            filterRegionName = address;
        }
        try {
            region = (Region) getRegionService().call("extractCity", filterRegionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return region;
    }

    public static Region findNearestRegion(double latitude, double longitude) {
        double minDistance = -1;
        Region minDistanceRegion = getNationwideRegion();

        // If either coordinate is zero or negative, the scan is skipped and the nationwide region
        // is returned.
        if (latitude <= 0 || longitude <= 0) {
            return minDistanceRegion;
        }

        try {
            List<Region> regions = getCities();

            for (Region region : regions) {
                // Stored lat/lng values are integers scaled by one million, so 31230000 becomes
                // 31.23 degrees. Because minDistance starts at -1, the first city always wins. A
                // later city replaces it only when strictly closer, so ties keep the earlier city.
                double distance = SequentialUploader.getDistance(latitude, longitude, (double) region.lat / 1000000, (double) region.lng / 1000000);

                if (minDistance < 0 || distance < minDistance) {
                    minDistance = distance;
                    minDistanceRegion = region;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minDistanceRegion;
    }

    public static long getCityIdInText(String text) {
        // Computed first so that it is the answer when no name matches, when the list is empty, or
        // when the scan throws, for example on a null text.
        long id = getNationwideRegion().getId();

        try {
            List<Region> regions = getCities();
            for (Region region : regions) {
                String name = (region.getName() == null ? "" : region.getName().trim());
                // A trailing "市" is removed so that text naming the city without it still matches.
                // A null name becomes "", which every text contains.
                if (name.endsWith("市")) {
                    name = name.substring(0, name.length() - 1);
                }
                if (text.contains(name)) {
                    return region.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static List<Region> getCities() {
        List<Region> regions;
        try {
        // Any failure yields an empty list, so the scans above run zero times.
        regions = (List<Region>) getRegionService().call("getCities");

    } catch (Exception e) {
        e.printStackTrace();

        regions = new ArrayList<Region>();
    }
        return regions;
    }

    private static IService getRegionService() {
        return CommunicationServiceManager.getService("RegionService");
    }
}
