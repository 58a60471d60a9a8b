/*
 * Looks up a card number from the fixed query-card-no path through the ETCC service base task and
 * returns the reply as a String.
 */
package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.task.EtccServiceTask;

import java.util.Map;

public class QueryCardNoTask extends EtccServiceTask<String> {

    public QueryCardNoTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/query-card-no", params, String.class);
    }
}
