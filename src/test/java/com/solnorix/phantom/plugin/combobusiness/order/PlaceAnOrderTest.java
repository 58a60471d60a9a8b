/*
 * Drives PackagedProductPlaceAnOrderActivity, the combo order page, through its input checks and
 * order creation against the stub backend. open builds the page for one fixed driver and a combo
 * id. Product and gift rows are read by index from their containers and filled through the keypad,
 * text fields, scanner, web page or OBU reader. submit presses the submit button and accepts a
 * confirmation if one appears. Each test then checks either a refusal toast with no CB2000001 on
 * the backend, or the stored order's fields and the next activity; the static helpers are
 * package-visible so PayOrderTest reuses them.
 */
package com.solnorix.phantom.plugin.combobusiness.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnorix.backend.StubBackend;
import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.NumberInputDialog;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductPlaceAnOrderActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PlaceOrderSucceedActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.DriverInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 9: placing an order for a combo on the order page. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAnOrderTest {

    /**
     * A 3201-prefixed card: the tests pair it with 3201 device serials to pass and 3701 ones to be
     * refused.
     */
    static final String CARD = "32010000000000880001";

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /** The order page as the detail page opens it for driver 张伟 (10001). */
    static PackagedProductPlaceAnOrderActivity open(long comboId, String cardNo) {
        // Passed as customer_info; its domainId and userId also form the share uid 1_10001 checked
        // in PayOrderTest.
        DriverInfo driver = new DriverInfo();
        driver.domainId = 1;
        driver.userId = 10001;
        driver.name = "张伟";
        driver.mobile = "13900000001";
        driver.vehicleNumber = "苏A10001";
        // cardNo is null for combos 201 and 301, which the tests open without a card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductPlaceAnOrderActivity.class)
                .putExtra("combo_id", comboId).putExtra("customer_info", driver)
                .putExtra("etc_card_no", cardNo).putExtra("etc_card_type", "苏通记账卡").putExtra("userType", 0);
        PackagedProductPlaceAnOrderActivity activity =
                Robolectric.buildActivity(PackagedProductPlaceAnOrderActivity.class, intent).setup().get();
        // Waits for pending tasks so the rows are present before tests index into them.
        TestSupport.awaitTasks();
        return activity;
    }

    static View row(PackagedProductPlaceAnOrderActivity activity, int containerId, int index) {
        // The index follows the child order in the container: in combo 101, row 0 is the OBU and
        // row 1 the recharge product.
        return ((LinearLayout) activity.findViewById(containerId)).getChildAt(index);
    }

    static void click(View view) {
        view.performClick();
        // the click listeners drop a second click within 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the keys on the serial-number keypad of a product row and confirms. */
    static void typeSerialNumber(PackagedProductPlaceAnOrderActivity activity, View row, String keys) {
        // Tapping the serial field shows the NumberInputDialog fragment; the loop keeps the last
        // such fragment found.
        click(row.findViewById(R.id.et_imeinum));
        NumberInputDialog keypad = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NumberInputDialog) {
                keypad = (NumberInputDialog) fragment;
            }
        }
        GridView grid = (GridView) keypad.getView().findViewById(R.id.gridview);
        // Maps each key to its grid cell: '1' to '9' are cells 0 to 8, cell 9 is blank and never
        // typed, '0' is 10 and 'X' is 11. Example: "3201000009X1" types nine digits, X removes the
        // 9, then 1 follows, leaving 3201000001, the serialNo the backend order later holds.
        String layout = "123456789 0X";
        for (char key : keys.toCharArray()) {
            int position = layout.indexOf(key);
            // Fires the grid's item click listener with the cell's view, as a tap would.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        click(keypad.getView().findViewById(R.id.tv_Ok));
    }

    /** Combo 101: the OBU's serial number, then 500 yuan recharge, amount 1. */
    static void fill101(PackagedProductPlaceAnOrderActivity activity, String serialNumber) {
        typeSerialNumber(activity, row(activity, R.id.ll_product_container, 0), serialNumber);
        // The recharge row takes its price in et_price (500) and its quantity in et_amount (1).
        View recharge = row(activity, R.id.ll_product_container, 1);
        ((EditText) recharge.findViewById(R.id.et_price)).setText("500");
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("1");
    }

    /** Submits and accepts the confirmation, if it comes. */
    static void submit(PackagedProductPlaceAnOrderActivity activity) {
        // The dialog from before the click tells a new confirmation apart from an older one. When
        // a check fails, the page shows a toast instead and nothing is accepted.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.btn_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != before && confirm instanceof AlertDialog) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The order request goes out only after confirmation, so tasks are awaited here.
            TestSupport.awaitTasks();
        }
    }

    @Test
    public void orderWithSerialNumberAndGiftIsCreatedForChosenPayer() {
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        // a mistyped key is taken back with X
        fill101(activity, "3201000009X1");
        // Ticking the first gift adds it as the third order item, with isGift true.
        row(activity, R.id.ll_gift_container, 0).findViewById(R.id.cb_choose).performClick();
        activity.findViewById(R.id.rb_customer_pay).performClick();
        // The total shown before submitting, 698.0, equals the amount the backend stores.
        assertEquals("合计：698.0元", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        submit(activity);

        JsonObject order = StubBackend.order("CB2000001");
        // Choosing the customer payer gives payerType 2.
        assertEquals(2, order.get("payerType").getAsInt());
        assertEquals(CARD, order.get("cardNo").getAsString());
        assertEquals("苏A10001", order.get("plateNumber").getAsString());
        JsonArray items = order.getAsJsonArray("items");
        assertEquals(3, items.size());
        JsonObject obu = items.get(0).getAsJsonObject();
        assertEquals(1011, obu.get("productId").getAsLong());
        assertEquals("3201000001", obu.get("serialNo").getAsString());
        JsonObject recharge = items.get(1).getAsJsonObject();
        assertEquals(1012, recharge.get("productId").getAsLong());
        assertEquals(500.0, recharge.get("rechargeAmount").getAsDouble(), 0.001);
        JsonObject gift = items.get(2).getAsJsonObject();
        assertEquals(1014, gift.get("productId").getAsLong());
        assertTrue(gift.get("isGift").getAsBoolean());
        assertEquals(698.0, order.get("amount").getAsDouble(), 0.001);
        // issue 10: a customer payer is not sent to the cashier but to "order placed"
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderSucceedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serialNumberBreakingTheCardDeviceRuleIsRefusedBeforeSending() {
        // a 鲁通 (3701) device for a 苏通 (3201) card
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        // Serial prefix 3701 against the 3201 card is refused on the page, so no order is created.
        fill101(activity, "370100000001");
        submit(activity);

        assertEquals("苏通记账卡与该设备不匹配，请更换设备", ShadowToast.getTextOfLatestToast());
        assertNull(StubBackend.order("CB2000001"));
    }

    /** Issue 26: online rules that list one field only; the combo's not_device by serial number prefix. */
    @Test
    public void onlineRulesListingOneFieldJudgeTheSerialNumberByItsPrefix() {
        // The online rule forbids serial prefix 3202 for combo ETCC100101 and lets a 3201 card
        // match only juliType JL01. A serial typed by hand must be judged by its prefix alone.
        HostSettings.setOnlineConfig("etcDevices_Card_match_rule", "{\"combo_rule\":[{\"combo_code\":\"ETCC100101\","
                + "\"only_device\":{\"juliType\":\"JL01\"},\"not_device\":{\"snPrefix\":\"3202\"}}],"
                + "\"card_rule\":[{\"cardNoPrefix\":\"3201\",\"name\":\"苏通记账卡\",\"only_match\":{\"juliType\":\"JL01\"}}]}");
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        // 320200000001 matches not_device and is refused.
        fill101(activity, "320200000001");
        submit(activity);
        assertEquals("苏通记账卡与该设备不匹配，请更换设备", ShadowToast.getTextOfLatestToast());
        assertNull(StubBackend.order("CB2000001"));

        // A fresh page for the second serial: 320100000001 passes and the order is created.
        activity = open(101, CARD);
        fill101(activity, "320100000001");
        activity.findViewById(R.id.rb_customer_pay).performClick();
        submit(activity);
        assertNotNull(StubBackend.order("CB2000001"));
    }

    @Test
    public void emptyRequiredFieldStopsSubmitWithItsMessage() {
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        // With nothing filled, the OBU serial is reported first; once it is typed, the recharge
        // amount is reported next.
        submit(activity);
        assertEquals("请填写ETC车载设备(OBU)的序列号", ShadowToast.getTextOfLatestToast());

        typeSerialNumber(activity, row(activity, R.id.ll_product_container, 0), "3201000001");
        submit(activity);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // issue 26: nor is a lone decimal point an amount
        View recharge = row(activity, R.id.ll_product_container, 1);
        ((EditText) recharge.findViewById(R.id.et_price)).setText(".");
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("1");
        // A lone "." is refused like an empty amount, with the same toast.
        submit(activity);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(StubBackend.order("CB2000001"));
    }

    @Test
    public void scannedCodeFillsTheSerialNumberUnlessItBreaksTheProductRule() {
        PackagedProductPlaceAnOrderActivity activity = open(201, null);
        View gps = row(activity, R.id.ll_product_container, 0);
        TextView serialNumber = (TextView) gps.findViewById(R.id.et_imeinum);

        // The scanned text carries an IMEI: prefix; only the digits after it land in the field.
        HostSettings.set("scanner.text", "IMEI:860000000000001");
        click(gps.findViewById(R.id.btn_scan_qr));
        assertEquals("860000000000001", serialNumber.getText().toString());

        // GPS001 serial numbers start with 86
        HostSettings.set("scanner.text", "IMEI:123456789");
        // A refused scan leaves the earlier serial in place.
        click(gps.findViewById(R.id.btn_scan_qr));
        assertEquals("序列号与该充值产品不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals("860000000000001", serialNumber.getText().toString());
    }

    /** Issue 17: the host's web page fills the insured of combo 301, and the order carries its params. */
    @Test
    public void insuranceComboIsOrderedOnlyWithTheInfoFromTheWebPage() {
        // Set before opening. It is the host web page's reply: its param is sent with the order
        // and its desc.summary is shown on the row.
        HostSettings.set("web.result", "{\"param\":{\"insuredName\":\"杨磊\"},\"desc\":{\"summary\":\"被保人 杨磊\"}}");
        PackagedProductPlaceAnOrderActivity activity = open(301, null);
        View insurance = row(activity, R.id.ll_product_container, 0);
        activity.findViewById(R.id.rb_customer_pay).performClick();
        submit(activity);
        // Submitting before the web page is filled is refused.
        assertEquals("请完整填写保险信息", ShadowToast.getTextOfLatestToast());
        assertNull(StubBackend.order("CB2000001"));

        click(insurance.findViewById(R.id.tv_fill_info));
        // The fill button opens the host's common_web route, and its reply is applied at once. The
        // row then shows the summary and the button switches to 修改信息.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("wlqq://activity/common_web?url="));
        assertEquals("被保人 杨磊", ((TextView) insurance.findViewById(R.id.tv_insured_info)).getText().toString());
        assertEquals("修改信息", ((TextView) insurance.findViewById(R.id.tv_fill_info)).getText().toString());
        submit(activity);

        JsonObject order = StubBackend.order("CB2000001");
        // The param object is stored as a JSON string under extra.insuranceParam.
        assertEquals("{\"insuredName\":\"杨磊\"}", order.getAsJsonObject("extra").get("insuranceParam").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderSucceedActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Issue 18: the OBU reader fills the serial number only when the card's rule allows the device's juli type. */
    @Test
    public void connectedObuFillsTheSerialNumberOnlyWhenTheCardRuleAllowsItsType() {
        // BLE support and an enabled adapter are set up before the page opens; obu.sn and
        // obu.juliType are what the reader reports.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HostSettings.set("obu.sn", "32010099887766");
        HostSettings.set("obu.juliType", "JL01");
        PackagedProductPlaceAnOrderActivity activity = open(101, CARD);
        View obu = row(activity, R.id.ll_product_container, 0);
        click(obu.findViewById(R.id.btn_connect_obu));
        // The OBU connection completes in a task, so the toast and field are read after waiting.
        TestSupport.awaitTasks();
        assertEquals("连接成功，序列号：32010099887766", ShadowToast.getTextOfLatestToast());
        assertEquals("32010099887766", ((TextView) obu.findViewById(R.id.et_imeinum)).getText().toString());

        // a 鲁通 device for a 苏通 card
        HostSettings.set("obu.sn", "37010099887766");
        // For this card JL01 is accepted, while JL03 with a 3701 serial is refused and leaves the
        // field empty.
        HostSettings.set("obu.juliType", "JL03");
        activity = open(101, CARD);
        obu = row(activity, R.id.ll_product_container, 0);
        click(obu.findViewById(R.id.btn_connect_obu));
        TestSupport.awaitTasks();
        assertEquals("苏通记账卡与该设备不匹配，请更换设备", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) obu.findViewById(R.id.et_imeinum)).getText().toString());
    }
}
