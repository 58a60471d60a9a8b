/*
 * Describes one product or gift line in a combo: identifiers, category, prices, refund flag,
 * amount, unit, and whether it is required. Every field is public and is also reachable through a
 * getter and a setter. Two of the flags are stored as ints but read back as booleans.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import java.io.Serializable;

public class ComboProduct implements Serializable {
    /**
     * The field name starts with a capital letter, so code that touches the field directly must
     * use SerialNo, not serialNo.
     */
    public String SerialNo;
    public boolean necessary;                  //是否必选项 true：必选 false：非必选
    public String categoryNo;
    public String categoryName;
    public float actualPrice;
    /**
     * canRefund stays a raw int code, unlike needSerialNo and needFillAmount, whose readers
     * convert to boolean.
     */
    public int canRefund;
    public long productId;
    public float originPrice;
    public int productAmount;                    //考虑字段取类型
    public String productName;
    public String productNo;
    public int productType;
    public float refundPrice;
    public String unitName;

    public int needSerialNo;

    /**
     * 是否需要填加购买数量
     */
    public boolean needAmount;

    /**
     * 是否需要填加购买数量
     */
    public int needFillAmount;

    /**
     * 是否是赠品
     */
    public boolean isGift;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(int productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public float getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(float refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Any positive needSerialNo reads as true. For example, 1 or 2 gives true, while 0 or a
     * negative value gives false.
     */
    public boolean getNeedSerialNo() {
        return needSerialNo > 0;
    }

    /**
     * Takes the raw int while the reader returns a boolean, so turning true or false back into
     * this field needs an explicit 1 or 0.
     */
    public void setNeedSerialNo(int needSerialNo) {
        this.needSerialNo = needSerialNo;
    }
    public boolean isNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(boolean needAmount) {
        this.needAmount = needAmount;
    }

    /**
     * Follows the same rule as getNeedSerialNo: needFillAmount 3 gives true and 0 gives false.
     * This flag is separate from needAmount, which is a plain boolean.
     */
    public boolean isNeedFillAmount() {
        return needFillAmount > 0;
    }

    public void setNeedFillAmount(int needFillAmount) {
        this.needFillAmount = needFillAmount;
    }

    /**
     * The field and this method share the name isGift; setGift writes the field.
     */
    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }
}
