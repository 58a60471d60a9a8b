/*
 * Fetches a list of ProxyEmployeeInfo from a traffic record endpoint using params from the caller.
 * The nested ProxyParamsBuilder can build those params: a single map with the company id under
 * uid.
 */
package com.solnorix.phantom.plugin.combobusiness.task.customer;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.ProxyEmployeeInfo;
import com.solnorix.phantom.plugin.combobusiness.task.TrafficRecordServiceTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves the proxy employee list of a user.
 */

public class ProxyEmployeeListTask extends TrafficRecordServiceTask<List<ProxyEmployeeInfo>> {

    public ProxyEmployeeListTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/query/query-proxy-info", params, new TypeToken<List<ProxyEmployeeInfo>>() {
        }.getType());
    }

    /**
     * Has no state, so any instance gives the same map contents for the same id.
     */
    public static class ProxyParamsBuilder {
        public HashMap<String, Object> buildParams(long companyId) {
            // Builds a new map on each call, so callers can add entries without affecting other
            // requests.
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", companyId);
            return params;
        }
    }
}
