/*
 * Loads one combo's details from the fixed get-detail-with-verify path through the combo service
 * base task, parsing the reply into a ComboDetailInfo.
 */
package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.task.ComboServiceTask;

import java.util.Map;

public class GetComboDetailTask extends ComboServiceTask<ComboDetailInfo> {

    public GetComboDetailTask(Activity activity, Map<String, Object> params) {
        super(activity, "/mobile/combo/get-detail-with-verify", params, ComboDetailInfo.class);
    }
}
