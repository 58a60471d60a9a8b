/*
 * Holds one order that a refund may be requested for, as a serializable bean with no logic of its
 * own: callers fill the public fields directly and read them back through plain getters.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.order;

import java.io.Serializable;

/**
 * 可申请退货的订单
 */
public class RefundableOrder implements Serializable {
    public String orderNo;
    public long comboId;
    public String comboName;
    public String buyerName;
    /**
     * Unlike the other fields, plateNumber has no getter, so it is read through the field itself.
     */
    public String buyerMobile;
    public String plateNumber;
    //付款人
    public String payerName;
    /**
     * Raw long timestamp, passed through exactly as it is set.
     */
    public long createTime;
    public float actualAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public long getComboId() {
        return comboId;
    }

    public String getComboName() {
        return comboName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getPayerName() {
        return payerName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getActualAmount() {
        return actualAmount;
    }
}
