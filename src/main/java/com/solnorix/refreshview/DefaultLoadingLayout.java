/*
 * Supplies the default header and footer views for the pull-to-refresh list and maps each refresh
 * state to texts, a progress bar and an arrow animation. Each instance serves one mode: PULL_DOWN
 * drives the header tip and arrow, and PULL_UP drives the footer prompt and progress bar. The
 * state methods branch on the mode that the superclass stored before calling any hook.
 */
package com.solnorix.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnorix.base.apps.R;

public class DefaultLoadingLayout extends LoadingLayout {
    /**
     * These fields are assigned by bindViews while the superclass constructor is running, which is
     * before this class's field initializers run. They must therefore stay without initializers,
     * because an explicit = null would overwrite the bound views. Only the pair that belongs to
     * this instance's mode is ever set.
     */
    private ImageView arrowImage;
    private TextView tipsText;

    private TextView footPromptText;
    private ProgressBar footProgress;

    public DefaultLoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context, mode);
    }

    @Override
    public void bindViews(View container) {
        // The superclass stores mode before it calls bindViews, so mode is already valid here. For
        // any other mode, no views are bound.
        switch (mode) {
            case PULL_DOWN:
                tipsText = (TextView) container.findViewById(R.id.head_tipsTextView);
                arrowImage = (ImageView) container.findViewById(R.id.head_arrowImageView);
                break;
            case PULL_UP:
                footPromptText = (TextView) container.findViewById(R.id.foot_promt);
                footProgress = (ProgressBar) container.findViewById(R.id.foot_progress);
                break;
        }
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.listview_head;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.listview_foot;
    }

    @Override
    public void onPull(float scale) {

    }

    @Override
    public void onReset() {
        switch (mode) {
            case PULL_DOWN:
                tipsText.setText(context.getString(R.string.pull_to_refresh));
                // Stops the arrow's frame animation only when its background really is an
                // AnimationDrawable, so a plain image background is left alone. onRefreshing
                // starts the same animation again.
                if (arrowImage.getBackground() != null && arrowImage.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) arrowImage.getBackground()).stop();
                }
                break;
            case PULL_UP:
                footProgress.setVisibility(View.VISIBLE);
                footPromptText.setText(context.getString(R.string.loading_data));
                break;
        }
    }

    @Override
    public void onRefreshing() {
        switch (mode) {
            case PULL_DOWN:
                tipsText.setText(context.getString(R.string.refreshing));
                if (arrowImage.getBackground() != null && arrowImage.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) arrowImage.getBackground()).start();
                }
                break;
            case PULL_UP:
                footProgress.setVisibility(View.VISIBLE);
                footPromptText.setText(context.getString(R.string.refreshing));
                break;
        }
    }

    /**
     * Uses only footer views and never checks the mode, so it must only be called on a PULL_UP
     * instance. It hides the progress bar, which onReset, onRefreshing and the pull callbacks show
     * again.
     */
    @Override
    public void onNoMoreData() {
        footProgress.setVisibility(View.GONE);
        footPromptText.setText(context.getString(R.string.no_more_data));
    }

    @Override
    public void onPullToRefresh() {
        switch (mode) {
            case PULL_DOWN:
                tipsText.setText(context.getString(R.string.pull_to_refresh));
                break;
            // For the footer, pulling and releasing both show the same refreshing text with the
            // progress bar, unlike the header, which switches its tip.
            case PULL_UP:
                footProgress.setVisibility(View.VISIBLE);
                footPromptText.setText(context.getString(R.string.refreshing));
                break;
        }
    }

    @Override
    public void onReleaseToRefresh() {
        switch (mode) {
            case PULL_DOWN:
                tipsText.setText(context.getString(R.string.release_to_refresh));
                break;
            case PULL_UP:
                footProgress.setVisibility(View.VISIBLE);
                footPromptText.setText(context.getString(R.string.refreshing));
                break;
        }
    }
}
