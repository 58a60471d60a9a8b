/*
 * Holds a card check result. Only a checkResult of 1 counts as passed, so the default 0 or any
 * other code fails.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import java.io.Serializable;

public class VerifyEtcRechargeResult implements Serializable {

    public int checkResult;
    public String etcCardPrefix;
    public int etcCardTypeId;
    public String etcCardTypeDesc;

    /**
     * ETC卡校验结果是否通过
     */
    public boolean isValidatePass() {
        return checkResult == 1;
    }
}
