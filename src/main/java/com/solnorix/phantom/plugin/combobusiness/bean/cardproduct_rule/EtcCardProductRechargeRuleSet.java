/*
 * Groups the three kinds of ETC card and product rules. Each list starts empty, so a new set can
 * be iterated without null checks.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡号与产品兑换的规则集合
 */
public class EtcCardProductRechargeRuleSet implements Serializable {

    public List<EtcCardProductRuleBean> cardProductRules = new ArrayList<>();
    public List<ProductToCardRuleBean> productToCardRules = new ArrayList<>();
    public List<ProductRechargeRuleBean> productRechargeRules = new ArrayList<>();


}
