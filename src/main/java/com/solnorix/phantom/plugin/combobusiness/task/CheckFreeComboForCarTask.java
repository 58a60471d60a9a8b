package com.solnorix.phantom.plugin.combobusiness.task;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the given combo for the given driver. The task executes as soon as it is constructed.
 */

public class CheckFreeComboForCarTask extends ComboServiceTask<CheckFreeComboForCarTask.CheckResult> {

    /**
     * The constructor sets the parameters and calls execute, so creating an instance sends the
     * request.
     */
    public CheckFreeComboForCarTask(Activity context, long comboId, long driverId) {
        super(context, "/mobile/combo/check/etc-his-check", null, CheckResult.class);

        Map<String, Object> params = new HashMap<>(2);
        params.put("comboId", comboId);
        params.put("driverId", driverId);

        setTaskParams(params);
        execute();
    }

    @Override
    public boolean isHttpCodeSilent() {
        return true;
    }

    @Override
    public boolean isErrorCodeSilent() {
        return true;
    }

    public static class CheckResult implements Serializable {
        /**
         * 1 means the check passed.
         */
        public int checkResult;

        /**
         * Any other value, including the default 0, counts as not passed.
         */
        public boolean isCheckPass() {
            return checkResult == 1;
        }
    }
}
