/*
 * Checks how ListViewWrap switches between its list, empty view and first-in view. A tap on the
 * empty view swaps in the first-in view and asks the refresh listener for a pull-down load. A
 * custom first-in view replaces the default one while the empty view stays attached.
 */
package com.solnorix.refreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnorix.base.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewWrapTest {

    @Test
    public void emptyViewShowsTipAndItsTapReloadsUnderFirstInView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewWrap wrap = new ListViewWrap(activity, null);
        activity.setContentView(wrap);
        List<PullToRefreshListView.Mode> asked = new ArrayList<>();
        // Records each mode the wrap asks to refresh, so both their number and their order can be
        // checked.
        wrap.setOnRefreshListener(asked::add);
        wrap.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        // The tip is set before the empty status is shown, and the empty view then displays it.
        wrap.setDefaultEmptyViewTip("暂无套餐");

        wrap.setViewByStatus(ListViewWrap.Status.EMPTY_VIEW);
        TextView tip = wrap.findViewById(R.id.empt_data);
        assertEquals("暂无套餐", tip.getText().toString());
        View emptyView = (View) tip.getParent();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // The list view stays the first child while the empty view shows.
        assertEquals(wrap.getListView(), wrap.getChildAt(0));

        emptyView.performClick();
        // The first-in view is added as the last child.
        View firstInView = wrap.getChildAt(wrap.getChildCount() - 1);
        assertNotNull(firstInView.findViewById(R.id.firstInImg));
        assertEquals(View.VISIBLE, firstInView.getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());
        // A single tap asks for exactly one pull-down refresh.
        assertEquals(List.of(PullToRefreshListView.Mode.PULL_DOWN), asked);

        // a custom first-in view takes the default one's place; the empty view stays
        wrap.setFirstInView(new View(activity));
        assertNull(wrap.findViewById(R.id.firstInImg));
        wrap.setViewByStatus(ListViewWrap.Status.EMPTY_VIEW);
        // Showing the empty status again reuses the same empty view, still attached to the wrap.
        assertEquals(wrap, emptyView.getParent());
    }
}
