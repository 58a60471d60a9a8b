/*
 * Holds one row of an order list as a serializable bean with no logic: callers fill the public
 * fields directly, and only some of them have getters.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.order;

import java.io.Serializable;

/**
 * 订单列表的一条订单
 */
public class TradeOrderInfo implements Serializable {
    public String orderNo;
    public long comboId;
    /**
     * 2 to be paid, 1 done, 0 canceled, 4 partially refunded, 5 refunded
     */
    public int status;
    //see PayType
    public int payerType;
    public float actualAmount;
    //产品名称, 多个以顿号分隔
    public String products;
    public String buyerName;
    /**
     * Kept apart from buyerName, so the person who created the order can differ from the buyer.
     */
    public String creatorName;
    public long createTime;
    public long updateTime;
    /**
     * Same names as the sourceId and seller fields of TradeOrder.
     */
    public String sourceId;
    public String seller;

    public String getOrderNo() {
        return orderNo;
    }

    public float getActualAmount() {
        return actualAmount;
    }

    public String getProducts() {
        return products;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
