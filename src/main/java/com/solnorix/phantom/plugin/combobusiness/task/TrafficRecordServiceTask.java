/*
 * Abstract base bound to ComboType.trafficRecord. ProxyEmployeeListTask extends it, passing its
 * query path and a Type for a list of ProxyEmployeeInfo through to BaseProgressTask.
 */
package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.combotype.ComboType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Task to access APIs of the traffic record type.
 */

public abstract class TrafficRecordServiceTask<T> extends BaseProgressTask<T> {

    public TrafficRecordServiceTask(Activity context, String urlPath, Map<String, Object> params, Type type) {
        super(context, ComboType.trafficRecord, urlPath, params, type);
    }
}
