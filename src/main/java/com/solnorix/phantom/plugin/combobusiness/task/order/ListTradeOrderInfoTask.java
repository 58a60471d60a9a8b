/*
 * Fetches a list of TradeOrderInfo from a caller-supplied path; the Gson TypeToken keeps the
 * generic List type so each element is parsed as TradeOrderInfo.
 */
package com.solnorix.phantom.plugin.combobusiness.task.order;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrderInfo;
import com.solnorix.phantom.plugin.combobusiness.task.PlutusServiceTask;

import java.util.List;
import java.util.Map;

/**
 * 获取订单信息列表
 */
public class ListTradeOrderInfoTask extends PlutusServiceTask<List<TradeOrderInfo>> {

    public ListTradeOrderInfoTask(Activity activity, String url, Map<String, Object> params) {
        super(activity, url, params, new TypeToken<List<TradeOrderInfo>>() {
        }.getType());
    }

}
