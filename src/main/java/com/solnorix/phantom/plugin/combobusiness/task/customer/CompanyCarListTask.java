/*
 * Requests the company car list as an etcc task, using params the caller builds. The anonymous
 * TypeToken makes the result type a List of EntEtcVehicle rather than an erased List.
 */
package com.solnorix.phantom.plugin.combobusiness.task.customer;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.EntEtcVehicle;
import com.solnorix.phantom.plugin.combobusiness.task.EtccServiceTask;

import java.util.List;
import java.util.Map;

public class CompanyCarListTask extends EtccServiceTask<List<EntEtcVehicle>> {
    public CompanyCarListTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/query-company-car-list", params,
                new TypeToken<List<EntEtcVehicle>>() {
                }.getType());
    }
}
