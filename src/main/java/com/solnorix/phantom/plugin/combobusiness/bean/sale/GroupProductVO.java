/*
 * Groups combo products under one id and name, with a sale mode and gift rules, and derives price
 * bounds and display ranges from groupProducts. Each bound method scans the whole list on every
 * call. The two enums turn stored int codes such as saleMode and giftCanRefund into text.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import com.solnorix.admin.commons.util.StringUtil;
import com.solnorix.phantom.plugin.combobusiness.utils.FloatFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupProductVO implements Serializable {

    public long groupId;
    public String groupName;

    public float giftLimitPrice;
    public int giftCanRefund;
    public int saleMode;
    public List<ComboProduct> groupProducts = new ArrayList<>();

    public boolean isGiftGroup;

    public float getMaxPrice() {
        // Starting at 0 means an empty list returns 0, and a list whose actual prices are all
        // negative also returns 0.
        float maxPrice = 0;
        for (ComboProduct comboProduct : groupProducts) {
            if (comboProduct.getActualPrice() > maxPrice) {
                maxPrice = comboProduct.getActualPrice();
            }
        }
        return maxPrice;
    }

    public float getMinPrice() {
        // An empty list gives 0. Otherwise the first product seeds the scan; for example, prices
        // 12, 8 and 20 give 8.
        if (groupProducts.isEmpty()) {
            return 0;
        }
        float minPrice = groupProducts.get(0).getActualPrice();
        for (ComboProduct comboProduct : groupProducts) {
            if (comboProduct.getActualPrice() < minPrice) {
                minPrice = comboProduct.getActualPrice();
            }
        }
        return minPrice;
    }

    public float getOriginalMaxPrice() {
        // Runs the same scan as getMaxPrice but on originPrice, with the same floor of 0.
        float maxPrice = 0;
        for (ComboProduct comboProduct : groupProducts) {
            if (comboProduct.getOriginPrice() > maxPrice) {
                maxPrice = comboProduct.getOriginPrice();
            }
        }
        return maxPrice;
    }

    public float getOriginalMinPrice() {
        if (groupProducts.isEmpty()) {
            return 0;
        }
        float minPrice = groupProducts.get(0).getOriginPrice();
        for (ComboProduct comboProduct : groupProducts) {
            if (comboProduct.getOriginPrice() < minPrice) {
                minPrice = comboProduct.getOriginPrice();
            }
        }
        return minPrice;
    }

    public String getOriginalPriceRange() {
        // Gives a single value when the bounds match, for example one product at 15. Otherwise it
        // gives min, dash, max; for example, prices 12 and 20 give formatFloat(12) + "-" +
        // formatFloat(20).
        return getOriginalMinPrice() == getOriginalMaxPrice() ?
                FloatFormatter.formatFloat(getOriginalMinPrice()) :
                StringUtil.concat(FloatFormatter.formatFloat(getOriginalMinPrice()), "-", FloatFormatter.formatFloat(getOriginalMaxPrice()));
    }

    public String getPriceRange() {
        // Each bound is computed once for the comparison and again for the text, so the list is
        // scanned up to four times.
        return getMinPrice() == getMaxPrice() ? FloatFormatter.formatFloat(getMinPrice()) :
                StringUtil.concat(FloatFormatter.formatFloat(getMinPrice()), "-", FloatFormatter.formatFloat(getMaxPrice()));
    }

    public enum SALEMODE {
        CHOOSE_ONE(0, "多选一"),
        AMOUNT_AND_LIMIT(1, "金额和");

        private int mCode;
        private String mDesc;

        SALEMODE(int code, String desc) {
            mCode = code;
            mDesc = desc;
        }

        /**
         * Searches values() in order by code. An unknown code such as 5 returns an empty string
         * rather than null.
         */
        public final static String des(int code) {
            for (SALEMODE type : values()) {
                if (type.mCode == code) {
                    return type.mDesc;
                }
            }
            return "";
        }
    }

    public enum REFUNDABLE {
        DISABLE(0, "不可退"),
        ENABLE(1, "可退");

        private int mCode;
        private String mDesc;

        REFUNDABLE(int code, String desc) {
            mCode = code;
            mDesc = desc;
        }

        /**
         * Uses the same lookup as SALEMODE.des: 0 and 1 map to their texts, and any other code
         * maps to an empty string.
         */
        public final static String des(int code) {
            for (REFUNDABLE type : values()) {
                if (type.mCode == code) {
                    return type.mDesc;
                }
            }
            return "";
        }
    }
}
