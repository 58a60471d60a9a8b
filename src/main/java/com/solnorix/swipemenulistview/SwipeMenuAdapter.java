/*
 * Lets any ListAdapter show swipe menus: getView wraps each row the wrapped adapter builds in a
 * SwipeItemView paired with a SwipeMenuView, and every other ListAdapter call is passed through
 * unchanged. A subclass fills each new row's menu in onCreateMenu and handles item clicks in
 * onMenuItemSelected. A recycled wrapper keeps its menu and gets only new content and a new
 * position.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row view is put in a SwipeItemView together with a menu that
 * onCreateMenu fills. Everything else, data change notices included, goes to the wrapped adapter.
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter {
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Runs once for each newly built wrapper, before its SwipeMenuView exists, because the
     * SwipeMenuView constructor reads the item list only once.
     */
    public abstract void onCreateMenu(SwipeMenu menu);

    /**
     * Called from an item's click listener; index is the item's place in the list filled by
     * onCreateMenu.
     */
    public abstract void onMenuItemSelected(SwipeMenuView view, SwipeMenu menu, int index);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a SwipeItemView from an earlier call is reused, and any other convertView or null
        // leads to a new wrapper.
        SwipeItemView itemView = convertView instanceof SwipeItemView ? (SwipeItemView) convertView : null;
        // The wrapped adapter gets back its own earlier content view, not the wrapper, so its own
        // recycling still works.
        View content = adapter.getView(position, itemView == null ? null : itemView.getContentView(), parent);
        if (itemView == null) {
            // Each wrapper gets its own menu, so menu item views are never shared between rows.
            SwipeMenu menu = new SwipeMenu(context);
            onCreateMenu(menu);
            itemView = new SwipeItemView(content, new SwipeMenuView(menu, this));
        } else {
            itemView.reset();
            itemView.setContentView(content);
        }
        // Set on every call, reuse included, because a recycled wrapper last showed another row.
        itemView.setPosition(position);
        return itemView;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    /**
     * Observers go to the wrapped adapter, so its change notices reach the list directly.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
