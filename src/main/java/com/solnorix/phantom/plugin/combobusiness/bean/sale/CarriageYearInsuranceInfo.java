/*
 * Holds an insured person, a plate number, the applicant unit and phone, a start date and a sum
 * insured for an annual policy sale, and implements InsuranceInfo over them. The same eight values
 * leave in two ways: through assembleParams under renamed keys, and through buildUrl with the
 * field names as keys.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import android.net.Uri;
import android.text.TextUtils;

import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 承运人雇主责任险年保
 */
public class CarriageYearInsuranceInfo implements InsuranceInfo, Serializable {

    /**
     * 被保人姓名
     */
    public String insuranceName;

    /**
     * 被保人证件号码
     */
    public String insuranceCertNo;

    /**
     * 被保人手机号
     */
    public String insuranceMobile;

    /**
     * 车牌号
     */
    public String voyNo;

    /**
     * 投保单位
     */
    public String appName;

    /**
     * 投保联系人电话
     */
    public String appTelNumber;

    /**
     * 生效日期
     * 起保时间
     */
    public String effectiveDate;

    /**
     * 保额
     */
    public float amount;

    @Override
    public boolean checkDataIntegrity() {
        // Valid only when all seven strings are non-empty and amount is above zero. For example,
        // amount 0 fails and amount 0.5 passes. The effectiveDate text is not parsed, so any
        // non-empty format is accepted.
        return !(TextUtils.isEmpty(insuranceName) ||
                TextUtils.isEmpty(insuranceCertNo) ||
                TextUtils.isEmpty(insuranceMobile) ||
                TextUtils.isEmpty(voyNo) ||
                TextUtils.isEmpty(appName) ||
                TextUtils.isEmpty(appTelNumber) ||
                TextUtils.isEmpty(effectiveDate) ||
                amount <= 0);
    }

    @Override
    public HashMap<String, Object> assembleParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("insuredName", insuranceName);               //被保人姓名
        params.put("insuredId", insuranceCertNo);               //被保人身份证号
        params.put("insuredMobile", insuranceMobile);           //手机号
        // voyNo, appName and appTelNumber are renamed here to plateNumber, applicantName and
        // applicantMobile.
        params.put("plateNumber", voyNo);                       //车牌号
        params.put("applicantName", appName);                   //投保单位
        params.put("applicantMobile", appTelNumber);            //投保联系人电话
        params.put("effectiveDate", effectiveDate);             //起保时间
        // amount is stored as a boxed Float rather than as text, unlike in buildUrl.
        params.put("singleAmount", amount);                     //保额

        return params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        // amount goes through String.valueOf, so a float of 1000 appears as 1000.0 in the query.
        builder.appendQueryParameter("insuranceName", insuranceName)
                .appendQueryParameter("insuranceCertNo", insuranceCertNo)
                .appendQueryParameter("insuranceMobile", insuranceMobile)
                .appendQueryParameter("voyNo", voyNo)
                .appendQueryParameter("appName", appName)
                .appendQueryParameter("appTelNumber", appTelNumber)
                .appendQueryParameter("effectiveDate", effectiveDate)
                .appendQueryParameter("amount", String.valueOf(amount));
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
