/*
 * Marks an activity step as done by calling the do-activity-step path on the loanAct host and
 * parsing the reply as an Integer, with the dialog hook turned on.
 */
package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.config.PathOwnerType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;
import com.solnorix.plugincommons.host.HostProvider;

import java.util.Map;

//完成步骤
public class DoActivityStepTask extends BaseProgressTask<Integer> {

    public DoActivityStepTask(Activity activity, Map<String, Object> params) {
        // The host and its code both come from PathOwnerType.loanAct, so the request goes to that
        // owner's server and not to the combo or order service.
        super(activity, HostProvider.getHost(PathOwnerType.loanAct), PathOwnerType.loanAct.code,
                "/app/activity/do-activity-step", params, false, Integer.class, true);
    }

    @Override
    protected boolean shouldShowDialog() {
        return true;
    }

}
