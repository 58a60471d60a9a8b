/*
 * Holds one purchase condition attached to a combo: its ids, condition code, name, setting and
 * description, plus whether it was verified and any failure reason. Codes are Strings, so matches
 * must use equals. The constants below give names to code values.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import java.io.Serializable;

public class ComboRestriction implements Serializable {

    public long id;
    public long restrictionId;
    public String conditionCode;
    public long conditionId;
    public String conditionName;
    public String conditionSetting;
    public String conditionSettingDesc;
    public String description;
    /**
     * A new instance reads as unverified, because the field defaults to false until it is set.
     */
    public boolean verified;
    public String verifyFailedReason;

    /**
     * The codes mix purely numeric and letter-prefixed shapes. Compare them with conditionCode
     * using equals, never ==.
     */
    public static final String ETC_CONDITION_CODE = "10001";
    public static final String BLANK_NOTE_CONDITION_CODE = "10002";
    public static final String UNBUY_PRODUCT_CODE = "10003";
    public static final String REGION_CONDITION_CODE = "M0002";
    public static final String CUSTOMER_SALE_REGION_CONDITION_CODE = "M0004";
    public static final String CHANNEL_PAYMENT = "M0005";
    public static final String SALE_CLIENT_CODE = "H9999";


    /**
     * The getter and setter pairs below wrap the public fields one to one, and nothing is
     * validated on set.
     */
    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public long getConditionId() {
        return conditionId;
    }

    public void setConditionId(long conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionSetting() {
        return conditionSetting;
    }

    public void setConditionSetting(String conditionSetting) {
        this.conditionSetting = conditionSetting;
    }

    public String getConditionSettingDesc() {
        return conditionSettingDesc;
    }

    public void setConditionSettingDesc(String conditionSettingDesc) {
        this.conditionSettingDesc = conditionSettingDesc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRestrictionId() {
        return restrictionId;
    }

    public void setRestrictionId(long restrictionId) {
        this.restrictionId = restrictionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * True only for ETC_CONDITION_CODE. Because the constant is the receiver of equals, a null
     * conditionCode gives false instead of throwing. Every other code, including the region and
     * payment ones, also gives false.
     */
    public boolean isNeedVerifyByUser() {
        return ETC_CONDITION_CODE.equals(this.conditionCode);
    }
}
