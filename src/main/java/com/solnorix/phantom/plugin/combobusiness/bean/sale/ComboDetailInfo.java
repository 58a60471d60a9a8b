/*
 * Describes one sellable combo: its codes, prices, sale rules and refund flags. It also holds the
 * products and gifts it bundles, both as flat lists and grouped as GroupProductVO. The two range
 * methods turn the minimum and maximum prices into display text through FloatFormatter.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import com.solnorix.phantom.plugin.combobusiness.utils.FloatFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//套餐信息实体
public class ComboDetailInfo implements Serializable {

    public static final String INSURANCE_RECHARGE_CODE = "BXYW100112";  //代售保险充值

    /**
     * 广告类型的商品的x坐标的key
     */
    public static final String GPSX = "GPSX";

    /**
     * 广告类型的商品的y坐标的key
     */
    public static final String GPSY = "GPSY";

    public long id;

    public int buyRestrictionId;

    public String code;

    public String abbreviation;

    public float actualPrice;

    public int status;

    public int salesQuantityLimit;

    public float originPrice;

    public String name;

    public String comboTypeCode;

    public String comboTypeName;

    public int comboTypeId;

    public float minActualPrice;

    public float minOriginPrice;

    public int giftGiveType; //0：比例放送，1：指定比例赠送

    public int comboCanRefund;

    public int giftCanRefund;

    public float giftLimitPrice;

    public String salesClient; //销售客户端代码

    public String salesTarget; //销售目标 0：用户，1：司机，2：货主

    public String salesArea;

    public String payerTypes;

    public String comboDescription;

    /**
     * gifts, products and both group lists start empty, so a new instance can be iterated at once.
     * restrictions has no default and is null until set.
     */
    public List<ComboProduct> gifts = new ArrayList<>();

    public List<ComboProduct> products = new ArrayList<>();

    public List<ComboRestriction> restrictions;

    public boolean canSale;

    public String disableReason;

    public List<GroupProductVO> giftGroups = new ArrayList<>();

    public List<GroupProductVO> productGroups = new ArrayList<>();

    public String getOriginPriceRange() {
        // Uses exact float comparison. Equal bounds give one formatted price; otherwise the two
        // are joined with a dash. For example, minOriginPrice 10 and originPrice 25 give
        // formatFloat(10) + "-" + formatFloat(25).
        return minOriginPrice == originPrice ? FloatFormatter.formatFloat(originPrice) : FloatFormatter.formatFloat(minOriginPrice) + "-" + FloatFormatter.formatFloat(originPrice);
    }

    public String getActualPriceRange() {
        return minActualPrice == actualPrice ? FloatFormatter.formatFloat(actualPrice) : FloatFormatter.formatFloat(minActualPrice) + "-" + FloatFormatter.formatFloat(actualPrice);
    }

}
