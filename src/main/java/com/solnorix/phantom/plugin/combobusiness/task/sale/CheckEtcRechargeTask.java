/*
 * Checks an ETC recharge before it goes ahead, calling the fixed etc-check path through the combo
 * service base task and parsing the reply into a VerifyEtcRechargeResult.
 */
package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.bean.sale.VerifyEtcRechargeResult;
import com.solnorix.phantom.plugin.combobusiness.task.ComboServiceTask;

import java.util.Map;

/**
 * @Description:ETC充值前校验
 */
public class CheckEtcRechargeTask extends ComboServiceTask<VerifyEtcRechargeResult> {

    public CheckEtcRechargeTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/combo/check/etc-check", params, VerifyEtcRechargeResult.class);
    }
}
