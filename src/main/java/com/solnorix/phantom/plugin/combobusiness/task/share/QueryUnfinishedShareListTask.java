/*
 * Fetches the share steps still left unfinished from the query-continued-steps path on the loanAct
 * host, parsing the reply into an UnfinishedShareList.
 */
package com.solnorix.phantom.plugin.combobusiness.task.share;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.phantom.plugin.combobusiness.bean.share.UnfinishedShareList;
import com.solnorix.phantom.plugin.combobusiness.config.PathOwnerType;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;
import com.solnorix.plugincommons.host.HostProvider;

import java.util.Map;

public class QueryUnfinishedShareListTask extends BaseProgressTask<UnfinishedShareList> {

    public QueryUnfinishedShareListTask(Activity activity, Map<String, Object> params) {
        // Uses the same host, owner code and flag arguments as the step-completion task, so both
        // calls go to the same loanAct server.
        super(activity, HostProvider.getHost(PathOwnerType.loanAct), PathOwnerType.loanAct.code, "/app/activity/query-continued-steps", params, false, new TypeToken<UnfinishedShareList>() {
        }.getType(), true);
    }

}
