package com.solnorix.phantom.plugin.combobusiness.bean.order;

import java.io.Serializable;

/**
 * 下单结果: the order just created, with what the cashier needs to pay it.
 */
public class TradeOrder implements Serializable {
    public String orderNo;
    //支付流水号
    public String tradeNo;
    //应付金额(元)
    public float amount;
    public String sourceId;
    //收款方
    public String seller;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public float getAmount() {
        return amount;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSeller() {
        return seller;
    }
}
