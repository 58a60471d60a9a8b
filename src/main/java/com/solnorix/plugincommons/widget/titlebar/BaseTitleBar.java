/*
 * Builds a title bar with three clickable slots (left, title and right). The slots come from a
 * shared layout and are filled with views that a subclass supplies through createLeftView,
 * createTitleView and createRightView. The constructor first inflates and fills the slots, then
 * applies the XML visibility attributes, so those attributes act on slots that already hold the
 * subclass views. Each slot's clicks go to whichever listener is set at the moment of the click,
 * so listeners can be set or swapped at any time after construction. On attach the bar's height is
 * forced to a fixed dimension. On layout the title slot gets equal side margins so it sits centred
 * between the buttons.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.ResourceIds;

/**
 * 通用顶部导航按钮布局
 */
public abstract class BaseTitleBar extends FrameLayout {

    /**
     * Maps an XML attribute value to a visibility: 0 is VISIBLE, 1 is INVISIBLE and 2 is GONE.
     * Value 0 is also the attribute default, and applyAttributes skips it so the slot keeps the
     * visibility it was inflated with.
     */
    private static final int[] VISIBILITIES = {VISIBLE, INVISIBLE, GONE};

    protected FrameLayout leftContainer;
    protected FrameLayout titleContainer;
    protected FrameLayout rightContainer;
    /**
     * Both listeners are read only when a click happens, so a null listener simply makes that
     * click do nothing.
     */
    protected OnBtnClickListener btnClickListener;
    protected OnTitleClickListener titleClickListener;

    public BaseTitleBar(final Context context,
                        AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(final Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs);
        // initViews runs inside this constructor, so a subclass's create methods are called before
        // that subclass's own constructor body and field initializers run; they must not depend on
        // subclass fields. The slot views must exist before applyAttributes, because it sets their
        // visibility.
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.wlqq_widget_base_title_bar, this);

        leftContainer = (FrameLayout) findViewById(ResourceIds.Id.left_btn_container);
        titleContainer = (FrameLayout) findViewById(ResourceIds.Id.title_container);
        rightContainer = (FrameLayout) findViewById(ResourceIds.Id.right_btn_container);

        // One params object is shared by all three added children, so each child is sized to its
        // content and centred in its slot.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // A null from a create method keeps whatever the inflated layout already put in that slot;
        // a non-null view replaces the slot's content.
        View leftView = createLeftView(context);
        if (leftView != null) {
            leftContainer.removeAllViews();
            leftContainer.addView(leftView, lp);
        }

        View titleView = createTitleView(context);
        if (titleView != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(titleView, lp);
        }

        View rightView = createRightView(context);
        if (rightView != null) {
            rightContainer.removeAllViews();
            rightContainer.addView(rightView, lp);
        }

        leftContainer.setClickable(true);
        rightContainer.setClickable(true);
        titleContainer.setClickable(true);

        // The view passed to the listener is the slot container, not the child view the subclass
        // created.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onLeftBtnClick(v);
                }
            }
        });

        rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onRightBtnClick(v);
                }
            }
        });

        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    /**
     * Replaces the right slot's content, and null just empties it. Clicks land on the container,
     * so they keep reaching onRightBtnClick whatever view is set.
     */
    public void setRightView(@Nullable View rightView) {
        rightContainer.removeAllViews();

        if (rightView != null) {
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            rightContainer.addView(rightView, lp);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    ResourceIds.Styleable.TitleBarWidget);
            if (ta != null) {
                int leftBtnVisibilityIndex = ta.getInt(ResourceIds.Styleable.TitleBarWidget_leftBtnVisibility,
                        0);
                int titleVisibilityIndex = ta.getInt(ResourceIds.Styleable.TitleBarWidget_titleVisibility,
                        0);
                int rightBtnVisibilityIndex = ta.getInt(ResourceIds.Styleable.TitleBarWidget_rightBtnVisibility,
                        0);

                // Only the values 1 and 2 are applied. For example, leftBtnVisibility=2 gives
                // VISIBILITIES[2], which is GONE, while 0 or any out-of-range value leaves the
                // slot as inflated.
                if (leftBtnVisibilityIndex <= 2 && leftBtnVisibilityIndex > 0) {
                    setLeftBtnVisibility(VISIBILITIES[leftBtnVisibilityIndex]);
                }

                if (titleVisibilityIndex <= 2 && titleVisibilityIndex > 0) {
                    setTitleVisibility(VISIBILITIES[titleVisibilityIndex]);
                }

                if (rightBtnVisibilityIndex <= 2 && rightBtnVisibilityIndex > 0) {
                    setRightBtnVisibility(VISIBILITIES[rightBtnVisibilityIndex]);
                }

                // Released only after all three values have been read, since a TypedArray must not
                // be read after recycle.
                ta.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces whatever height the parent or the XML gave with the shared title bar dimension.
        // getLayoutParams is non-null here because the view has a parent once it is attached.
        getLayoutParams().height = getResources().getDimensionPixelSize(ResourceIds.Dimen.wlqq_title_bar_height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both sides get the wider button's width so the title stays centred: with a 48px left
        // slot and a 96px right slot, both margins become 96px. The params change after
        // super.onLayout has placed the children, so they take effect on a later layout pass. When
        // both slots measure 0, any earlier margins are left unchanged.
        if (changed) {
            int leftWidth = leftContainer.getMeasuredWidth();
            int rightWidth = rightContainer.getMeasuredWidth();
            LayoutParams titleContainerLp = (LayoutParams) titleContainer.getLayoutParams();
            int maxPadding = Math.max(leftWidth, rightWidth);
            if (maxPadding > 0) {
                titleContainerLp.leftMargin = maxPadding;
                titleContainerLp.rightMargin = maxPadding;
            }
        }
    }

    /**
     * 设置左边按钮显示
     */
    public void setLeftBtnVisibility(int visibility) {
        leftContainer.setVisibility(visibility);

    }

    /**
     * 设置标题显示
     */
    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    /**
     * 设置右边按钮显示
     */
    public void setRightBtnVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return btnClickListener;
    }

    /**
     * 设置导航按钮监听器
     */
    public void setOnBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public OnTitleClickListener getOnTitleClickListener() {
        return titleClickListener;
    }

    /**
     * 设置标题点击监听器
     */
    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * 创建左边按钮
     */
    protected abstract View createLeftView(Context context);

    /**
     * 创建标题
     */
    protected abstract View createTitleView(Context context);

    /**
     * 创建右边按钮
     */
    protected abstract View createRightView(Context context);

    /**
     * 按钮点击监听器
     */
    public static interface OnBtnClickListener {
        /**
         * 左边按钮点击事件
         */
        void onLeftBtnClick(View view);

        /**
         * 右边按钮点击事件
         */
        void onRightBtnClick(View view);
    }

    /**
     * 标题点击监听器
     */
    public static interface OnTitleClickListener {
        void onTitleClick(View titleLayout);
    }
}
