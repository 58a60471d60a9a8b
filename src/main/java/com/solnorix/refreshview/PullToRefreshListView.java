package com.solnorix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a LoadingLayout as header and another as footer. Pulling down at the top past the
 * header's height and releasing asks the listener for a refresh (PULL_DOWN); reaching the footer
 * while loading more is enabled asks it for the next page (PULL_UP).
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public enum Mode {
        PULL_DOWN,
        PULL_UP
    }

    public interface OnRefreshListener {
        void onRefresh(Mode mode);
    }

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    // the finger moves this many pixels for each pixel the header opens
    private static final int PULL_RATIO = 3;

    private LoadingLayout headerView;
    private LoadingLayout footerView;
    private OnRefreshListener onRefreshListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private int state = DONE;
    // where the current pull started; -1 while no pull is under way
    private float pullStartY = -1;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHeadView(new DefaultLoadingLayout(context, Mode.PULL_DOWN));
        setFooterView(new DefaultLoadingLayout(context, Mode.PULL_UP));
        setOnScrollListener(this);
    }

    public void setHeadView(LoadingLayout loadingLayout) {
        if (headerView != null) {
            removeHeaderView(headerView);
        }
        headerView = loadingLayout;
        addHeaderView(loadingLayout, null, false);
    }

    public void setFooterView(LoadingLayout loadingLayout) {
        if (footerView != null) {
            removeFooterView(footerView);
        }
        footerView = loadingLayout;
        addFooterView(loadingLayout, null, false);
    }

    public LoadingLayout getHeaderView() {
        return headerView;
    }

    public LoadingLayout getFooterView() {
        return footerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Disabled, the footer shows that there is no more data; enabled, it is hidden until the list
     * is scrolled to it.
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loadingMore = false;
        if (enable) {
            footerView.setInitialPadding();
            footerView.onReset();
        } else {
            footerView.setPadding(0, 0, 0, 0);
            footerView.onNoMoreData();
        }
    }

    /**
     * Starts a refresh from code. With isPull the header shows it; without, the list stays as it
     * is (the caller covers it).
     */
    public void setLoading(boolean isPull) {
        if (isPull) {
            startRefreshing();
        } else {
            state = REFRESHING;
            notifyRefresh(Mode.PULL_DOWN);
        }
    }

    private void startRefreshing() {
        state = REFRESHING;
        headerView.setPadding(0, 0, 0, 0);
        headerView.onRefreshing();
        notifyRefresh(Mode.PULL_DOWN);
    }

    private void notifyRefresh(Mode mode) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(mode);
        }
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = -1;
                if (state != REFRESHING && isAtTop()) {
                    pullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING) {
                    break;
                }
                // a pull may also begin once a scroll up has reached the top
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                if (pullStartY >= 0) {
                    onPull((int) (ev.getY() - pullStartY) / PULL_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else if (state == PULL_TO_REFRESH) {
                    resetHeader();
                }
                pullStartY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onPull(int distance) {
        int contentHeight = headerView.getContentHeight();
        if (distance <= 0) {
            if (state != DONE) {
                resetHeader();
            }
            return;
        }
        headerView.setPadding(0, distance - contentHeight, 0, 0);
        headerView.onPull(contentHeight > 0 ? (float) distance / contentHeight : 1f);
        int newState = distance >= contentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
        if (newState != state) {
            state = newState;
            if (state == RELEASE_TO_REFRESH) {
                headerView.onReleaseToRefresh();
            } else {
                headerView.onPullToRefresh();
            }
        }
        setSelection(0);
    }

    private void resetHeader() {
        state = DONE;
        headerView.setInitialPadding();
        headerView.onReset();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the footer is on screen and there are rows besides the header and the footer
        boolean footerReached = firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (footerReached && loadMoreEnable && !loadingMore && state == DONE) {
            loadingMore = true;
            footerView.setPadding(0, 0, 0, 0);
            footerView.onRefreshing();
            notifyRefresh(Mode.PULL_UP);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
