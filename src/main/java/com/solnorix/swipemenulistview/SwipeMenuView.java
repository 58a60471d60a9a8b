package com.solnorix.swipemenulistview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The menu of one row: its items side by side. A click on an item goes to the adapter with the
 * item's index and the row position.
 */
public class SwipeMenuView extends LinearLayout {
    private int position;

    public SwipeMenuView(final SwipeMenu menu, final SwipeMenuAdapter adapter) {
        super(menu.getContext());
        setOrientation(HORIZONTAL);
        List<View> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View item = items.get(i);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onMenuItemSelected(SwipeMenuView.this, menu, index);
                }
            });
        }
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
