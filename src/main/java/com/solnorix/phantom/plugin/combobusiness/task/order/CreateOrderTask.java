/*
 * Places an order through a service task on the fixed create-order path and parses the reply into
 * a TradeOrder, with the dialog hook turned on.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrder;
import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;
import com.solnorix.utils.AppContextHolder;

import java.util.Map;

public class CreateOrderTask extends PlutusServiceTask<TradeOrder> {

    public CreateOrderTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/order/create-order", params, TradeOrder.class);
    }

    @Override
    protected boolean shouldShowDialog() {
        return true;
    }

    /**
     * Returns the localized placing-an-order string as the loading text, looked up through the
     * app-wide context holder on each call, so it follows the current locale.
     */
    @Override
    protected String getLoadingMessage() {
        return AppContextHolder.getContext().getString(R.string.om_placing_an_order);
    }
}
