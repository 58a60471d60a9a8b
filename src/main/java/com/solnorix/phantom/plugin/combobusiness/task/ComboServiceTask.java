/*
 * Abstract base for tasks tagged ComboType.combo. Subclasses supply the path, params and response
 * Type, and this class passes them with that tag to BaseProgressTask.
 */
package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.combotype.ComboType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Represents task of combo type.
 */

public abstract class ComboServiceTask<T> extends BaseProgressTask<T> {

    public ComboServiceTask(Activity context, String urlPath, Map<String, Object> params, Type type) {
        super(context, ComboType.combo, urlPath, params, type);
    }
}
