package com.solnorix.phantom.plugin.combobusiness.host;

import static org.junit.Assert.assertEquals;

import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.utils.RegionUtil;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    @Test
    public void regionFollowsHostLocation() {
        // By city name.
        assertEquals(320100, RegionUtil.getCurrentRegionId());

        // A city that the region service does not hold is found in the text.
        HostSettings.set("location.city", "浙江省宁波市海曙区");
        assertEquals(330200, RegionUtil.getCurrentRegionId());

        // Without a city: the nearest city to the coordinates (Shenzhen).
        HostSettings.set("location.city", null);
        HostSettings.set("location.lat", "22.55");
        HostSettings.set("location.lon", "114.06");
        assertEquals(440300, RegionUtil.getCurrentRegionId());

        // No location at all.
        HostSettings.set("location.lat", null);
        HostSettings.set("location.lon", null);
        assertEquals(-1, RegionUtil.getCurrentRegionId());
    }

    @Test
    public void onlineConfigFallsBackToCallersDefault() {
        assertEquals("[]", AdminServiceProxy.getInstance().getOnlineConfig("pluginMinVersion", "x"));
        assertEquals("fallback", AdminServiceProxy.getInstance().getOnlineConfig("no_such_key", "fallback"));
    }
}
