/*
 * Asks the server whether the ETC card number typed into an EtcLimitConditionView can be recharged
 * for a given driver, combo and plate. A local length check runs first. The request then runs as
 * an anonymous CheckEtcRechargeTask whose handlers mark the view as verified or not. The caller's
 * callback fires only when the server reports a pass.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.app.Activity;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.VerifyEtcRechargeResult;
import com.solnorix.phantom.plugin.combobusiness.task.sale.CheckEtcRechargeTask;
import com.solnorix.phantom.plugin.combobusiness.widget.EtcLimitConditionView;
import com.solnorix.ui.toast.ToastManager;

import java.util.HashMap;

public class EtcRechargeVerifier {
    private final EtcLimitConditionView cardInput;

    public EtcRechargeVerifier(EtcLimitConditionView cardInput) {
        this.cardInput = cardInput;
    }

    public void verify(
            Activity activity,
            long driverId,
            long comboId,
            String comboCode,
            String plateNumber,
            int plateNumberType,
            final VerifyCallback callback
    ) {
        // Card numbers shorter than 10 characters stop here with a toast. No request is sent, the
        // view's verified status is left as it was, and the callback is not called.
        if (cardInput.getEtcCardNo().length() < 10) {
            ToastManager.getInstance().show(R.string.etc_card_no_length_limit);
            return;
        }

        new CheckEtcRechargeTask(
                activity,
                buildVerifyParams(
                        driverId,
                        comboId,
                        comboCode,
                        plateNumber,
                        plateNumberType)
        ) {

            @Override
            public void onSuccess(VerifyEtcRechargeResult result) {
                handleVerifyResult(result);
            }

            // super.onSuccess runs first, so the base task's own success handling happens before
            // the view and the callback are updated.
            public void handleVerifyResult(VerifyEtcRechargeResult result) {
                super.onSuccess(result);
                if (result.isValidatePass()) {
                    cardInput.setVerifiedStatus(true);
                    callback.onVerified(result);
                } else {
                    cardInput.setVerifiedStatus(false);
                    // A failed check with checkResult 0 shows the recharge-check message; any
                    // other value shows the type-check message.
                    if (result.checkResult == 0) {
                        ToastManager.getInstance().show(R.string.etc_recharge_check_fail);
                    } else {
                        ToastManager.getInstance().show(R.string.etc_type_check_fail);
                    }
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status notifyType, String errorMessage) {
                // Network or server failures mark the card unverified without calling the
                // callback.
                super.onFailure(notifyType, errorMessage);
                cardInput.setVerifiedStatus(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                cardInput.setVerifiedStatus(false);
            }
        }.execute();
    }

    private HashMap<String, Object> buildVerifyParams(
            long driverId, long comboId,
            String comboCode, String plateNumber, int plateNumberType) {

        HashMap<String, Object> params = new HashMap<>();
        // The card number is read from the view when the params are built, so it is the same
        // number that passed the length check.
        params.put("etcCardNo", cardInput.getEtcCardNo());
        params.put("userId", driverId);
        params.put("comboId", comboId);
        params.put("comboCode", comboCode);
        params.put("plateNumber", plateNumber);
        params.put("plateNumberType", plateNumberType);
        return params;
    }

    public interface VerifyCallback {
        void onVerified(VerifyEtcRechargeResult result);
    }
}
