/*
 * Supplies the default views to BaseTitleBar: a white "< 返回" text on the left, a white title in
 * the middle, and nothing on the right, all on a blue background.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 默认标题栏：左边返回按钮，中间标题
 */
public class TitleBar extends BaseTitleBar {

    private TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same blue as the tab indicator's selected colour.
        setBackgroundColor(0xFF2D7BE5);
    }

    @Override
    protected View createLeftView(Context context) {
        TextView back = new TextView(context);
        back.setText("< 返回");
        back.setTextColor(Color.WHITE);
        // This single-argument setTextSize is in sp, so the text scales with the user's font
        // setting.
        back.setTextSize(15);
        return back;
    }

    @Override
    protected View createTitleView(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        return titleView;
    }

    @Override
    protected View createRightView(Context context) {
        return null;
    }

    public void setTitle(CharSequence title) {
        // Writes to the view made in createTitleView, so it works only after that method has run.
        titleView.setText(title);
    }
}
