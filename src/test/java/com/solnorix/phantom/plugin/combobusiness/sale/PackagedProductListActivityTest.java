/*
 * Tests the combo list screen, which loads combos for the customer in its intent, groups them by
 * business category in an ExpandableListView and routes the buy button by customer type. start()
 * sends user_type, customer_info and extraParam and waits for the load; startDriver and
 * startEnterprise build the two customer shapes. groups() and combos() render adapter views
 * directly and flatten their text, so a whole group compares as one string. A host online config,
 * "ordermanage_combo_sort_rule", set before start changes the group order and which group opens.
 */
package com.solnorix.phantom.plugin.combobusiness.sale;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.customer.EnterpriseEtcVehicleListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.manager.DriverJsonBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackagedProductListActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    private static PackagedProductListActivity start(String userType, String customerInfo, String extraParam) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductListActivity.class)
                .putExtra("user_type", userType)
                .putExtra("customer_info", customerInfo)
                .putExtra("extraParam", extraParam);
        PackagedProductListActivity activity = Robolectric.buildActivity(PackagedProductListActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    /** Driver 10001 as the driver search hands him over. */
    private static PackagedProductListActivity startDriver() {
        NewDriverInfo driver = new NewDriverInfo();
        driver.id = 10001;
        driver.realname = "张伟";
        driver.mobile = "13900000001";
        driver.vehicle.plateNumber = "苏A10001";
        // This extraParam is handed to the detail screen unchanged, as the first test checks.
        return start("0", DriverJsonBuilder.buildDriverJson(driver).toString(), "{\"comboTypeIds\":\"\"}");
    }

    private static PackagedProductListActivity startEnterprise(long userId) {
        // The enterprise JSON carries userType 2, matching user_type "2"; no extraParam is passed.
        return start("2", "{\"userType\":2,\"userId\":" + userId + ",\"domainId\":3,\"name\":\"企业\"}", null);
    }

    private static ExpandableListView list(Activity activity) {
        return (ExpandableListView) activity.findViewById(R.id.exlv_product);
    }

    private static String groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Each group view is itself a TextView; every name is followed by a space, and trim
            // drops the last one.
            text.append(((TextView) adapter.getGroupView(i, false, null, list)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static View child(ExpandableListView list, int group, int child) {
        // Builds a new child view with no view to reuse, so what it shows depends only on the
        // adapter's data.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** Each combo of a group as "name price button". */
    private static String combos(ExpandableListView list, int group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = child(list, group, i);
            // Each combo adds an entry such as "GPS云油套餐 299.00元 购买;".
            text.append(text(row, R.id.tv_combo_full_name)).append(' ').append(text(row, R.id.tv_combo_price))
                    .append(' ').append(text(row, R.id.btn_buy)).append(';');
        }
        return text.toString();
    }

    @Test
    public void driverSeesSalableCombosWithPricesAndBuyOpensDetail() throws Exception {
        PackagedProductListActivity activity = startDriver();
        ExpandableListView list = list(activity);

        assertEquals("ETC业务 GPS业务 保险业务", groups(list));
        // With no sort rule, categories keep the server order and the first group opens.
        assertTrue(list.isGroupExpanded(0));
        // A fixed price is shown as "698.00元", and an option-group combo's range as
        // "¥195.00-485.00".
        assertEquals("ETC记账卡办理套餐 698.00元 购买;ETC充值优惠套餐 ¥195.00-485.00 购买;", combos(list, 0));
        assertEquals("GPS云油套餐 299.00元 购买;GPS免费体验套餐 0.00元 购买;", combos(list, 1));

        // Group 0, child 1 is combo 102; its id is passed as the String "102", and customer_info
        // stays JSON text that carries the driver's userId.
        child(list, 0, 1).findViewById(R.id.btn_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackagedProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("combo_id"));
        assertEquals("0", next.getStringExtra("user_type"));
        assertEquals(10001, new JSONObject(next.getStringExtra("customer_info")).getLong("userId"));
        assertEquals("{\"comboTypeIds\":\"\"}", next.getStringExtra("extraParam"));
    }

    @Test
    public void sortRuleOrdersAndOpensGroupsAndAllShowsUnsalableCombos() {
        // Rules are keyed by userType, so only the type 0 entry applies to the driver. Each rule
        // item names a category and an expand flag: 0 leaves it closed and 1 opens it.
        HostSettings.setOnlineConfig("ordermanage_combo_sort_rule", "[{\"userType\":2,\"rule\":[]},"
                + "{\"userType\":0,\"rule\":[{\"key\":\"保险业务\",\"expand\":0},{\"key\":\"GPS业务\",\"expand\":1}]}]");
        PackagedProductListActivity activity = startDriver();
        ExpandableListView list = list(activity);

        // Ruled categories first, in the rule's order; the rest follow.
        assertEquals("保险业务 GPS业务 ETC业务", groups(list));
        // 保险业务 has expand 0 and stays closed; GPS业务 has expand 1 and opens.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        assertEquals("GPS云油套餐 299.00元 购买;GPS免费体验套餐 0.00元 购买;", combos(list, 1));

        // "All" swaps in the unsalable Guangdong combo without another request.
        activity.findViewById(R.id.rb_all).performClick();
        // The unsalable combo is shown among the others with "查看详情" in place of "购买".
        assertEquals("GPS云油套餐 299.00元 购买;GPS续命宝 360.00元 查看详情;GPS免费体验套餐 0.00元 购买;",
                combos(list, 1));

        // Only one group stays open.
        list.expandGroup(2);
        // Expanding group 2 collapses the one that was open.
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(2));
    }

    @Test
    public void enterpriseComboOutsideRuleIsReturnedToCaller() throws Exception {
        PackagedProductListActivity activity = startEnterprise(50001);
        ExpandableListView list = list(activity);
        // The enterprise customer sees a different set of combos in group 0.
        assertEquals("ETC充值优惠套餐 ¥195.00-485.00 购买;企业ETC通行套餐 1000.00元 购买;", combos(list, 0));

        // For an enterprise, combo 102 is outside the rule, so no detail screen opens; the list
        // finishes with RESULT_OK and a "combo_detail" JSON holding combo_id and combo_code.
        child(list, 0, 0).findViewById(R.id.btn_buy).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject combo = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("combo_detail"));
        assertEquals(102, combo.getLong("combo_id"));
        assertEquals("ETCC100102", combo.getString("combo_code"));
    }

    @Test
    public void enterpriseComboInRuleNeedsLicenceAndCompanyCard() {
        PackagedProductListActivity activity = startEnterprise(50001);
        // Combo 103 falls under the rule; a check request runs first, which is why the test waits.
        child(list(activity), 0, 1).findViewById(R.id.btn_buy).performClick();
        TestSupport.awaitTasks();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseEtcVehicleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getLongExtra("combo_id", 0));
        // Enterprise 50001 passes the check and reaches the vehicle list with has_personal_card
        // false.
        assertFalse(next.getBooleanExtra("has_personal_card", true));

        // Enterprise 50002 fails the licence check and 50003 fails the company-card check. The
        // toasts are compared through getString, so the test holds if the resource wording
        // changes.
        activity = startEnterprise(50002);
        child(list(activity), 0, 1).findViewById(R.id.btn_buy).performClick();
        TestSupport.awaitTasks();
        assertEquals(activity.getString(R.string.toast_no_ent_license), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = startEnterprise(50003);
        child(list(activity), 0, 1).findViewById(R.id.btn_buy).performClick();
        TestSupport.awaitTasks();
        assertEquals(activity.getString(R.string.toast_no_ent_etc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingCustomerClosesScreen() {
        PackagedProductListActivity activity = start("0", null, null);
        assertTrue(activity.isFinishing());
        // The screen finishes before loading, so no adapter is ever set.
        assertNull(list(activity).getExpandableListAdapter());
    }
}
