/*
 * Works like the other service task bases but is tagged ComboType.etcc. Unlike them it is not
 * abstract, so it can be created directly with a path and a response Type.
 */
package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.combotype.ComboType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Task to access APIs of the etcc type.
 */

public class EtccServiceTask<T> extends BaseProgressTask<T> {

    public EtccServiceTask(Activity context, String urlPath, Map<String, Object> params, Type type) {
        super(context, ComboType.etcc, urlPath, params, type);
    }
}
