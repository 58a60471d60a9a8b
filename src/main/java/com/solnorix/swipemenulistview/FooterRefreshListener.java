package com.solnorix.swipemenulistview;

/**
 * Called by SwipeMenuListView when the footer is reached and loading more is enabled.
 */
public interface FooterRefreshListener {
    void onFooterRefresh();
}
