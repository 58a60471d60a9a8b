/*
 * Abstract base bound to ComboType.uc for BaseProgressTask. DriverListTask extends it to fetch a
 * list of NewDriverInfo.
 */
package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.combotype.ComboType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class UcServiceTask<T> extends BaseProgressTask<T> {

    public UcServiceTask(Activity activity, String urlPath, Map<String, Object> params, Type type) {
        super(activity, ComboType.uc, urlPath, params, type);
    }
}
