package com.solnorix.swipemenulistview;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Measures a view that has no parent: full width, and the natural height unless the layout
     * params give a fixed one.
     */
    public static void measureView(View child) {
        SwipeMenuListView.measureView(child);
    }
}
