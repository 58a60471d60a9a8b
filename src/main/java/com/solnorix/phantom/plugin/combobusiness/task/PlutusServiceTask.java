/*
 * Abstract base that fixes ComboType.plutus as the type given to BaseProgressTask. Each subclass
 * constructor supplies the URL path, request params and response Type.
 */
package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.combotype.ComboType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Task to access APIs of the plutus type.
 */

public abstract class PlutusServiceTask<T> extends BaseProgressTask<T> {

    public PlutusServiceTask(Activity activity, String urlPath, Map<String, Object> params, Type type) {
        super(activity, ComboType.plutus, urlPath, params, type);
    }
}
