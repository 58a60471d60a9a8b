/*
 * Tests the enterprise ETC vehicle list against backend data that setUp reloads before each test,
 * so every test starts from the same pages. start builds the activity and waits for its first
 * page; rows renders each adapter row through getView into "plate card;" text that the assertions
 * compare; scrollToEnd selects the last vehicle so the footer asks for the next page; typePlate
 * drives the plate dialog's keypad. Together they cover the entry from the combo list and the buy
 * intent, paging with a failed page, filtering and clearing, the dialog as a plain fragment, and
 * green plates with an empty result.
 */
package com.solnorix.phantom.plugin.combobusiness.customer;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.backend.StubBackend;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.customer.EnterpriseEtcVehicleListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.EnterpriseInfo;
import com.solnorix.phantom.plugin.combobusiness.widget.PlateNumberDialog;
import com.solnorix.swipemenulistview.ResourceIds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseEtcVehicleListTest {

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /** The intent the combo list sends for 南京顺达's combo 103 (in the enterprise rule). */
    private static Intent fromComboList() {
        // The customer arrives as a JSON string and user_type as the string "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductListActivity.class)
                .putExtra("user_type", "2")
                .putExtra("customer_info", "{\"userType\":2,\"userId\":50001,\"domainId\":3,"
                        + "\"name\":\"南京顺达物流有限公司\",\"companyEmail\":\"shunda@example.com\"}");
        PackagedProductListActivity list = Robolectric.buildActivity(PackagedProductListActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        ListView combos = (ListView) list.findViewById(R.id.exlv_product);
        // ETC业务 is open: row 0 is its group, rows 1 and 2 its combos (102, 103).
        View row = combos.getAdapter().getView(2, null, combos);
        row.findViewById(R.id.btn_buy).performClick();
        TestSupport.awaitTasks();
        // The intent that the buy button started, which start(Intent) then opens.
        return shadowOf(list).getNextStartedActivity();
    }

    /** 南京顺达 as the combo list hands it over for combo 103. */
    private static EnterpriseEtcVehicleListActivity start(boolean hasPersonalCard) {
        EnterpriseInfo company = new EnterpriseInfo();
        company.userId = 50001;
        company.userType = CustomerInfo.USER_TYPE_ENTERPRISE;
        company.name = "南京顺达物流有限公司";
        // combo_id is put as a long, and the customer as an EnterpriseInfo object, not JSON.
        return start(new Intent(RuntimeEnvironment.getApplication(), EnterpriseEtcVehicleListActivity.class)
                .putExtra("customer_info", company).putExtra("combo_id", 103L)
                .putExtra("has_personal_card", hasPersonalCard));
    }

    private static EnterpriseEtcVehicleListActivity start(Intent intent) {
        EnterpriseEtcVehicleListActivity activity = Robolectric
                .buildActivity(EnterpriseEtcVehicleListActivity.class, intent).setup().get();
        // Waits until the first page has loaded, so rows sees it.
        TestSupport.awaitTasks();
        return activity;
    }

    private static ListView list(EnterpriseEtcVehicleListActivity activity) {
        return (ListView) activity.findViewById(R.id.swipemenu_listview);
    }

    /** Each vehicle row as "plate card;". */
    private static String rows(EnterpriseEtcVehicleListActivity activity) {
        ListView list = list(activity);
        Adapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // ListView's header-wrapping adapter gives header and footer rows a negative view
            // type.
            if (adapter.getItemViewType(i) < 0) {
                continue; // header and footer
            }
            View row = adapter.getView(i, null, list);
            // Plate halves are joined, then a space and the card key and value; for example
            // "苏A80001 ETC卡号：3201000000000500****;".
            text.append(text(row, R.id.tv_plate_first)).append(text(row, R.id.tv_plate_last)).append(' ')
                    .append(keyValue(row)).append(';');
        }
        return text.toString();
    }

    private static int count(String rows) {
        // "".split(";") returns one empty element, so an empty string is counted here as zero.
        return rows.isEmpty() ? 0 : rows.split(";").length;
    }

    private static String keyValue(View view) {
        return text(view, R.id.tv_key_decs) + text(view, R.id.tv_value);
    }

    /** Scrolls to the footer, which asks for the next page. */
    private static void scrollToEnd(EnterpriseEtcVehicleListActivity activity) {
        ListView list = list(activity);
        list.setSelection(list.getCount() - 2); // the last vehicle; the footer below is not selectable
        // The layout pass from setSelection runs before waiting for the page request.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.awaitTasks();
    }

    /** Opens the plate dialog and presses the keys, one character each; "绿" picks the green type first. */
    private static DialogFragment typePlate(EnterpriseEtcVehicleListActivity activity, String keys) {
        activity.findViewById(R.id.ll_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken to be the dialog just shown.
        DialogFragment dialog = (DialogFragment) shown.get(shown.size() - 1);
        View view = dialog.getView();
        GridView grid = (GridView) view.findViewById(R.id.gridview);
        // Splits the keys into single characters; each Chinese character used here is one char.
        for (String key : keys.split("")) {
            // "绿" is not a keypad key; it switches the plate type instead.
            if (key.equals("绿")) {
                view.findViewById(R.id.tv_change_plate_type).performClick();
                view.findViewById(R.id.rb_green).performClick();
                continue;
            }
            Adapter keypad = grid.getAdapter();
            int i = 0;
            // Finds the key's cell by comparing it with each item in the keypad adapter.
            while (!key.equals(keypad.getItem(i))) {
                i++;
            }
            // The cell's index also serves as its position and id.
            grid.performItemClick(keypad.getView(i, null, grid), i, i);
        }
        TestSupport.awaitTasks();
        return dialog;
    }

    private static String footer(EnterpriseEtcVehicleListActivity activity) {
        // The footer id comes from the list library's ResourceIds, not from the plugin's R.
        return text(list(activity), ResourceIds.IdRes.foot_promt);
    }

    @Test
    public void comboListOpensVehiclesAndBuyHandsDetailTheVehicle() throws Exception {
        EnterpriseEtcVehicleListActivity activity = start(fromComboList());
        LinearLayout info = (LinearLayout) activity.findViewById(R.id.ll_customer_info);
        assertEquals("企业邮箱：shunda@example.com", keyValue(info.getChildAt(0)));
        assertEquals("企业名称：南京顺达物流有限公司", keyValue(info.getChildAt(1)));
        String rows = rows(activity);
        // The first page holds vehicles 1 to 15 in order.
        assertTrue(rows, rows.startsWith("苏A80001 ETC卡号：3201000000000500****;"));
        assertTrue(rows, rows.endsWith(";苏AD80015 ETC卡号：3201000000000500****;"));
        assertEquals(15, count(rows));

        ListView list = list(activity);
        list.getAdapter().getView(5, null, list).findViewById(R.id.tv_buy).performClick(); // 苏AD80005, green
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackagedProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The combo id is put in as a long and arrives at the detail screen as the string "103".
        assertEquals("103", next.getStringExtra("combo_id"));
        assertEquals("2", next.getStringExtra("user_type"));
        JSONObject customer = new JSONObject(next.getStringExtra("customer_info"));
        assertEquals(50001, customer.getLong("userId"));
        assertEquals("shunda@example.com", customer.getString("companyEmail"));
        // The full card number is passed on, while the row shows it masked.
        assertEquals("32010000000005000105", customer.getString("etcCard"));
        assertEquals("苏AD80005", customer.getString("vehicleNumber"));
        assertEquals(2, customer.getInt("vehiclePlateType")); // green in UC coding
        JSONObject verify = new JSONObject(next.getStringExtra("extra_verify_param"));
        assertEquals("苏AD80005", verify.getString("plateNumber"));
        assertEquals(4, verify.getInt("plateNumberType")); // green in ETC coding
    }

    @Test
    public void vehiclesComePageByPageRetryAfterFailureAndStopAtTheLast() {
        EnterpriseEtcVehicleListActivity activity = start(false);
        assertEquals(15, count(rows(activity)));

        // A failed page leaves the footer ready, so the next scroll asks again.
        StubBackend.stop();
        scrollToEnd(activity);
        assertEquals(15, count(rows(activity)));
        StubBackend.start();
        // The same footer asks again once the backend runs; 5 more vehicles give 20.
        scrollToEnd(activity);
        String rows = rows(activity);
        assertEquals(20, count(rows));
        assertTrue(rows, rows.contains(";苏AD80015 ETC卡号：3201000000000500****;苏A80016 "));
        assertTrue(rows, rows.endsWith(";苏AD80020 ETC卡号：3201000000000500****;"));

        // The short page was the last: the footer tells so instead of loading.
        scrollToEnd(activity);
        // Five vehicles are fewer than the 15 on a full page, so the footer now shows no_more_data
        // instead of loading.
        assertEquals(activity.getString(R.string.no_more_data), footer(activity));
        assertEquals(20, count(rows(activity)));
    }

    @Test
    public void typedPlateFiltersAndClearingReloadsEveryPage() {
        EnterpriseEtcVehicleListActivity activity = start(false);
        TextView condition = (TextView) activity.findViewById(R.id.tv_search_condition);
        View clear = activity.findViewById(R.id.iv_clear_search);
        assertEquals("请输入车牌号", condition.getText().toString());

        // The full plate starts the search without a confirm press, and the list then holds the
        // single match.
        DialogFragment dialog = typePlate(activity, "苏A80003");
        assertEquals("苏A80003", condition.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("苏A80003 ETC卡号：3201000000000500****;", rows(activity));
        // The dialog closes after a delay within 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isAdded());

        // Clearing resets the hint and reloads the search from the first page.
        clear.performClick();
        TestSupport.awaitTasks();
        assertEquals("请输入车牌号", condition.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(15, count(rows(activity)));
        // The filter's one-row page had ended paging; the new search pages again.
        scrollToEnd(activity);
        // Paging works again after the filter's one-row result had ended it.
        assertEquals(20, count(rows(activity)));
    }

    /** Issue 26: the plate dialog added into a container, as a plain fragment, shows its view there. */
    @Test
    public void plateDialogAddedIntoAContainerShowsItsViewThere() {
        EnterpriseEtcVehicleListActivity activity = start(false);
        PlateNumberDialog dialog = PlateNumberDialog.newInstance();
        // commitNow adds the fragment synchronously, so its view exists for the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();
        assertSame(activity.findViewById(android.R.id.content), dialog.getView().getParent());
    }

    @Test
    public void greenPlateTakesEightCharactersAndNoMatchShowsEmpty() {
        EnterpriseEtcVehicleListActivity activity = start(true);
        // Starting with has_personal_card true shows this toast.
        assertEquals("该企业已有个人ETC卡", ShadowToast.getTextOfLatestToast());

        // A yellow plate would be complete (and reported) after 苏AD9999.
        typePlate(activity, "绿苏AD99999");
        TextView condition = (TextView) activity.findViewById(R.id.tv_search_condition);
        assertEquals("苏AD99999", condition.getText().toString());
        assertEquals("", rows(activity));
        // With no rows, the list's empty view shows the no_more_data text.
        TextView empty = (TextView) list(activity).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_more_data), empty.getText().toString());
    }
}
