/*
 * Drives MyTradeOrderRecordsActivity under Robolectric against a StubBackend and checks its rows,
 * tabs, cancel flow, buyer mode and cashier hand-off against the backend's own order data. Each
 * test opens the activity through open, switches tabs through pickTab, and waits for loads with
 * TestSupport.awaitTasks before reading the list. serverOrderNos computes what a tab should hold
 * from the backend, and orderNos reads what the list actually holds, so the two can be compared
 * directly. Cancelling and markPaid change the backend, so later assertions see the new status.
 */
package com.solnorix.phantom.plugin.combobusiness.trade;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.backend.StubBackend;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.order.MyTradeOrderRecordsActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeOrderRecordsTest {

    @Before
    public void setUp() {
        // Resets the backend so that every test starts from the same orders, and the literal order
        // numbers and statuses below hold.
        TestSupport.freshBackend();
    }

    @Test
    public void eachStatusTabListsThatStatusFromServerPageByPage() {
        MyTradeOrderRecordsActivity activity = open(null, null);
        ListView list = activity.findViewById(R.id.lv_profile);
        // With no buyer extras the first tab lists status 2 orders, newest first; cancelling
        // CB1000026 below removes it from this list.
        assertEquals(Arrays.asList("CB1000030", "CB1000026", "CB1000023", "CB1000021"), orderNos(list));

        // The user pays CB1000023 himself: only a label, no pay button; others can be paid here.
        View userPays = row(list, "CB1000023");
        assertEquals("待客户支付", text(userPays, R.id.tv_order_status));
        assertEquals(View.GONE, userPays.findViewById(R.id.bt_gopay).getVisibility());
        View employeePays = row(list, "CB1000021");
        assertEquals("待付款", text(employeePays, R.id.tv_order_status));
        assertEquals("299.00元", text(employeePays, R.id.tv_order_amount));
        assertEquals("客户：", text(employeePays, R.id.tv_order_buyer_label));
        assertEquals("王芳", text(employeePays, R.id.tv_order_buyer));
        assertEquals(View.VISIBLE, employeePays.findViewById(R.id.bt_gopay).getVisibility());
        assertEquals(View.VISIBLE, employeePays.findViewById(R.id.bt_cancel).getVisibility());

        // Each pair is a tab's view id and the backend status it must list. rb_tobe_pay comes
        // last, so the loop also checks that the first tab reloads after other tabs were shown.
        int[][] tabs = {{R.id.rb_done, 1}, {R.id.rb_canceled, 0}, {R.id.rb_refund, 5},
                {R.id.rb_refund_partial, 4}, {R.id.rb_tobe_pay, 2}};
        for (int[] tab : tabs) {
            pickTab(activity, tab[0]);
            // The expected list comes from the backend rather than literals, so changes to the
            // stub data do not need edits here.
            List<String> expected = serverOrderNos(tab[1], null);
            // A tab whose first load already holds every order skips the footer step.
            if (expected.size() > 15) {
                // 24 done orders: a first page of 15, the footer brings the other 9.
                assertEquals(expected.subList(0, 15), orderNos(list));
                scrollToFooter(list);
                TestSupport.awaitTasks();
            }
            // After the footer load both pages appear once each, in server order.
            assertEquals(expected, orderNos(list));
        }
    }

    @Test
    public void tabsPickedWhileNextPageIsPendingShowOnlyTheLastTab() {
        MyTradeOrderRecordsActivity activity = open(null, null);
        ListView list = activity.findViewById(R.id.lv_profile);
        pickTab(activity, R.id.rb_done);
        List<String> done = serverOrderNos(1, null);
        // Page 2 is asked for; before it comes, the user goes to another tab and back.
        scrollToFooter(list);
        // This click does not wait, so the canceled tab's load and the pending page 2 are both
        // still queued when the next tab is picked.
        activity.findViewById(R.id.rb_canceled).performClick();
        pickTab(activity, R.id.rb_done);
        // Only page 1 shows, so neither the stale page 2 nor canceled orders were added to the tab
        // that was picked last.
        assertEquals(done.subList(0, 15), orderNos(list));
        scrollToFooter(list);
        // A fresh footer scroll still loads page 2 after the earlier request was dropped.
        TestSupport.awaitTasks();
        assertEquals(done, orderNos(list));
    }

    @Test
    public void cancelAfterConfirmMovesOrderToCancelledTab() {
        MyTradeOrderRecordsActivity activity = open(null, null);
        ListView list = activity.findViewById(R.id.lv_profile);

        row(list, "CB1000026").findViewById(R.id.bt_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without cancelling, so the status stays 2.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.awaitTasks();
        assertEquals(2, StubBackend.order("CB1000026").get("status").getAsInt());

        // The row is bound again because the list may have been refreshed after the dialog closed.
        row(list, "CB1000026").findViewById(R.id.bt_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.awaitTasks();

        // Status 0 is the status the canceled tab lists, per the tabs table in the first test.
        assertEquals(0, StubBackend.order("CB1000026").get("status").getAsInt());
        // The current tab drops the order without the tab being picked again.
        assertEquals(Arrays.asList("CB1000030", "CB1000023", "CB1000021"), orderNos(list));
        pickTab(activity, R.id.rb_canceled);
        assertEquals(Arrays.asList("CB1000026", "CB1000022"), orderNos(list));
    }

    @Test
    public void buyerModeListsOnlyThatBuyersOrdersWithCreator() {
        // Buyer mode: serverOrderNos matches this buyer with the key "1_10003".
        MyTradeOrderRecordsActivity activity = open("1", "10003");
        ListView list = activity.findViewById(R.id.lv_profile);
        assertEquals(Arrays.asList("CB1000023"), orderNos(list));
        View row = row(list, "CB1000023");
        // In buyer mode the row shows the creator label and name in place of the customer.
        assertEquals("创建人：", text(row, R.id.tv_order_buyer_label));
        assertEquals("王明", text(row, R.id.tv_order_buyer));
        assertEquals(View.GONE, row.findViewById(R.id.bt_cancel).getVisibility());

        pickTab(activity, R.id.rb_refund_partial);
        assertEquals(serverOrderNos(4, "1_10003"), orderNos(list));
        pickTab(activity, R.id.rb_done);
        assertTrue(orderNos(list).isEmpty());
        // An empty tab shows the list's empty view with its no-data text.
        assertEquals("暂无数据", ((TextView) list.getEmptyView()).getText().toString());
    }

    @Test
    public void payOpensCashierWithAmountAndNumberAndPaidResultReloads() {
        MyTradeOrderRecordsActivity activity = open(null, null);
        ListView list = activity.findViewById(R.id.lv_profile);
        row(list, "CB1000026").findViewById(R.id.bt_gopay).performClick();

        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        // The cashier is started for a result with request code 1000, which the result calls below
        // answer.
        assertEquals(1000, cashier.requestCode);
        String uri = cashier.intent.getDataString();
        String prefix = "wlqq://activity/wallet_cashier_console?pay_params=";
        assertTrue(uri, uri.startsWith(prefix));
        // pay_params is parsed straight from the data string, so the JSON must sit in the URI
        // unencoded.
        JsonObject params = JsonParser.parseString(uri.substring(prefix.length())).getAsJsonObject();
        // The amount is compared as the text "195.0", so another number format fails here.
        assertEquals("195.0", params.get("amount").getAsString());
        assertEquals("CB1000026", params.get("outOrderNo").getAsString());
        assertEquals("COMBO", params.get("source").getAsString());
        assertEquals("880001", params.get("payee").getAsString());

        // Not paid: the list stays as it was.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        TestSupport.awaitTasks();
        assertEquals(4, orderNos(list).size());

        // The backend is marked paid before RESULT_OK arrives, so the reload it triggers no longer
        // finds this order in status 2.
        StubBackend.markPaid("CB1000026");
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, null);
        TestSupport.awaitTasks();
        assertEquals(Arrays.asList("CB1000030", "CB1000023", "CB1000021"), orderNos(list));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            // Any one INFO entry with both the event name and the order number is enough.
            reported |= item.type == Log.INFO && item.msg.contains("event_fukuan")
                    && item.msg.contains("orderNo=CB1000026");
        }
        assertTrue(reported);
    }

    /**
     * Extras are added only when domainId is given, and userId always goes with it. setup() runs
     * the lifecycle to resume, and the wait lets the first page load before callers read the list.
     */
    private static MyTradeOrderRecordsActivity open(String domainId, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTradeOrderRecordsActivity.class);
        if (domainId != null) {
            intent.putExtra("domainId", domainId).putExtra("userId", userId);
        }
        MyTradeOrderRecordsActivity activity = Robolectric.buildActivity(MyTradeOrderRecordsActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    private static void pickTab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.awaitTasks();
    }

    /** The server's orders of that status (and buyer "domainId_userId"), newest first. */
    private static List<String> serverOrderNos(int status, String buyer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : StubBackend.orders()) {
            // The buyer key is built from the two longs, e.g. domain 1 and buyer 10003 give
            // "1_10003".
            if (order.get("status").getAsInt() == status && (buyer == null || buyer.equals(
                    order.get("buyerDomainId").getAsLong() + "_" + order.get("buyerId").getAsLong()))) {
                found.add(order);
            }
        }
        // Sorts by createTime, largest first. List.sort is stable, so equal times keep backend
        // order.
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        List<String> orderNos = new ArrayList<>();
        for (JsonObject order : found) {
            orderNos.add(order.get("orderNo").getAsString());
        }
        return orderNos;
    }

    private static List<String> orderNos(ListView list) {
        List<String> orderNos = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not orders, including null, fail instanceof and are skipped, so
            // indexes count orders only.
            if (adapter.getItem(i) instanceof TradeOrderInfo) {
                orderNos.add(((TradeOrderInfo) adapter.getItem(i)).orderNo);
            }
        }
        return orderNos;
    }

    /** The bound row of that order (the list's first position is its pull header). */
    private static View row(ListView list, String orderNo) {
        int position = orderNos(list).indexOf(orderNo);
        assertFalse(orderNo, position < 0);
        // getView with a null convertView binds a fresh row that is not tied to what is on screen.
        return list.getAdapter().getView(position + 1, null, list);
    }

    /** Scrolls past the last row, which brings the footer on screen and so starts a footer load. */
    private static void scrollToFooter(ListView list) {
        // Selects the last order row, just before the footer.
        list.setSelection(list.getAdapter().getCount() - 2);
        // The list is measured and laid out at a fixed size because visible positions mean nothing
        // until it has one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A scroll moves the list less than its height at a time, so it goes on until the footer shows.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(2000);
        }
    }

}
