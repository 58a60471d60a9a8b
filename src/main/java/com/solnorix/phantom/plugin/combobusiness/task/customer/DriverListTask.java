/*
 * Requests the driver list from a uc endpoint using params from the caller. An anonymous TypeToken
 * types the result as a List of NewDriverInfo, so the element type survives erasure.
 */
package com.solnorix.phantom.plugin.combobusiness.task.customer;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.task.UcServiceTask;

import java.util.List;
import java.util.Map;

/**
 * Get driver list.
 */

public class DriverListTask extends UcServiceTask<List<NewDriverInfo>> {
    public DriverListTask(Activity context, Map<String, Object> params) {
        super(context, "/mobile/user/driver/list", params, new TypeToken<List<NewDriverInfo>>() {
        }.getType());
    }
}
