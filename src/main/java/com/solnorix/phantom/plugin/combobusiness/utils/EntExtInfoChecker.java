/*
 * Fetches an enterprise user's extra info with an asynchronous task and passes it to the callback
 * only when the enterprise has both a company licence and an ETC card. If either is missing, a
 * toast says which one and the callback is not called. Failure and error results go to the task's
 * default handling and also leave the callback uncalled.
 */
package com.solnorix.phantom.plugin.combobusiness.utils;

import android.app.Activity;

import com.solnorix.admin.commons.callback.ActionResult;
import com.solnorix.admin.commons.callback.ResultCallback;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.EntExtInfo;
import com.solnorix.phantom.plugin.combobusiness.task.customer.CompanyExtInfoTask;
import com.solnorix.ui.toast.ToastManager;

public final class EntExtInfoChecker {

    /**
     * 检测当前企业用户是否存在企业执照
     */
    public static void checkEntExtInfo(final ResultCallback<EntExtInfo> callback,
                                       Activity activity, long userId) {
        new CompanyExtInfoTask(activity, userId) {
            @Override
            public void onSuccess(EntExtInfo result) {
                handleInfo(result);
            }

            public void handleInfo(EntExtInfo entExtInfo) {
                // Runs the task's base success handling before the checks.
                super.onSuccess(entExtInfo);
                // Both values are tested with > 0, and the licence is checked first, so an
                // enterprise lacking both sees only the licence toast. For example,
                // haveCompanyLicense 1 with haveCompanyCard 0 gives the no-ETC toast.
                if (entExtInfo.haveCompanyLicense > 0) {
                    if (entExtInfo.haveCompanyCard > 0) {
                        ActionResult<EntExtInfo> result = new ActionResult<>(true, entExtInfo);
                        callback.onResult(result);
                    } else {
                        //企业没有ETC卡
                        ToastManager.getInstance().show(R.string.toast_no_ent_etc);
                        return;
                    }
                } else {
                    //企业没有企业执照
                    ToastManager.getInstance().show(R.string.toast_no_ent_license);
                    return;
                }

            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errorMessage) {
                super.onFailure(status, errorMessage);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        }.execute();
    }
}
