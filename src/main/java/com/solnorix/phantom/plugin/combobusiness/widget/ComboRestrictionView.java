/*
 * Shows one combo restriction as a row and reports whether that restriction passed. A caller
 * builds the view and then calls bind with a ComboRestriction. bind fills the title, places the
 * setting text and the description into two text views whose roles swap with the condition code,
 * and picks a pass or not-met icon. isVerified defers to the bound restriction, so it must only
 * run after bind.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboRestriction;

/**
 * 自定义view，套餐附加条件基类
 */
public class ComboRestrictionView extends RelativeLayout implements Verifiable {
    protected Context context;
    protected TextView titleView;
    protected TextView settingView;
    protected ImageView passIcon;
    protected TextView descView;
    protected TextView failReasonView;
    protected ComboRestriction restriction;

    public ComboRestrictionView(Context context) {
        this(context, null);
    }

    public ComboRestrictionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboRestrictionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this
     * RelativeLayout, which is why initViews can find them with this.findViewById. Every
     * constructor chains to the three-argument one, so init runs exactly once.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.om_common_limit_condition_item, this, true);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_limit_title);
        settingView = (TextView) findViewById(R.id.tv_limit_setting);
        passIcon = (ImageView) findViewById(R.id.iv_pass);
        descView = (TextView) findViewById(R.id.tv_limit_desc);
        failReasonView = (TextView) findViewById(R.id.tv_fail_reason);
    }

    public void bind(ComboRestriction restriction) {
        this.restriction = restriction;
        titleView.setText(restriction.getConditionName());
        // For the unbuy-product code the setting text goes to settingView and descView is hidden.
        // For any other code the two texts are swapped and only descView shows. Both views always
        // receive text, but only one is visible.
        if (ComboRestriction.UNBUY_PRODUCT_CODE.equals(restriction.getConditionCode())) {
            settingView.setText(restriction.getConditionSettingDesc());
            descView.setText(restriction.getDescription());
            settingView.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
        } else {
            settingView.setText(restriction.getDescription());
            descView.setText(restriction.getConditionSettingDesc());
            settingView.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
        }
        if (restriction.isVerified()) {
            passIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.om_icon_right));
        } else {
            passIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.om_icon_not_met));
            // A fail reason, formatted with verifyFailedReason, appears only for a failed
            // blank-note condition. Other failed conditions show just the not-met icon.
            if (ComboRestriction.BLANK_NOTE_CONDITION_CODE.equals(restriction.getConditionCode())) {
                failReasonView.setText(context.getString(R.string.limit_condition_fail, restriction.verifyFailedReason));
                failReasonView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean isVerified() {
        // Reads the bound restriction, so calling this before bind throws a NullPointerException.
        return restriction.isVerified();
    }
}
