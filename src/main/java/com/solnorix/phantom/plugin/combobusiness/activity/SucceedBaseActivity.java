/*
 * Shared base for the combo success pages. It binds the amount, combo name and two hint views from
 * one layout, and fills the amount and name from the trader_order and combo_name extras.
 * Subclasses call super.initViews and then adjust the package-visible hint views. Leaving through
 * the title back button or system back first asks ActivityTracker to finish all tracked
 * activities.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrder;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.app.ActivityTracker;

/**
 * Base class for succeed pages.
 */
public abstract class SucceedBaseActivity extends BaseAdminPluginActivity {

    private TextView amountView;
    private TextView productNameView;
    TextView succeedHintView;
    TextView hintView;

    @Override
    protected int getLayoutResId() {
        return R.layout.om_pay_succeed_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.amountView = (TextView) findViewById(R.id.tv_amount);
        this.productNameView = (TextView) findViewById(R.id.tv_product_name);
        this.succeedHintView = (TextView) findViewById(R.id.tv_succeed_hint);
        this.hintView = (TextView) findViewById(R.id.tv_hint);
        showOrderInfo();
    }

    private void showOrderInfo() {
        Intent intent = getIntent();
        TradeOrder tradeOrder = (TradeOrder) intent.getSerializableExtra("trader_order");
        String comboName = intent.getStringExtra("combo_name");
        try {
            // A missing order and a non-positive amount both show 0 in the yuan format; for
            // example, an amount of -3 is shown as 0.
            if (tradeOrder != null && tradeOrder.getAmount() > 0) {
                this.amountView.setText(getString(R.string.yuan_unit, tradeOrder.getAmount()));
            } else {
                this.amountView.setText(getString(R.string.yuan_unit, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.productNameView.setText(comboName);
    }

    @Override
    protected void onTitleBackPressed() {
        // Both back paths finish the tracked activities before the default back handling runs.
        exitFlow();
        super.onTitleBackPressed();
    }

    @Override
    public void onBackPressed() {
        exitFlow();
        super.onBackPressed();
    }

    private void exitFlow() {
        ActivityTracker.getInstance().finishAllActivities();
    }
}
