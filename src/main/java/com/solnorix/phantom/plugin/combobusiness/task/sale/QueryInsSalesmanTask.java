package com.solnorix.phantom.plugin.combobusiness.task.sale;

import android.app.Activity;

import com.solnorix.phantom.plugin.combobusiness.bean.InsSalesman;
import com.solnorix.phantom.plugin.combobusiness.config.PathOwnerType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;

import java.util.Map;

// 获得业务员信息
// 复用PathOwnerType.pis 的资源
public class QueryInsSalesmanTask extends BaseProgressTask<InsSalesman> {

    public QueryInsSalesmanTask(Activity activity, Map<String, Object> params) {
        // Built on BaseProgressTask directly with PathOwnerType.pis instead of a service task base
        // class.
        super(activity, PathOwnerType.pis, "/insurance/crm/query.do", params, InsSalesman.class);
    }

}
