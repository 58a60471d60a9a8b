/*
 * Base class for host HTTP tasks that can show a blocking progress dialog while the request runs.
 * The task registers itself as its own listener. execute shows the dialog first, and the success,
 * failure and error callbacks each close it. Subclasses opt in by overriding shouldShowDialog and
 * may change the loading message or whether the dialog can be cancelled. The class also reports
 * the plugin's identity from AppConfig.
 */
package com.solnorix.plugin.admin.commons.task2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.ui.message.PageLoader;
import com.solnorix.host.client.http.wlqq.WlqqTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.R;
import com.solnorix.plugin.admin.commons.app.AppConfig;
import com.solnorix.plugincommons.api.ServiceApi;
import com.solnorix.utils.CameraHelper;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseProgressTask<T> extends WlqqTask<T> implements WlqqTaskListener<T> {
    private Activity activity;
    private Dialog progressDialog;

    public BaseProgressTask(
            final Activity activity,
            String moduleName,
            String actionName,
            String path,
            Map<String, Object> params,
            boolean encodeResponse,
            Type dataType,
            boolean sign) {
        // Both constructors use the fixed "/v2.0/mobile/dispatch.do" path. Here sign fills two of
        // the flag arguments and encodeResponse fills a third; the ServiceConfig constructor sets
        // all three to true.
        super(moduleName, actionName, path, params, sign, true, sign, "/v2.0/mobile/dispatch.do", false, encodeResponse, null, dataType);
        setTaskListener(this);
        this.activity = activity;
    }

    public BaseProgressTask(Activity activity, ServiceApi.ServiceConfig serviceConfig, String path, Map<String, Object> params, Type type) {
        super(ServiceApi.getModuleName(serviceConfig), serviceConfig.actionName, path, params, true, true, true, "/v2.0/mobile/dispatch.do", false, true, null, type);
        setTaskListener(this);
        this.activity = activity;
    }

    /**
     * Runs before the request starts. Exceptions from building or showing the dialog are caught,
     * so they never stop the request.
     */
    private void showDialogIfNeeded() {
        try {
            if(shouldShowDialog() && activity != null) {
                progressDialog = createDialog(activity);

                // createDialog already calls show, so the isShowing check prevents a second show.
                // A null dialog, which createDialog returns for a finishing activity, is skipped.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute() {
        showDialogIfNeeded();
        super.execute();
    }

    protected Dialog createDialog(Activity activity) {
        Dialog anim = null;
        // A finishing or null activity gets no dialog, and null is returned. If show fails, the
        // error is logged and the dialog is still returned.
        if(activity != null && !activity.isFinishing()) {
            anim = new Dialog(activity, R.style.progress_dialog);
            View v = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog, null);
            TextView tv = (TextView)v.findViewById(R.id.message);
            tv.setText(getLoadingMessage());
            anim.setContentView(v);
            anim.setCanceledOnTouchOutside(false);
            anim.setCancelable(isDialogCancelable());
            anim.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            try {
                anim.show();
            } catch (Exception e) {
                CameraHelper.error("BaseNewNearByTask", e.toString());
            }
        }
        return anim;

    }

    protected String getLoadingMessage(){
        return activity != null ? activity.getString(R.string.msg_loading) : "";
    }
    protected boolean isDialogCancelable(){
        return true;
    }

    /**
     * Returns false by default, so no dialog appears unless a subclass overrides this.
     */
    protected boolean shouldShowDialog() {
        return false;
    }

    protected void dismissDialog() {
        try {
            // Dismisses only while shouldShowDialog still returns true. The reference is cleared
            // in finally either way, so a later execute starts with no dialog.
            if(shouldShowDialog()) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }
    }

    /**
     * Dismissal happens in these callbacks, so a subclass that overrides them must call super to
     * close the dialog.
     */
    @Override
    public void onSuccess(T result) {
        dismissDialog();
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String message) {
        dismissDialog();
    }

    @Override
    public void onError(String errorCode, String message) {
        dismissDialog();
        // Unlike onFailure, onError also shows the message to the user through PageLoader.
        PageLoader.getInstance().showMessage(message);
    }

    @Override
    public String getPluginApplicationId() {
        return AppConfig.applicationId;
    }

    @Override
    public String getPluginVersionName() {
        return AppConfig.appName;
    }

    @Override
    public int getPluginVersionCode() {
        return AppConfig.versionCode;
    }
}
