/*
 * The fragment returns a FrameLayout placeholder, optionally holding a wrapper view, and swaps in
 * the real layout only when the view exists and the fragment is visible by hint and not hidden.
 * tryLazyLoad then runs inflation, onViewInflated, bindListeners and loadData in that order, once
 * per onCreateView. Visibility callbacks that arrive before the view exists only record the state;
 * the load waits until onCreateView. Subclasses supply getLayoutId and loadData.
 */
package com.solnorix.plugin.admin.commons.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnorix.utils.LogUtil;

/**
 * 懒加载 Fragment：视图已创建且对用户可见时才加载真正的内容布局
 **/
public abstract class BaseLazyFragment extends Fragment {

    private boolean userVisible;
    private boolean viewCreated;
    private ViewGroup container;
    private View contentView;
    private String className = getClass().getName();
    /**
     * Cleared by the first load and set again by every onCreateView.
     */
    private boolean needsLazyLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logTagged("BaseLazyFragment", "onCreateView  " + className);
        viewCreated = true;
        // Starts from the current hint and hidden state, so a fragment added outside a pager and
        // never hidden counts as visible.
        userVisible = getUserVisibleHint() && !isHidden();
        needsLazyLoad = true;
        ensureContainer();
        tryLazyLoad();
        // container and contentView outlive this call, so a later onCreateView returns the same
        // container and reuses the inflated content, while loadData runs again.
        return this.container;
    }

    private ViewGroup ensureContainer() {
        if (container == null) {
            // The wrapper view is what shows until the real content replaces it.
            container = new FrameLayout(getActivity());
            final ViewGroup view = createWrapperView();
            if (view != null) {
                container.addView(view);
            }
        }
        return container;
    }

    protected ViewGroup createWrapperView() {
        return null;
    }

    /**
     * Declared final, so subclasses react through onUserVisible and onUserInvisible instead.
     */
    final public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
        // Overrides must call super, or a fragment that becomes visible never loads.
        tryLazyLoad();
    }

    protected void onUserInvisible() {
    }

    @Override
    final public void onResume() {
        super.onResume();
    }

    private void tryLazyLoad() {
        if (viewCreated && userVisible && needsLazyLoad) {
            LogUtil.logTagged("BaseLazyFragment", "lazyLoad " + className);
            // The flag is cleared before the work, so later visibility changes don't repeat the
            // load.
            needsLazyLoad = false;
            inflateContentIfNeeded();
            onViewInflated(contentView);
            bindListeners();
            loadData();
        }
    }

    private void inflateContentIfNeeded() {
        LogUtil.logTagged("BaseLazyFragment", "lazyInflatRealViewsIfNeeded " + className);
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            // Removes the wrapper placeholder before the real content is added to fill the
            // container.
            container.removeAllViews();
            container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * view inflated逻辑写在这里
     *
     * @param contentView
     */
    protected void onViewInflated(View contentView) {

    }

    protected void bindListeners() {
    }

    /**
     * Called after bindListeners on each lazy load.
     */
    protected abstract void loadData();

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract int getLayoutId();
}
