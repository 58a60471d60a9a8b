/*
 * Checks that WalletServiceManager.INSTANCE.startPayment opens the wallet bridge activity for a
 * result, with the session token, start mode and payment bundle as extras. It also checks that a
 * cleared session makes the call throw and starts nothing.
 */
package com.solnorix.plugin.admin.commons.osgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.solnorix.host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WalletServiceManagerTest {

    @Test
    public void startPaymentOpensWalletBridgeWithPaymentBundle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletServiceManager.INSTANCE.startPayment(activity, "V1", "299", null,
                Arrays.asList(Pair.create(7L, 12.5)), "src", "combo");
        // Runs anything the call posted to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WalletServiceManager.PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(WalletServiceManager.PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME, started.intent.getComponent().getClassName());
        assertEquals("stand-in-token", started.intent.getStringExtra("tk"));
        assertEquals("START_PAYMENT", started.intent.getStringExtra("start_mode"));
        Bundle param = started.intent.getBundleExtra("param");
        assertEquals("299", param.getString("money"));
        // The payee is not among the call's arguments.
        assertEquals("1_1", param.getString("payee"));
        // Each (product id, fee) pair becomes a pid/fee object in a JSON array, e.g. (7, 12.5)
        // gives {"pid":7,"fee":12.5}.
        assertEquals("[{\"pid\":7,\"fee\":12.5}]", param.getBundle("extras").getString("productPriceJson"));
    }

    @Test
    public void refusedSessionThrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing user.st removes the session, which the call reports with a "not signed in"
        // message.
        HostSettings.set("user.st", null);
        try {
            WalletServiceManager.INSTANCE.startPayment(activity, "V1", "1", null, null, "src", "combo");
            fail("expected the refused session to throw");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("not signed in"));
        }
        // Idles after the throw so that a start posted late would still be caught by the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
