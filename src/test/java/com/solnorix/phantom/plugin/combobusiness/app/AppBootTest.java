/*
 * Boot-level checks under Robolectric. The first test checks that the Application class comes from
 * the manifest, that AppConfig holds the plugin's id, name and version, and that debug mode starts
 * off and turns on once the host env is QA and DevMode is refreshed, with DebugConfig following.
 * The second builds the place-order screen and then the pay-succeeded screen, checks the amount
 * and combo name taken from the extras, and checks that back finishes both screens.
 */
package com.solnorix.phantom.plugin.combobusiness.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.activity.PaySucceedActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PlaceOrderSucceedActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrder;
import com.solnorix.plugin.admin.commons.app.AppConfig;
import com.solnorix.plugin.admin.commons.init.DevMode;
import com.solnorix.plugincommons.config.DebugConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void applicationFromManifestConfiguresPluginAndFollowsHostEnv() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertEquals("com.solnorix.phantom.plugin.combobusiness", AppConfig.applicationId);
        assertEquals("1.2.2", AppConfig.appName);
        assertEquals(10202, AppConfig.versionCode);
        assertFalse(DevMode.isDebug());

        HostSettings.set("host.env", "QA");
        // DevMode reads the env again here; the assertions after it check both DevMode and
        // DebugConfig.
        DevMode.refreshDebugMode();
        assertTrue(DevMode.isDebug());
        assertTrue(DebugConfig.debug);
    }

    @Test
    public void succeedScreenShowsOrderAndBackClosesWholeFlow() {
        // Built first so it is still open when back is pressed on the later screen.
        Activity earlier = Robolectric.buildActivity(PlaceOrderSucceedActivity.class).setup().get();
        TradeOrder order = new TradeOrder();
        order.amount = 299f;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class)
                .putExtra("trader_order", order)
                .putExtra("combo_name", "GPS套餐");
        PaySucceedActivity activity = Robolectric.buildActivity(PaySucceedActivity.class, intent).setup().get();

        // 299f prints through float string conversion as "299.0", followed by the unit.
        assertEquals("299.0元", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("GPS套餐", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("购买成功", activity.getString(R.string.om_combo_buy_succeed));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back on the success screen also finishes the earlier screen, closing the whole flow.
        assertTrue(earlier.isFinishing());
    }
}
