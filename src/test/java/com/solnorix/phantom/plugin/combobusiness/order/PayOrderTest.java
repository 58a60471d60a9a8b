/*
 * Continues the order flow of PlaceAnOrderTest into payment, reusing its open, fill101, submit,
 * click and row helpers. With the default employee payer, submitting starts the cashier route for
 * a result with request code 1000. The tests then feed back RESULT_OK or RESULT_CANCELED through
 * receiveResult and check whether PaySucceedActivity follows or the page stays. A separate test
 * turns on the need_show_share online flag and expects HelpShareTipActivity after a customer-paid
 * order.
 */
package com.solnorix.phantom.plugin.combobusiness.order;

import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.CARD;
import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.click;
import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.fill101;
import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.open;
import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.row;
import static com.solnorix.phantom.plugin.combobusiness.order.PlaceAnOrderTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.backend.StubBackend;
import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductPlaceAnOrderActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PaySucceedActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.share.HelpShareTipActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: paying for the order just placed and the page that follows. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /** Combo 101 ordered with the employee payer (the default): the cashier route is opened. */
    private static ShadowActivity.IntentForResult orderToCashier(PackagedProductPlaceAnOrderActivity activity) {
        // Serial 3201000001 suits the 3201 card, and submit accepts the confirmation dialog, so
        // the order goes out.
        fill101(activity, "3201000001");
        submit(activity);
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, cashier.requestCode);
        // Drains this same start from the started-activity queue; otherwise the unpaid test's
        // assertNull on getNextStartedActivity would see the cashier intent.
        shadowOf(activity).getNextStartedActivity(); // the same start, off the list of started ones
        Uri uri = cashier.intent.getData();
        assertTrue(uri.toString().startsWith("wlqq://activity/wallet_cashier_console?pay_params="));
        // pay_params is a JSON query parameter. Its outOrderNo TR2000001 is the same number later
        // passed as tradeNo to the share tip, while the backend order itself is CB2000001.
        JsonObject payParams = JsonParser.parseString(uri.getQueryParameter("pay_params")).getAsJsonObject();
        assertEquals("698.0", payParams.get("amount").getAsString());
        assertEquals("TR2000001", payParams.get("outOrderNo").getAsString());
        return cashier;
    }

    @Test
    public void paidCashierResultOpensBoughtPageWithTheAmount() {
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        ShadowActivity.IntentForResult cashier = orderToCashier(activity);
        // RESULT_OK from the cashier finishes the order page and starts PaySucceedActivity with
        // the TradeOrder in trader_order.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, null);

        Intent bought = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), bought.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        TradeOrder order = (TradeOrder) bought.getSerializableExtra("trader_order");
        assertEquals("CB2000001", order.orderNo);
        // The page is built from the very intent that was started, so its amount and product name
        // come from that extra.
        PaySucceedActivity page = Robolectric.buildActivity(PaySucceedActivity.class, bought).setup().get();
        assertEquals("698.0元", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("ETC记账卡办理套餐", ((TextView) page.findViewById(R.id.tv_product_name)).getText().toString());
    }

    @Test
    public void unpaidCashierResultStaysOnTheOrderPage() {
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        ShadowActivity.IntentForResult cashier = orderToCashier(activity);
        // A cancelled result starts nothing, and the backend order keeps status 2.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(2, StubBackend.order("CB2000001").get("status").getAsInt()); // to pay
    }

    @Test
    public void shareProductOpensShareTipWhenTheStepIsNotJoined() {
        // The online flag is set before the page opens.
        HostSettings.setOnlineConfig("need_show_share", "true");
        PackagedProductPlaceAnOrderActivity activity = open(201, null);
        // scanner.text is what the scan button receives; a serial starting with 86 suits the GPS
        // product of combo 201.
        HostSettings.set("scanner.text", "860000000000001");
        click(row(activity, R.id.ll_product_container, 0).findViewById(R.id.btn_scan_qr));
        // the gift group's pick
        click(row(activity, R.id.ll_gift_container, 0).findViewById(R.id.tv_see));
        ListView gifts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // Picks the first entry of the gift dialog's list for the gift group.
        shadowOf(gifts).performItemClick(0);
        // With the customer payer there is no cashier, so the next started activity is the share
        // tip.
        activity.findViewById(R.id.rb_customer_pay).performClick();
        submit(activity);

        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpShareTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("TR2000001", tip.getStringExtra("tradeNo"));
        // uid joins the driver's domainId 1 and userId 10001 from open, giving 1_10001.
        assertEquals("1_10001", tip.getStringExtra("uid"));
        assertNotNull(StubBackend.shareTask("TR2000001"));
    }
}
