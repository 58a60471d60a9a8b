/*
 * Holds a life insurance person's name, mobile number and ID certificate number behind the
 * insurance form contract. Its POST keys use the shared insured-person names, while its URL keys
 * use its own field names.
 */
package com.solnorix.phantom.plugin.combobusiness.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 人身险信息
 */
public class LifeInsuranceInfo implements InsuranceInfo, Serializable {
    public String insuranceName; //人员姓名
    public String insuranceMobile; //人员手机
    public String insuranceCertNo; //实名认证信息

    @Override
    public boolean checkDataIntegrity() {
        // Passes only when the name, certificate number and mobile number are all non-empty, with
        // null counting as empty.
        return !(TextUtils.isEmpty(insuranceName) ||
                TextUtils.isEmpty(insuranceCertNo) ||
                TextUtils.isEmpty(insuranceMobile));
    }

    @Override
    public HashMap<String, Object> assembleParams() {
        // Keys are renamed to insuredName, insuredId and insuredMobile, the same names
        // InsuranceYearly3Info uses, so both forms produce identical parameter names.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("insuredName", insuranceName);
        map.put("insuredId", insuranceCertNo);
        map.put("insuredMobile", insuranceMobile);
        return map;
    }

    @Override
    public Uri.Builder buildUrl() {
        final Uri.Builder builder = new Uri.Builder();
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
