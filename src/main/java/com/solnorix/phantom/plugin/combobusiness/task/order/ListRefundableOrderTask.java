/*
 * Fetches the orders that can be returned and parses them into a list of RefundableOrder; the
 * caller passes the path, so the same task serves any endpoint with this reply shape.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.order.RefundableOrder;
import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;

import java.util.List;
import java.util.Map;

/**
 * 获取可申请退货的订单
 */
public class ListRefundableOrderTask extends PlutusServiceTask<List<RefundableOrder>> {

    public ListRefundableOrderTask(Activity activity, String url, Map<String, Object> params) {
        super(activity, url, params, new TypeToken<List<RefundableOrder>>() {
        }.getType());
    }

}
