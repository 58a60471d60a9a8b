/*
 * Lists the combos on sale, grouped under string keys, through the combo service base task, with
 * the dialog hook turned on.
 */
package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.task.ComboServiceTask;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListSaleComboTask extends
        ComboServiceTask<LinkedHashMap<String, List<ComboDetailInfo>>> {

    public ListSaleComboTask(Activity activity,
            final Map<String, Object> params) {
        // A LinkedHashMap is asked for so that Gson keeps the groups in the order their keys
        // appear in the reply, each key mapping to its list of ComboDetailInfo.
        super(activity, "/mobile/combo/list-sale-combo", params,
                new TypeToken<LinkedHashMap<String, List<ComboDetailInfo>>>() {
                }.getType());
    }

    @Override
    protected boolean shouldShowDialog() {
        return true;
    }
}
