/*
 * Submits a refund request for one combo order. The order arrives as a serialized RefundableOrder
 * extra, and its combo name, buyer, payer and plate fill the header. A ListRefundProductTask then
 * lists the order's products as numbered lines. Pressing refund asks for confirmation first; after
 * that, a non-empty typed reason is URL-encoded and sent with the order number by RefundOrderTask.
 * On success, an event reports the time measured by the shared ElapsedTimer, and RESULT_OK tells
 * the calling list to drop the row.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.TwoButtonDialog;
import com.solnorix.dialog.button.TwoButtonClickListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.RefundableOrder;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.manager.ElapsedTimer;
import com.solnorix.phantom.plugin.combobusiness.task.order.ListRefundProductTask;
import com.solnorix.phantom.plugin.combobusiness.task.order.RefundOrderTask;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.reporter.event.EventReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机申请套餐退款
 */
public class RefundComboActivity extends BaseAdminPluginActivity {
    /**
     * Required: parseIntentExtras reads from it right away, so the screen needs the
     * refundable_order extra to be present.
     */
    private RefundableOrder refundableOrder;

    TextView userNameView;
    TextView contactView;
    TextView comboNameView;
    TextView employeeNameView;
    TextView productDetailView;
    /**
     * Kept for the combo name shown in the confirmation message.
     */
    private String comboName;
    EditText reasonInput;

    Button refundButton;
    LinearLayout plateContainer;
    TextView plateNumberView;

    @Override
    protected int getTitleResId() {
        return R.string.om_combo_refund;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_combo_refund_activity;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        this.refundableOrder = (RefundableOrder) getIntent().getSerializableExtra("refundable_order");
        this.comboName = refundableOrder.getComboName();
    }

    @Override
    protected void initData(boolean firstLoading) {
        super.initData(firstLoading);
        this.comboNameView.setText(refundableOrder.getComboName());
        this.userNameView.setText(refundableOrder.getBuyerName());
        this.contactView.setText(refundableOrder.getBuyerMobile());
        this.employeeNameView.setText(refundableOrder.getPayerName());
        // The plate row is shown only for a non-empty plate; otherwise it keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(this.refundableOrder.plateNumber)) {
            this.plateContainer.setVisibility(View.VISIBLE);
            this.plateNumberView.setText(refundableOrder.plateNumber);
        }
        // The product list is fetched on every initData call, using the comboId and orderNo of the
        // same order.
        loadRefundProducts();
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.userNameView = (TextView) findViewById(R.id.tv_username);
        this.contactView = (TextView) findViewById(R.id.tv_contact);
        this.comboNameView = (TextView) findViewById(R.id.tv_combo_name);
        this.employeeNameView = (TextView) findViewById(R.id.tv_employee_name);
        this.productDetailView = (TextView) findViewById(R.id.tv_product_detail);
        this.reasonInput = (EditText) findViewById(R.id.et_recycle_reasons);
        this.refundButton = (Button) findViewById(R.id.btn_refund);
        this.plateContainer = (LinearLayout) findViewById(R.id.ll_buyer_plate_number);
        this.plateNumberView = (TextView) findViewById(R.id.tv_buyer_plate_number);
    }

    private void loadRefundProducts() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("comboId", this.refundableOrder.getComboId());
        params.put("orderNo", refundableOrder.getOrderNo());
        new ListRefundProductTask(this, params) {
            @Override
            public void onSuccess(List<ComboProduct> result) {
                onProductsLoaded(result);
            }

            public void onProductsLoaded(List<ComboProduct> result) {
                super.onSuccess(result);
                // A null or empty result leaves the product detail view untouched.
                if (result != null && !result.isEmpty()) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < result.size(); i++) {
                        // Rows are numbered from 1 with no space after the dot, and each ends with
                        // a newline. For example, products A and B give "1.A\n2.B\n".
                        buffer.append(i + 1).append('.')
                                .append(result.get(i).getProductName())
                                .append('\n');
                    }
                    productDetailView.setText(buffer.toString());
                }
            }
        }.execute();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundConfirm();
            }
        });
    }

    private void showRefundConfirm() {
        TwoButtonDialog
                .create(this,
                        new DialogParams(
                                getString(R.string.prompt),
                                getString(R.string.om_confirm_refund_combo, comboName),
                                DialogLevel.IMPORTANT,
                                getString(R.string.cancel),
                                getString(R.string.ok)),
                        new TwoButtonClickListener() {
                            @Override
                            public void onLeftClick(BaseDialog dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(BaseDialog dialog, View v) {
                                dialog.dismiss();
                                // The dialog is dismissed before submitting, so it also closes
                                // when submitRefund only shows the missing-reason toast.
                                submitRefund();
                            }
                        })
                .show();
    }

    private void submitRefund() {
        // A blank reason stops the request with a toast; this check runs only after the user has
        // already confirmed in the dialog.
        if (!TextUtils.isEmpty(reasonInput.getText().toString())) {
            new RefundOrderTask(this, buildRefundParams()) {
                @Override
                public void onSuccess(Void result) {
                    onRefundSucceeded(result);
                }

                public void onRefundSucceeded(Void result) {
                    super.onSuccess(result);
                    // Reads the seconds since ElapsedTimer was last started, which both list
                    // activities do in onCreate.
                    long during = ElapsedTimer.elapsedSeconds();
                    // A zero duration skips both the report and the timer reset.
                    if (during > 0) {
                        HashMap<String, String> par = new HashMap<String, String>();
                        par.put("comboId", String.valueOf(refundableOrder.comboId));
                        par.put("during", String.valueOf(during));
                        EventReporter.report(getString(R.string.pv_package_product_module), "event_huishou", par);
                        ElapsedTimer.reset();
                    }
                    showMessage(getString(R.string.om_refund_succeed));
                    // RESULT_OK lets RefundableOrderListActivity remove the refunded row from its
                    // list.
                    setResult(RESULT_OK);
                    finish();
                }
            }.execute();
        } else {
            showToast(R.string.om_refund_reason_input);
        }
    }

    private Map<String, Object> buildRefundParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", this.refundableOrder.getOrderNo());
        try {
            // The reason is URL-encoded as UTF-8 before sending, so spaces become "+" and
            // non-ASCII text becomes %XX escapes. For example, "no need" is sent as "no+need".
            params.put("refundReason", URLEncoder.encode(this.reasonInput.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice; if it did,
            // refundReason would be missing from the map.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getPageName() {
        return getString(R.string.pv_refund_order_detail);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }
}
