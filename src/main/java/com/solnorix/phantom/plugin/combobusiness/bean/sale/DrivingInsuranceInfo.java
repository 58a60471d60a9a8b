/*
 * Holds the insured person, plate number, pic1 and pic2, and a delivery recipient for a policy
 * sale, and implements InsuranceInfo over them. Unlike the other two insurance classes here, the
 * map keys and the query keys are the same field names.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import android.net.Uri;
import android.text.TextUtils;

import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceInfo;

import java.io.Serializable;
import java.util.HashMap;

public class DrivingInsuranceInfo implements InsuranceInfo, Serializable {

    /**
     * 被保人姓名
     */
    public String insuredName;
    /**
     * 被保人身份证号
     */
    public String insuredId;
    /**
     * 手机号
     */
    public String insuredMobile;
    /**
     * 车牌号
     */
    public String plateNumber;
    /**
     * 行驶证正面照
     */
    public String pic1;

    /**
     * 行驶证副页照
     */
    public String pic2;

    /**
     * 收件人
     */
    public String rcvName;

    /**
     * 收件人手机
     */
    public String rcvTel;

    /**
     * 收件地址
     */
    public String rcvAddr;

    @Override
    public boolean checkDataIntegrity() {
        // Only the first six fields are required. rcvName, rcvTel and rcvAddr may be empty and
        // still pass.
        return !(TextUtils.isEmpty(insuredName) ||
                TextUtils.isEmpty(insuredId) ||
                TextUtils.isEmpty(insuredMobile) ||
                TextUtils.isEmpty(plateNumber) ||
                TextUtils.isEmpty(pic1) ||
                TextUtils.isEmpty(pic2));
    }

    @Override
    public HashMap<String, Object> assembleParams() {
        // All nine fields are put, including recipient values that validation never checked, so
        // null can appear as a map value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("insuredName", insuredName);
        params.put("insuredId", insuredId);
        params.put("insuredMobile", insuredMobile);
        params.put("plateNumber", plateNumber);
        params.put("pic1", pic1);
        params.put("pic2", pic2);
        params.put("rcvName", rcvName);
        params.put("rcvTel", rcvTel);
        params.put("rcvAddr", rcvAddr);

        return params;

    }

    @Override
    public Uri.Builder buildUrl() {
        // Uses the same nine keys as assembleParams. The builder carries only a query, with no
        // scheme or path.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("insuredName", insuredName)
                .appendQueryParameter("insuredId", insuredId)
                .appendQueryParameter("insuredMobile", insuredMobile)
                .appendQueryParameter("plateNumber", plateNumber)
                .appendQueryParameter("pic1", pic1)
                .appendQueryParameter("pic2", pic2)
                .appendQueryParameter("rcvName", rcvName)
                .appendQueryParameter("rcvTel", rcvTel)
                .appendQueryParameter("rcvAddr", rcvAddr);

        return builder;
    }

    @Override
    public String getInsuredId() {
        // Returns the same value that assembleParams sends under the insuredId key.
        return insuredId;
    }

    @Override
    public String getInsuredName() {
        return insuredName;
    }
}
