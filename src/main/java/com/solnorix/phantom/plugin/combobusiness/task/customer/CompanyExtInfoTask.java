/*
 * Fetches a company's extra info as an etcc task and deserializes it into EntExtInfo. The
 * constructor first passes null params to the super call. It then builds a map that sends
 * companyId under the key uid and sets it with setTaskParams.
 */
package com.solnorix.phantom.plugin.combobusiness.task.customer;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.bean.customer.EntExtInfo;
import com.solnorix.phantom.plugin.combobusiness.task.EtccServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Task to get extra info of a company
 */

public class CompanyExtInfoTask extends EtccServiceTask<EntExtInfo> {

    public CompanyExtInfoTask(Activity activity, long companyId) {
        super(activity, "/mobile/get-company-ext", null, EntExtInfo.class);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", companyId);

        setTaskParams(params);
    }
}
