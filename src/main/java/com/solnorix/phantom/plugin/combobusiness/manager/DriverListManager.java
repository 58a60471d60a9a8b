/*
 * Pages through drivers using the shared list manager. The task is created without params because
 * the manager sets the page and extra params on it before executing it.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.task.customer.DriverListTask;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.util.List;

public class DriverListManager extends AbsListManager<NewDriverInfo> {
    @Override
    protected BaseProgressTask<List<NewDriverInfo>> createTask(Activity activity, Action action) {
        return new DriverListTask(activity, null);
    }
}
