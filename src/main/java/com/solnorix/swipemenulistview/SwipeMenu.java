package com.solnorix.swipemenulistview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one row, shown side by side behind its right edge. Item index i is the index
 * passed to MenuItemClickListener.
 */
public class SwipeMenu {
    private final Context context;
    private final List<View> menuItems = new ArrayList<View>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<View> getMenuItems() {
        return menuItems;
    }
}
