package com.solnorix.swipemenulistview;

/**
 * Called by SwipeMenuListView when a header pull is released past its threshold.
 */
public interface HeaderRefreshListener {
    void onHeaderRefresh();
}
