/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager builds one equal-width tab per
 * adapter page and registers a PageListener, so it must be called after the pager has its adapter.
 * Each pager scroll calls TabStrip.select, which stores the position and the fraction scrolled,
 * recolours the tab texts and redraws. TabStrip.onDraw then slides the underline between two tabs,
 * while scrollToTab scrolls the row so that the current tab stays centred.
 */
package com.solnorix.phantom.plugin.combobusiness.widget.tabPageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签指示条: one tab per page of the ViewPager, titled by the adapter's getPageTitle. A tap on a
 * tab shows its page; the line under the tabs follows the pager as it scrolls, in the colour the
 * TabColorizer gives for the tab.
 */
public class TabPageIndicator extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF2D7BE5;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Default colorizer: it gives SELECTED_COLOR for every position, so the underline never
     * changes colour.
     */
    private TabColorizer tabColorizer = new TabColorizer() {
        @Override
        public int getIndicatorColor(int position) {
            return SELECTED_COLOR;
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the full view width when the tabs are narrower, so
        // that their weights can share it out.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With a null adapter the loop adds no tabs, and the strip stays empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            tabStrip.addView(createTab(adapter.getPageTitle(i), i),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Matches the highlight to the pager's current page before any scroll event arrives.
        tabStrip.select(pager.getCurrentItem(), 0f);
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPager is set before any tab is created, so it exists here. Moving the pager
                // then fires PageListener, which updates the strip.
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result. For example, dp(12) at density 2.0 gives
        // 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // The point to centre on: the tab's left edge plus the scrolled fraction of its width.
            // For example, left 300, width 100 and offset 0.5 give 350.
            int target = tab.getLeft() + (int) (positionOffset * tab.getWidth());
            // Subtracts half of the width left beside the tab so the point lands mid-view. With a
            // view 400 wide, 350 − 150 = 200. The result is kept at 0 or above.
            scrollTo(Math.max(0, target - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private class PageListener implements TabPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left, and positionOffset runs from 0 up to 1 towards the
            // next page.
            tabStrip.select(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps to the chosen page with no partial offset.
            tabStrip.select(position, 0f);
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The row of tabs; draws the line under the selected tab, moved by the pager's scroll offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int lineHeight = dp(2);
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default. Without this line the underline would never be
            // drawn.
            setWillNotDraw(false);
        }

        void select(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(i == Math.round(position + offset)
                        ? SELECTED_COLOR : NORMAL_COLOR);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selectedPosition);
            // Draws nothing when there is no tab at that position, for example with an empty
            // adapter.
            if (tab == null) {
                return;
            }
            int left = tab.getLeft();
            int right = tab.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Moves the edges linearly towards the next tab. For example, left 0, next left
                // 100 and offset 0.25 give 25.
                left = (int) (left + selectionOffset * (next.getLeft() - left));
                right = (int) (right + selectionOffset * (next.getRight() - right));
            }
            // Uses the same rounding as the text colours, so the line colour follows the nearest
            // tab.
            paint.setColor(tabColorizer.getIndicatorColor(Math.round(selectedPosition + selectionOffset)));
            // The line is lineHeight pixels tall (2 dp) and sits on the strip's bottom edge.
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
        }
    }
}
