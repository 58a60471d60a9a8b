/*
 * Cancels an order by setting up a service task for the fixed cancel path with the caller's
 * params, turning on the dialog hook and expecting no typed result.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;

import java.util.Map;

public class CancelOrderTask extends PlutusServiceTask<Void> {

    public CancelOrderTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/order/cancel", params, Void.class);
    }

    @Override
    protected boolean shouldShowDialog() {
        return true;
    }
}
