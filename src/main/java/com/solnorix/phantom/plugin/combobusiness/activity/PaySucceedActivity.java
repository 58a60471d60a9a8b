/*
 * Success page shown after a combo is paid; it keeps the base page's layout and order display and
 * supplies only its title and the pay-succeeded hint.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import com.solnorix.phantom.plugin.combobusiness.R;

/**
 * Pay of a combo succeed.
 */
public class PaySucceedActivity extends SucceedBaseActivity {

    @Override
    protected int getTitleResId() {
        return R.string.om_combo_buy_succeed;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.succeedHintView.setText(R.string.om_pay_succeed);
    }
}
