/*
 * Tests the share task screens: a two-tab pager of unfinished and finished task lists, each a
 * ShareTaskListFragment with a paging SwipeMenuListView, and a tip page that reports a step for
 * one task. Each tab's list is found through the tag FragmentPagerAdapter gives its fragments, and
 * rows are read as trade numbers between the header and footer views. Scrolling to the end loads
 * the next page, and a simulated downward drag refreshes from the first page. After the tip page
 * finishes a task, the stub backend's share-task record is checked and a newly opened screen shows
 * the moved row.
 */
package com.solnorix.phantom.plugin.combobusiness.share;

import static com.solnorix.phantom.plugin.combobusiness.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.solnorix.backend.StubBackend;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.share.HelpShareTipActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.share.ShareTaskListFragment;
import com.solnorix.phantom.plugin.combobusiness.activity.share.UnfinishedShareTaskListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.share.ActivityDriverInfo;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTaskListTest {

    /**
     * Set by open(); calling open() again replaces it with a new screen, which
     * finishingTaskOnTipPageMovesItToFinishedTab uses to see freshly loaded lists.
     */
    private UnfinishedShareTaskListActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshBackend();
    }

    private void open() {
        activity = Robolectric.buildActivity(UnfinishedShareTaskListActivity.class).setup().get();
        TestSupport.awaitTasks();
    }

    private SwipeMenuListView list(int tab) {
        // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>". The result is
        // null while the tab's view holds no lv_data, as with the unshown tab in
        // finishedTabLoadsWhenShownWithRefundBadge.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_detail + ":" + tab);
        return (SwipeMenuListView) fragment.getView().findViewById(R.id.lv_data);
    }

    private void showTab(int tab) {
        ((ViewPager) activity.findViewById(R.id.vp_detail)).setCurrentItem(tab);
        TestSupport.awaitTasks();
    }

    /** Trade numbers of the rows, in order. */
    private static List<String> rows(SwipeMenuListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<String> tradeNos = new ArrayList<>();
        // Starts after the headers and stops before the footers, so every item cast here is a task
        // row.
        for (int i = listView.getHeaderViewsCount(); i < adapter.getCount() - listView.getFooterViewsCount(); i++) {
            tradeNos.add(((ActivityDriverInfo) adapter.getItem(i)).tradeNo);
        }
        return tradeNos;
    }

    /** Brings the last row into view, and with it the footer that asks for the next page. */
    private static void scrollToEnd(SwipeMenuListView listView) {
        // Count minus 2 is the last task row; showing it brings the footer after it into view.
        listView.setSelection(listView.getCount() - 2);
        TestSupport.awaitTasks();
    }

    private static void pullDown(SwipeMenuListView listView) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at y 10 and moves down to 800 in 20 ms steps, then lifts at 800 after
        // 200 ms; this long downward drag from the top is what starts a refresh.
        float[] ys = {10, 30, 60, 400, 800};
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
        TestSupport.awaitTasks();
    }

    @Test
    public void unfinishedTabPagesOnScrollAndRefreshRestartsAtFirstPage() {
        open();
        SwipeMenuListView listView = list(0);
        List<String> first = rows(listView);
        // The first page holds 15 tasks, the newest first: TR3000017.
        assertEquals(15, first.size());
        assertEquals("TR3000017", first.get(0));
        // login name and user name each land in their own view
        View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
        assertEquals("13900000017", text(row, R.id.login_name));
        assertEquals(StubBackend.shareTask("TR3000017").get("userName").getAsString(), text(row, R.id.user_name));
        assertEquals("TR3000017", text(row, R.id.order_no));
        // the row, recycled for a driver without a user name, shows none
        int next = listView.getHeaderViewsCount() + 1;
        ((ActivityDriverInfo) listView.getAdapter().getItem(next)).userName = "";
        listView.getAdapter().getView(next, row, listView);
        assertEquals("", text(row, R.id.user_name));

        scrollToEnd(listView);
        List<String> all = rows(listView);
        assertEquals(17, all.size());
        // Page 2 adds 2 tasks, ending at TR3000001, so the rows run from newest to oldest.
        assertEquals("TR3000001", all.get(16));
        // the short page was the last: scrolling again asks for nothing more
        scrollToEnd(listView);
        assertEquals(17, rows(listView).size());

        // Back at the top before pulling, since the refresh drag starts from the list's top.
        listView.setSelection(0);
        TestSupport.awaitTasks();
        pullDown(listView);
        // The refresh replaces the rows with page 1 again instead of appending, and the next
        // scroll loads page 2 again, showing the page count was reset.
        assertEquals(first, rows(listView));
        scrollToEnd(listView);
        assertEquals(all, rows(listView));
    }

    @Test
    public void finishedTabLoadsWhenShownWithRefundBadge() {
        open();
        // not shown yet: nothing inflated or loaded
        assertNull(list(1));

        // Showing tab 1 is what starts its first load.
        showTab(1);
        SwipeMenuListView listView = list(1);
        List<String> rows = rows(listView);
        assertEquals(5, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            View row = listView.getAdapter().getView(listView.getHeaderViewsCount() + i, null, listView);
            // TR3000022 is the task whose combo was refunded, shown as "套餐已退"; every other row
            // shows "已完成".
            String expected = rows.get(i).equals("TR3000022") ? "套餐已退" : "已完成";
            assertEquals(expected, text(row, R.id.share_finished_status));
        }
    }

    @Test
    public void tabAddedWithoutPagerLoadsWhenShown() {
        open();
        // A finished-tab fragment added straight into the content view, outside the pager, still
        // loads its 5 rows once shown.
        Fragment tab = ShareTaskListFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestSupport.awaitTasks();
        assertEquals(5, rows((SwipeMenuListView) tab.getView().findViewById(R.id.lv_data)).size());
    }

    @Test
    public void finishingTaskOnTipPageMovesItToFinishedTab() {
        open();
        SwipeMenuListView listView = list(0);
        int position = listView.getHeaderViewsCount();
        // Clicking the first task row opens the tip page for TR3000017 with uid "1_10017".
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position,
                listView.getAdapter().getItemId(position));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpShareTipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("TR3000017", intent.getStringExtra("tradeNo"));
        assertEquals("1_10017", intent.getStringExtra("uid"));

        HelpShareTipActivity tip = Robolectric.buildActivity(HelpShareTipActivity.class, intent).setup().get();
        WebView webView = (WebView) tip.findViewById(R.id.web_view);
        // The tip page shows the loan_all steps page in its WebView.
        assertEquals("http://127.0.0.1/share-steps/loan_all.html", shadowOf(webView).getLastLoadedUrl());
        // "Next" reports the step; the stub then stores currentStep 5 and finished true, and the
        // page closes.
        tip.findViewById(R.id.btn_next).performClick();
        TestSupport.awaitTasks();
        assertTrue(tip.isFinishing());
        JsonObject task = StubBackend.shareTask("TR3000017");
        assertEquals(5, task.get("currentStep").getAsInt());
        assertTrue(task.get("finished").getAsBoolean());

        // A new screen reloads both tabs: the task leaves the unfinished list, and the finished
        // list grows from 5 to 6.
        open();
        assertFalse(rows(list(0)).contains("TR3000017"));
        showTab(1);
        List<String> finished = rows(list(1));
        assertEquals(6, finished.size());
        assertTrue(finished.contains("TR3000017"));
    }

    @Test
    public void failedStepReportKeepsTipPageOpen() {
        // TR3999999 has no record in the stub; the component is set by name because this intent
        // does not come from a started activity.
        Intent intent = new Intent().putExtra("tradeNo", "TR3999999").putExtra("uid", "1_10001");
        intent.setClassName("com.solnorix.phantom.plugin.combobusiness", HelpShareTipActivity.class.getName());
        HelpShareTipActivity tip = Robolectric.buildActivity(HelpShareTipActivity.class, intent).setup().get();
        tip.findViewById(R.id.btn_next).performClick();
        TestSupport.awaitTasks();
        // The server's error message is shown as a toast, and the page stays open so the step can
        // be tried again.
        assertEquals("分享任务不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isFinishing());
    }
}
