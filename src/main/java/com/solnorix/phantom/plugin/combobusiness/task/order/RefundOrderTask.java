/*
 * Requests a refund through a service task on the fixed refund path with the caller's params,
 * turning on the dialog hook and expecting no typed result.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;

import java.util.Map;

public class RefundOrderTask extends PlutusServiceTask<Void> {

    public RefundOrderTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/order/refund", params, Void.class);
    }

    @Override
    protected boolean shouldShowDialog() {
        return true;
    }

}
