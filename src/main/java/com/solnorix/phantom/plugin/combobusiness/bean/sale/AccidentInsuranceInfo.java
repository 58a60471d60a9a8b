/*
 * Collects the insured person's name, certificate number and mobile for an insurance sale and
 * exposes them through the InsuranceInfo methods. checkDataIntegrity gates the data.
 * assembleParams and buildUrl then carry the same three values under different keys: insured* keys
 * in the map and insurance* keys in the query.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import android.net.Uri;
import android.text.TextUtils;

import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceInfo;

import java.io.Serializable;
import java.util.HashMap;

public class AccidentInsuranceInfo implements InsuranceInfo, Serializable {

    public String insuranceName;

    public String insuranceCertNo;

    public String insuranceMobile;

    @Override
    public boolean checkDataIntegrity() {
        // TextUtils.isEmpty is true for null or a zero-length string, so a value made only of
        // spaces still passes.
        if (TextUtils.isEmpty(insuranceName) ||
                TextUtils.isEmpty(insuranceCertNo) ||
                TextUtils.isEmpty(insuranceMobile)) {
            return false;
        }

        return true;
    }

    @Override
    public HashMap<String, Object> assembleParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("insuredName", insuranceName);               //被保人姓名
        params.put("insuredId", insuranceCertNo);               //被保人身份证号
        params.put("insuredMobile", insuranceMobile);           //手机号

        return params;
    }

    @Override
    public Uri.Builder buildUrl() {
        // Only a query is set on this builder. No scheme, authority or path is added here.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("insuranceName", insuranceName)
                .appendQueryParameter("insuranceCertNo", insuranceCertNo)
                .appendQueryParameter("insuranceMobile", insuranceMobile);
        return builder;
    }

    @Override
    public String getInsuredId() {
        return insuranceCertNo;
    }

    @Override
    public String getInsuredName() {
        return insuranceName;
    }
}
