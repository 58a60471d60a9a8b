/*
 * Base class for the header and footer shown by the pull-to-refresh list. The constructor inflates
 * the subclass's footer layout for PULL_UP and its header layout for every other mode. It then
 * hides that content with a negative top padding equal to the content's measured height, and
 * finally calls bindViews and onReset. These hooks and the layout-id getters all run inside this
 * constructor, so subclasses must answer them without relying on their own constructor body or
 * field initializers.
 */
package com.solnorix.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class LoadingLayout extends LinearLayout {
    private ViewGroup container;
    protected PullToRefreshListView.Mode mode;
    protected Context context;

    public LoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // context and mode are stored before any subclass hook is called, so bindViews and onReset
        // can already use them.
        this.context = context;
        this.mode = mode;
        switch (mode) {
            case PULL_UP:
                container = (ViewGroup) LayoutInflater.from(context).inflate(getFooterLayoutId(), null);
                LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                footerParams.gravity = Gravity.TOP;
                addView(container, footerParams);
                // Called after addView, so the container already carries WRAP_CONTENT height
                // params and measureView measures its natural height.
                setInitialPadding();
                break;
            default:
                container = (ViewGroup) LayoutInflater.from(context).inflate(getHeaderLayoutId(), null);
                LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                headerParams.gravity = Gravity.BOTTOM;
                addView(container, headerParams);
                setInitialPadding();
                break;
        }

        bindViews(container);
        onReset();
    }

    /**
     * 依据容器的改变来绑定view
     */
    public abstract void bindViews(View container);

    /**
     * 获取header布局文件id
     */
    public abstract int getHeaderLayoutId();

    /**
     * 获取footer布局文件id
     */
    public abstract int getFooterLayoutId();

    /**
     * 获取内容高度
     */
    public int getContentHeight() {
        // Measures on demand when no layout pass has measured the container yet, so the height is
        // known even before the view is first shown.
        if (container.getMeasuredHeight() <= 0) {
            measureView(container);
        }
        return container.getMeasuredHeight();
    }

    public static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec is zero and unspecified, so a fixed width in the params is kept exactly,
        // while MATCH_PARENT or WRAP_CONTENT leaves the width unspecified.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive height is taken exactly, so 60px gives an EXACTLY 60 spec. MATCH_PARENT,
        // WRAP_CONTENT and 0 all leave the height unspecified, letting the content decide it.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 设置初始pading
     */
    public void setInitialPadding() {
        // With content 80px tall the top padding becomes -80. When this layout wraps its content,
        // that leaves -80 + 80 = 0 px of height, which hides the content.
        setPadding(0, getContentHeight() * (-1), 0, 0);
    }

    /**
     * 松开进行更新
     */
    public abstract void onReleaseToRefresh();

    /**
     * 下拉进行更新
     */
    public abstract void onPullToRefresh();

    /**
     * 正在刷新中
     */
    public abstract void onRefreshing();

    /**
     * 没有更多数据显示
     */
    public abstract void onNoMoreData();

    /**
     * 页面重置
     */
    public abstract void onReset();

    /**
     * 拉动时调用
     */
    public abstract void onPull(float scale);
}
