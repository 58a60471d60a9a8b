/*
 * Success page for a placed combo order; it keeps the base page's amount and combo name, but hides
 * the secondary hint and shows the placed-order hint instead.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.view.View;

import com.solnorix.phantom.plugin.combobusiness.R;

/**
 * A order for a combo placed.
 */
public class PlaceOrderSucceedActivity extends SucceedBaseActivity {

    @Override
    protected int getTitleResId() {
        return R.string.om_place_order_succeed;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.hintView.setVisibility(View.GONE);
        this.succeedHintView.setText(R.string.om_place_order_succeed_hint);
    }
}
