/*
 * Exercises the refund flow against a stub backend: a list screen that pages in a driver's paid
 * orders, and a refund screen that sends a reason only after a confirm dialog. Tests open the list
 * through openList with driver JSON in "customer_info" and read rows straight from the adapter.
 * They reach the refund screen either from the intent the list started for a result, or from
 * openRefund with a hand-built order. Each step that starts background work is followed by
 * TestSupport.awaitTasks, so assertions see the finished request. Results are checked on screen
 * (toasts, result code, finishing) and in the stub's stored order records.
 */
package com.solnorix.phantom.plugin.combobusiness.refund;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solnorix.backend.StubBackend;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.RefundComboActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.RefundableOrderListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.order.RefundableOrder;
import com.solnorix.phantom.plugin.combobusiness.manager.DriverJsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class RefundOrderTest {
    /**
     * Status the stub stores for an order that has not been refunded; the tests compare against it
     * to show that no refund reached the backend.
     */
    private static final int PAID = 1;

    @Before
    public void setUp() {
        // Runs before every test; later tests read CB1000001 as still paid even though the first
        // refund test changes a stored status.
        TestSupport.freshBackend();
    }

    @Test
    public void listShowsDriversPaidOrdersPageByPageAndRetriesFailedPage() {
        // The first page holds 15 orders; the 17 seen after the retry show that the second page
        // adds the last 2.
        RefundableOrderListActivity activity = openList();
        ListView list = activity.findViewById(R.id.lv_data);
        List<RefundableOrder> rows = rows(list);
        assertEquals(15, rows.size());

        RefundableOrder first = rows.get(0);
        JsonObject server = StubBackend.order(first.orderNo);
        // Adapter position 1 shows the first RefundableOrder, matching rows.get(0), so the item at
        // position 0 is of another type; this is why rows() filters by type.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("套餐：" + server.get("comboName").getAsString(), text(row, R.id.tv_combo_name));
        // Name and mobile match the driver built in openList, while combo, payer and amount come
        // from the server's order record.
        assertEquals("张伟", text(row, R.id.tv_user));
        assertEquals("手机号：13900000001", text(row, R.id.tv_mobile));
        assertEquals("付款人：" + server.get("payerName").getAsString(), text(row, R.id.tv_employee_name));
        // Amount is "￥" followed by Java's float-to-string of actualAmount; a value of 698 would
        // print as "￥698.0".
        assertEquals("￥" + server.get("actualAmount").getAsFloat(), text(row, R.id.tv_amount));

        // A footer load that fails keeps the page number, so the next one fetches page 2.
        StubBackend.stop();
        // With the stub stopped the footer request fails and no rows are added.
        scrollToFooter(list);
        assertEquals(15, rows(list).size());
        StubBackend.start();
        scrollToFooter(list);
        // A TreeSet of order numbers shows that all 17 are distinct, so page 1 was not appended
        // twice, and gives the lowest and highest numbers for the range check.
        TreeSet<String> orderNos = new TreeSet<>();
        for (RefundableOrder order : rows(list)) {
            orderNos.add(order.orderNo);
        }
        assertEquals(17, rows(list).size());
        assertEquals(17, orderNos.size());
        assertEquals("CB1000001", orderNos.first());
        assertEquals("CB1000017", orderNos.last());
    }

    @Test
    public void refundWithReasonIsRecordedReturnsOkAndRowLeavesList() {
        RefundableOrderListActivity listActivity = openList();
        ListView list = listActivity.findViewById(R.id.lv_data);
        String orderNo = rows(list).get(0).orderNo;
        // Clicks adapter position 1, the first order row, which starts the refund screen for that
        // order.
        shadowOf(list).performItemClick(1);
        ShadowActivity.IntentForResult started = shadowOf(listActivity).getNextStartedActivityForResult();
        // The list later receives its result through receiveResult with this same intent, so the
        // request code must match what the list expects.
        assertEquals(18, started.requestCode);

        // Builds the refund screen from the exact intent the list started, so it gets the order
        // extra the list put there.
        RefundComboActivity refund = Robolectric.buildActivity(RefundComboActivity.class, started.intent).setup().get();
        TestSupport.awaitTasks();
        // Product details load in the background and are numbered from "1.".
        assertTrue(text(refund.getWindow().getDecorView(), R.id.tv_product_detail).startsWith("1."));
        ((EditText) refund.findViewById(R.id.et_recycle_reasons)).setText("客户 不需要了");
        refund.findViewById(R.id.btn_refund).performClick();
        // The refund is sent only after "确定" in the confirm dialog;
        // emptyReasonOrCancelledConfirmSendsNothing shows that "取消" sends nothing.
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        TestSupport.awaitTasks();

        JsonObject server = StubBackend.order(orderNo);
        // The stub records status 5 and stores the reason exactly as typed, inner space included.
        assertEquals(5, server.get("status").getAsInt());
        assertEquals("客户 不需要了", server.get("refundReason").getAsString());
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertTrue(refund.isFinishing());

        // Passing RESULT_OK back makes the list drop the refunded order: 15 rows become 14, and
        // the first row is now a different order.
        shadowOf(listActivity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(14, rows(list).size());
        assertFalse(rows(list).get(0).orderNo.equals(orderNo));
    }

    @Test
    public void emptyReasonOrCancelledConfirmSendsNothing() {
        // openRefund skips the list and opens CB1000001 directly.
        RefundComboActivity refund = openRefund();
        // With no reason typed, the confirm dialog still appears; the empty check runs after "确定"
        // and shows "请输入退款原因".
        refund.findViewById(R.id.btn_refund).performClick();
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        TestSupport.awaitTasks();
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());

        ((EditText) refund.findViewById(R.id.et_recycle_reasons)).setText("客户不需要了");
        refund.findViewById(R.id.btn_refund).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // "取消" closes the dialog and sends no request.
        clickButton(confirm, "取消");
        TestSupport.awaitTasks();
        assertFalse(confirm.isShowing());

        // After both attempts the stored order is still paid, the screen is open and no result
        // intent is set.
        assertEquals(PAID, StubBackend.order("CB1000001").get("status").getAsInt());
        assertFalse(refund.isFinishing());
        assertNull(shadowOf(refund).getResultIntent());
    }

    @Test
    public void reasonRefusedByServerKeepsScreenOpenWithoutResult() {
        RefundComboActivity refund = openRefund();
        ((EditText) refund.findViewById(R.id.et_recycle_reasons)).setText("   ");
        refund.findViewById(R.id.btn_refund).performClick();
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        TestSupport.awaitTasks();

        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(PAID, StubBackend.order("CB1000001").get("status").getAsInt());
        assertFalse(refund.isFinishing());
        // The result code stays RESULT_CANCELED, the Activity default, so a list waiting for
        // RESULT_OK would keep the row.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refund).getResultCode());
    }

    /**
     * The driver JSON comes from DriverJsonBuilder, the same format the list reads from
     * "customer_info"; id 10001 is the driver whose paid orders CB1000001 to CB1000017 the test
     * asserts.
     */
    private static RefundableOrderListActivity openList() {
        NewDriverInfo driver = new NewDriverInfo();
        driver.id = 10001;
        driver.realname = "张伟";
        driver.mobile = "13900000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundableOrderListActivity.class)
                .putExtra("customer_info", DriverJsonBuilder.buildDriverJson(driver).toString());
        RefundableOrderListActivity activity = Robolectric.buildActivity(RefundableOrderListActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    private static RefundComboActivity openRefund() {
        // Only orderNo, comboId and comboName are set; the refund screen fetches the product
        // details itself.
        RefundableOrder order = new RefundableOrder();
        order.orderNo = "CB1000001";
        order.comboId = 101;
        order.comboName = "ETC记账卡办理套餐";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundComboActivity.class)
                .putExtra("refundable_order", order);
        RefundComboActivity activity = Robolectric.buildActivity(RefundComboActivity.class, intent).setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    /**
     * Keeps only RefundableOrder items and skips the other adapter entries, so sizes count orders
     * alone.
     */
    private static List<RefundableOrder> rows(ListView list) {
        List<RefundableOrder> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof RefundableOrder) {
                rows.add((RefundableOrder) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /** Scrolls to the last row; the next frame lays out the footer on screen, which starts a footer load. */
    private static void scrollToFooter(ListView list) {
        // Count minus 2 selects the item just before the last adapter entry, which brings the last
        // entry, the footer, into view on the next layout.
        list.setSelection(list.getAdapter().getCount() - 2);
        // Advancing 100 ms of main-looper time runs that layout pass; awaitTasks then waits for
        // the request the footer started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.awaitTasks();
    }

    private static void clickButton(Dialog dialog, String label) {
        // Takes the first view in the dialog with that exact label; performClick returns true only
        // if a click listener ran, so a button with no action fails the test.
        assertTrue(TestSupport.withText(dialog.getWindow().getDecorView(), label).get(0).performClick());
    }
}
