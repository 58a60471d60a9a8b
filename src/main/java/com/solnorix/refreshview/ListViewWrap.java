/*
 * Wraps a PullToRefreshListView in a FrameLayout and stacks full-size overlay views over it for
 * the empty, error and first-load states. Only the list is created up front. The empty, error and
 * default first-in views are inflated on first use and added after the list, so they draw above
 * it. setViewByStatus shows one state at a time: the list state hides every overlay, while each
 * other state shows its own overlay and hides the remaining overlays without hiding the list.
 * Listener, adapter, header, footer and load-more calls are passed on to the wrapped list.
 */
package com.solnorix.refreshview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solnorix.base.apps.R;

public class ListViewWrap extends FrameLayout {
    private PullToRefreshListView lv;
    private View emptyView;
    private View errorView;
    private View firstInView;
    /**
     * Kept so that the reload clicks on the empty and error views can check whether the list
     * already holds items.
     */
    private ListAdapter adapter;
    private LayoutInflater inflater;

    public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener listener) {
        lv.setOnRefreshListener(listener);
    }

    public PullToRefreshListView getListView() {
        return lv;
    }

    /**
     * isPull true means the list already has content, so all overlays are hidden and the list
     * stays in view; false shows the first-in loading overlay. The overlay is switched before the
     * list is told to load.
     */
    public void setLoading(boolean isPull) {
        if (isPull) {
            setViewByStatus(Status.LIST_VIEW);
        } else {
            setViewByStatus(Status.FIRSTI_IN_VIEW);
        }
        lv.setLoading(isPull);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        lv.setAdapter(adapter);
    }

    /**
     * A new view replaces any earlier first-in view and starts hidden until FIRSTI_IN_VIEW is
     * shown; a null view changes nothing. Setting a view here before ensureFirstInView runs stops
     * the default layout from being inflated.
     */
    public void setFirstInView(View view) {
        if (null != firstInView && null != view) {
            removeView(firstInView);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            firstInView = view;
            firstInView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        lv.setOnItemClickListener(onItemClickListener);
    }

    protected ListViewWrap() {
        super(null);
    }

    /**
     * Only this constructor sets context and inflater, which the overlay builders and the image
     * setters rely on.
     */
    public ListViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        lv = new PullToRefreshListView(context);
        addView(lv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public enum Status {
        FIRSTI_IN_VIEW,
        EMPTY_VIEW,
        ERROR_VIEW,
        LIST_VIEW
    }


    public void setViewByStatus(Status status) {
        switch (status) {
            case LIST_VIEW:
                showListView();
                break;
            case EMPTY_VIEW:
                showEmptyView();
                break;
            case ERROR_VIEW:
                showErrorView();
                break;
            case FIRSTI_IN_VIEW:
                showFirstInView();
                break;
        }
    }

    /**
     * This is the only state that hides every overlay, which brings the list itself back into
     * view.
     */
    private void showListView() {
        if (lv.getVisibility() != View.VISIBLE) {
            lv.setVisibility(View.VISIBLE);
        }
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        if (firstInView != null && firstInView.getVisibility() != View.GONE) {
            firstInView.setVisibility(View.GONE);
        }
    }

    /**
     * The list keeps its visibility in this state; the empty overlay was added after it at full
     * size, so the overlay sits above the list.
     */
    private void showEmptyView() {
        ensureEmptyView();
        if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        if (firstInView != null && firstInView.getVisibility() != View.GONE) {
            firstInView.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        ensureErrorView();
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
        if (firstInView != null && firstInView.getVisibility() != View.GONE) {
            firstInView.setVisibility(View.GONE);
        }
    }

    private void showFirstInView() {
        ensureFirstInView();
        if (firstInView != null) {
            if (firstInView.getVisibility() != View.VISIBLE) {
                firstInView.setVisibility(View.VISIBLE);
            }
            // Looks up the animated image by id inside the first-in view. A custom first-in view
            // without that id simply skips the animation.
            ImageView imageView = (ImageView) firstInView.findViewById(R.id.firstInImg);
            if (imageView != null) {
                if (imageView.getBackground() != null && imageView.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) imageView.getBackground()).stop();//避免之前开启，停止重新开启
                    ((AnimationDrawable) imageView.getBackground()).start();
                }
            }
        }
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = inflater.inflate(R.layout.list_error_view_layout, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(errorView, params);
            // Retry rule: when the adapter already holds items, setLoading(true) keeps the list
            // visible while it reloads. With an empty adapter (count 0), setLoading(false) shows
            // the first-in overlay instead. With no adapter set, the click does nothing.
            errorView.findViewById(R.id.listReloadBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        if (adapter.getCount() > 0) {
                            setLoading(true);
                        } else {
                            setLoading(false);
                        }

                    }
                }
            });
        }
    }

    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.list_empty_layout, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(emptyView, params);
            // The whole empty overlay is the click target, and it follows the same retry rule as
            // the error view's reload button.
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        if (adapter.getCount() > 0) {
                            setLoading(true);
                        } else {
                            setLoading(false);
                        }

                    }
                }
            });
        }
    }

    /**
     * Inflates the default first-in layout only when no view is present yet, including a view set
     * through setFirstInView. The added view keeps whatever visibility the layout gives it.
     */
    public void ensureFirstInView() {
        if (firstInView == null) {
            firstInView = inflater.inflate(R.layout.list_first_in_view_layout, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(firstInView, params);
        }
    }

    //设置空数据view提示文本
    public void setDefaultEmptyViewTip(String text) {
        // Sets the text directly when the empty view already exists. Otherwise it first creates
        // the overlay, which also adds it to this layout, and then sets the text.
        if (emptyView != null && emptyView.findViewById(R.id.empt_data) != null) {
            ((TextView) (emptyView.findViewById(R.id.empt_data))).setText(text);
        } else {
            ensureEmptyView();
            ((TextView) (emptyView.findViewById(R.id.empt_data))).setText(text);
        }
    }

    //设置空数据view显示图片
    public void setDefaultEmptyViewImg(int id) {
        // Decodes the image resource into a bitmap using the stored context's resources and sets
        // it on the empty view's image; the overlay is created first if needed.
        if (emptyView != null && emptyView.findViewById(R.id.empty_img) != null) {
            ((ImageView) (emptyView.findViewById(R.id.empty_img))).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));

        } else {
            ensureEmptyView();
            ((ImageView) (emptyView.findViewById(R.id.empty_img))).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));
        }
    }

    //设置错误view提示文本
    public void setDefaultErrorViewTip(String text) {
        if (errorView != null && errorView.findViewById(R.id.load_error_tip) != null) {
            ((TextView) (errorView.findViewById(R.id.load_error_tip))).setText(text);
        } else {
            ensureErrorView();
            ((TextView) (errorView.findViewById(R.id.load_error_tip))).setText(text);

        }
    }

    //设置错误view显示图片
    public void setDefaultErrorViewImg(int id) {
        if (errorView != null && errorView.findViewById(R.id.load_error_img) != null) {
            ((ImageView) (errorView.findViewById(R.id.load_error_img))).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));
        } else {
            ensureErrorView();
            ((ImageView) (errorView.findViewById(R.id.load_error_img))).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));
        }
    }

    /**
     * Set only by the two-argument constructor, and used to reach resources when decoding overlay
     * images.
     */
    private Context context;

    /**
     * The header and footer layouts are handed to the wrapped list, which holds them; the getters
     * read them back from the list.
     */
    public void setHeaderView(LoadingLayout loadingLayout) {
        lv.setHeadView(loadingLayout);
    }

    public void setFooterView(LoadingLayout loadingLayout) {
        lv.setFooterView(loadingLayout);

    }

    public LoadingLayout getHeaderView() {
        return lv.getHeaderView();
    }

    public LoadingLayout getFooterView() {
        return lv.getFooterView();
    }

    public void setLoadMoreEnable(boolean enable) {
        lv.setLoadMoreEnable(enable);
    }
}
