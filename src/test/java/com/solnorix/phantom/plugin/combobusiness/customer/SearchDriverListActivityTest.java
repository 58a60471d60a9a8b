/*
 * Drives the driver search screen under Robolectric. Each test starts the activity with a business
 * type extra, enters a keyword, and triggers the search button or keyboard action. It then waits
 * on TestSupport.awaitTasks so the backend reply has filled the list before asserting. Rows,
 * clicks and started intents are read through Robolectric shadows: business type "1" leads to the
 * combo list and "2" to refundable orders. Host settings and online config are set before the
 * activity starts, because the agent filter and the minimum-version gate tests depend on them.
 */
package com.solnorix.phantom.plugin.combobusiness.customer;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.host.HostSettings;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.RefundableOrderListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.customer.SearchDriverListActivity;
import com.solnorix.phantom.plugin.combobusiness.widget.SearchBar;
import com.solnorix.swipemenulistview.SwipeItemView;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchDriverListActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    /**
     * setup() runs create, start and resume, then pending tasks are awaited so a test sees the
     * screen after its first load.
     */
    private static SearchDriverListActivity start(String businessType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDriverListActivity.class)
                .putExtra("business_type", businessType);
        SearchDriverListActivity activity = Robolectric.buildActivity(SearchDriverListActivity.class, intent)
                .setup().get();
        TestSupport.awaitTasks();
        return activity;
    }

    /**
     * Searches by clicking the search text, not the keyboard action, and returns the list once
     * pending tasks finish. Each call returns the same ListView, so a test can keep an earlier
     * reference and see later changes to it.
     */
    private static ListView search(SearchDriverListActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.awaitTasks();
        return (ListView) activity.findViewById(R.id.lv_list_view);
    }

    /** Data rows only: the list also holds its pull header and its footer. */
    private static int rows(ListView list) {
        // Example: one driver found with one pull header and one footer gives getCount 3, so 3 - 1
        // - 1 = 1.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchShowsDriversAndTapOpensComboList() throws Exception {
        // Business type "1" routes a tapped driver to PackagedProductListActivity.
        SearchDriverListActivity activity = start("1");
        ListView list = search(activity, "张伟");

        assertEquals(1, rows(list));
        // Adapter position 1 is the first driver because position 0 is the pull header;
        // performItemClick below uses the same position.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("张伟", text(row, R.id.tv_contacts));
        assertEquals("主司机", text(row, R.id.tv_tag_main));
        assertEquals("苏A10001", text(row, R.id.tv_plate_number));
        assertEquals("黄牌", text(row, R.id.tv_plate_type));
        assertEquals("13900000001", text(row, R.id.tv_contacts_phone));

        shadowOf(list).performItemClick(1);
        // The tap is checked through the started intent: user_type is "0" and customer_info
        // carries the driver as JSON with userId and vehicleNumber.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackagedProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("user_type"));
        JSONObject customer = new JSONObject(next.getStringExtra("customer_info"));
        assertEquals(10001, customer.getLong("userId"));
        assertEquals("苏A10001", customer.getString("vehicleNumber"));
    }

    /** Issue 26: the search key of the soft keyboard (a null key event) searches too. */
    @Test
    public void searchKeyOnTheKeyboardSearches() {
        SearchDriverListActivity activity = start("1");
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        input.setText("张伟");
        // IME_ACTION_SEARCH simulates the soft keyboard's search key; the list must fill without
        // any click on the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.awaitTasks();
        assertEquals(1, rows((ListView) activity.findViewById(R.id.lv_list_view)));
    }

    /** Issue 26: a search bar made in code has its fields, and a text size attribute is scaled once. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void searchBarInCodeOrWithTextSizeAttributeSizesItsInputOnce() {
        // Under the xhdpi qualifier the density is 2, so the default 16sp becomes 32 px and a
        // searchTextSize of 20sp becomes 40 px. A value of 80 px would mean the attribute had been
        // scaled twice.
        SearchBar bar = new SearchBar(RuntimeEnvironment.getApplication());
        bar.setInputHint("手机号");
        EditText input = (EditText) bar.findViewById(R.id.et_search);
        assertEquals("手机号", input.getHint().toString());
        assertEquals(32f, input.getTextSize(), 0.01f); // the default 16sp
        // The second bar is built from an attribute set, which covers the constructor path that
        // reads searchTextSize.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.searchTextSize, "20sp").build();
        input = (EditText) new SearchBar(RuntimeEnvironment.getApplication(), attrs).findViewById(R.id.et_search);
        assertEquals(40f, input.getTextSize(), 0.01f);
    }

    @Test
    public void refundBusinessOpensRefundableOrdersAndEmptySearchKeepsList() throws Exception {
        // Business type "2" routes a tapped driver to RefundableOrderListActivity.
        SearchDriverListActivity activity = start("2");
        ListView list = search(activity, "王芳");
        assertEquals(1, rows(list));

        // An empty keyword sends nothing and leaves the result.
        search(activity, "");
        // The list is the same view searched before, so an unchanged count of 1 shows the empty
        // search neither cleared nor replaced the rows.
        assertEquals(1, rows(list));

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundableOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10002, new JSONObject(next.getStringExtra("customer_info")).getLong("userId"));
    }

    @Test
    public void loadMoreAppendsNextPageAndStopsAtLast() {
        SearchDriverListActivity activity = start("1");
        ListView list = search(activity, "139");
        // The first page for keyword "139" holds 20 drivers.
        assertEquals(20, rows(list));

        // Scrolling to the footer loads page 2 (5 drivers) after page 1.
        scrollToEnd(list);
        // 25 = 20 from page 1 plus 5 from page 2. Adapter position 25 is the 25th driver, since
        // position 0 is the header.
        assertEquals(25, rows(list));
        assertEquals("13900000025", text(list.getAdapter().getView(25, null, list), R.id.tv_contacts_phone));

        // The last page was short: reaching the footer again loads nothing.
        list.scrollListBy(-list.getHeight());
        // Scrolling up and back down crosses the footer again. The count stays 25 because the
        // short second page (5 < 20) ended the paging, and the footer then shows no_more_data.
        scrollToEnd(list);
        assertEquals(25, rows(list));
        assertEquals(activity.getString(R.string.no_more_data),
                ((TextView) activity.findViewById(R.id.foot_promt)).getText().toString());
    }

    private static void scrollToEnd(ListView list) {
        // Makes at most 30 scrolls of half the list height each, stopping once the last visible
        // position is the final item, the footer, so a list that never reaches it cannot loop
        // forever. awaitTasks then lets any load-more request finish.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        TestSupport.awaitTasks();
    }

    @Test
    public void rowSwipeThatTurnsVerticalStillSettlesOnRelease() {
        SearchDriverListActivity activity = start("1");
        // The creator adds one 20 px wide item, so the row's menu is 20 px wide and half of it is
        // 10 px.
        SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.lv_list_view);
        list.setMenuCreator(menu -> {
            TextView item = new TextView(activity);
            item.setWidth(20);
            menu.getMenuItems().add(item);
        });
        search(activity, "张伟");
        // The child index is the adapter position minus the first visible position, which gives
        // the row of the one driver found.
        SwipeItemView row = (SwipeItemView) list.getChildAt(1 - list.getFirstVisiblePosition());
        int y = row.getTop() + row.getHeight() / 2;
        // 12 px left, past the row's slop and half its menu; then 40 px down locks the gesture vertical
        float[][] moves = {{296, y}, {288, y}, {288, y + 40}};
        // Each move is stamped 20 ms after the previous one through t += 20, and the up event 20
        // ms after the last move. The drag goes 12 px left (300 to 288), beyond half the menu,
        // before the 40 px drop, and the row must still end open on release.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (float[] m : moves) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, m[0], m[1], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 288, y + 40, 0));
        TestSupport.awaitTasks();
        assertTrue(row.isOpen());
    }

    @Test
    public void etcAgentWithSourceThreeSearchesMasterDriversOnly() {
        // Host user type "2" with a user id is set before start. The keyword "139" that otherwise
        // fills a 20-row first page yields 15 rows here, each tagged as main driver.
        HostSettings.set("user.type", "2");
        HostSettings.set("user.id", "9001");
        ListView list = search(start("1"), "139");

        assertEquals(15, rows(list));
        for (int i = 1; i <= 15; i++) {
            assertEquals("主司机", text(list.getAdapter().getView(i, null, list), R.id.tv_tag_main));
        }
    }

    /**
     * Minimum-version entry for this plugin's application id with versionCode 10203;
     * equalMinVersionShowsNoGate lowers it to 10202.
     */
    private static final String HIGHER = "[{\"applicationId\":\"com.solnorix.phantom.plugin.combobusiness\","
            + "\"versionCode\":10203,\"applicationName\":\"套餐业务\"}]";

    @Test
    public void higherMinVersionShowsGateWhoseButtonsFinishOrRoute() {
        // Set before start because the gate dialog is already showing right after setup.
        HostSettings.setOnlineConfig("pluginMinVersion", HIGHER);
        SearchDriverListActivity activity = start("1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so only its buttons leave it: "返回" finishes the
        // activity, while "升级插件" finishes it and routes to plugin_update.
        assertFalse(shadowOf(dialog).isCancelable());
        TestSupport.withText(dialog.getWindow().getDecorView(), "返回").get(0).performClick();
        assertTrue(activity.isFinishing());

        // A second activity is started because the first is finishing; getLatestDialog then
        // returns the new gate.
        activity = start("1");
        dialog = ShadowDialog.getLatestDialog();
        TestSupport.withText(dialog.getWindow().getDecorView(), "升级插件").get(0).performClick();
        assertTrue(activity.isFinishing());
        // The update route is read from the application's shadow, not the activity's.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wlqq://activity/plugin_update", routed.getDataString());
    }

    @Test
    public void equalMinVersionShowsNoGate() {
        // With 10202, which the test name treats as the plugin's own version code, neither a
        // dialog appears nor does the activity finish.
        HostSettings.setOnlineConfig("pluginMinVersion", HIGHER.replace("10203", "10202"));
        SearchDriverListActivity activity = start("1");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
