package com.solnorix.swipemenulistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * One row of a SwipeMenuListView: the adapter's row view with its menu behind the right edge.
 * Touches handed in by the list move the row left by up to the menu's width; on release the menu
 * opens if it is more than half shown and closes otherwise.
 */
public class SwipeItemView extends FrameLayout {
    private static final int ANIMATION_DURATION = 350;

    private View contentView;
    private final SwipeMenuView menuView;
    private Scroller scroller;
    private boolean open;
    // how far the row is moved left, 0 (closed) to the menu width (open)
    private int offset;
    private int downOffset;
    private float downX;

    public SwipeItemView(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        addContent(contentView, 0);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    View getContentView() {
        return contentView;
    }

    /**
     * Puts a new row view in place of the old one, for adapters that do not reuse the old one.
     */
    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addContent(view, 0);
        }
    }

    // keeps the height the row layout asks for
    private void addContent(View view, int index) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    void setPosition(int position) {
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return open;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null) {
                    scroller.forceFinished(true);
                }
                downX = event.getX();
                downOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(downOffset + (int) (downX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset * 2 > menuView.getWidth()) {
                    open();
                } else {
                    close();
                }
                break;
        }
    }

    public void open() {
        open = true;
        scrollTo(menuView.getWidth(), true);
    }

    public void close() {
        open = false;
        scrollTo(0, false);
    }

    /**
     * Closes at once, without animation, for a row view that is reused.
     */
    void reset() {
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        open = false;
        setOffset(0);
    }

    private void scrollTo(int target, boolean opening) {
        Interpolator interpolator = null;
        if (getParent() instanceof SwipeMenuListView) {
            SwipeMenuListView list = (SwipeMenuListView) getParent();
            interpolator = opening ? list.getOpenInterpolator() : list.getCloseInterpolator();
        }
        scroller = new Scroller(getContext(), interpolator);
        scroller.startScroll(offset, 0, target - offset, 0, ANIMATION_DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidate();
        }
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, menuView.getWidth()));
        layoutChildren();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(),
                getMeasuredHeight());
    }
}
