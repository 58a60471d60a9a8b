/*
 * Holds the six fields of a vehicle and vessel tax form and exposes them through the insurance
 * form contract. checkDataIntegrity gates the data. The same fields then go into either a POST
 * parameter map or URI query parameters, always under keys equal to the field names. The two
 * getters return the insured person's ID and name.
 */
package com.solnorix.phantom.plugin.combobusiness.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 车船税信息
 */
public class InsuranceYearly3Info implements InsuranceInfo, Serializable {
    public String insuredName; //被保人
    public String insuredMobile; //被保人手机号
    public String insuredId; //被保人身份证
    public String plateNumber; //车牌号
    public String applicantName; //投保人
    public String applicantMobile; //投保人手机号

    @Override
    public boolean checkDataIntegrity() {
        // True only when all six fields are non-empty. TextUtils.isEmpty treats null and empty
        // strings alike, so any one missing field fails the whole check.
        return !(TextUtils.isEmpty(insuredName) ||
                TextUtils.isEmpty(insuredMobile) ||
                TextUtils.isEmpty(plateNumber) ||
                TextUtils.isEmpty(insuredId) ||
                TextUtils.isEmpty(applicantName) ||
                TextUtils.isEmpty(applicantMobile));
    }

    @Override
    public HashMap<String, Object> assembleParams() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("insuredName", insuredName);
        map.put("insuredMobile", insuredMobile);
        map.put("insuredId", insuredId);
        map.put("plateNumber", plateNumber);
        map.put("applicantName", applicantName);
        map.put("applicantMobile", applicantMobile);
        return map;
    }

    @Override
    public Uri.Builder buildUrl() {
        // The builder holds only query parameters. No scheme, authority or path is set here, and
        // values go in as they stand, without the integrity check.
        final Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("applicantName", applicantName)
                .appendQueryParameter("applicantMobile", applicantMobile)
                .appendQueryParameter("insuredName", insuredName)
                .appendQueryParameter("insuredMobile", insuredMobile)
                .appendQueryParameter("plateNumber", plateNumber)
                .appendQueryParameter("insuredId", insuredId);
        return builder;
    }

    @Override
    public String getInsuredId() {
        return insuredId;
    }

    @Override
    public String getInsuredName() {
        return insuredName;
    }
}
