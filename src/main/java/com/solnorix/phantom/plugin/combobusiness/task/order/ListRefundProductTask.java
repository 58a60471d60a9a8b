/*
 * Asks the fixed refund-product path for the products that can be returned and parses the reply
 * into a list of ComboProduct.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;

import java.util.List;
import java.util.Map;

/**
 * 获取可退货的产品列表
 */
public class ListRefundProductTask extends PlutusServiceTask<List<ComboProduct>> {

    public ListRefundProductTask(Activity activity, Map<String, Object> params) {
        // The anonymous TypeToken subclass keeps the full List<ComboProduct> type, which a plain
        // Class cannot carry because of erasure.
        super(activity, "/mobile/order/list-refund-product", params, new TypeToken<List<ComboProduct>>() {
        }.getType());
    }
}
