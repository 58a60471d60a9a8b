/*
 * Rule row that maps a product, also findable by its name, to the ETC card types it may and may
 * not match.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule;

import java.io.Serializable;

public class ProductToCardRuleBean implements Serializable {

    // 1. product和productName目的为了当pd-etc/servicecode不存在时通过productName找到对应的product
    public String product;  //  1.产品代码
    public String productName;  //  2.产码名称
    public String only_match_card;  // 3.匹配的etc卡类型代码，没填写则为空，下面只要有一个匹配到就行
    public String not_match_card;  // 4.不匹配的etc卡类型代码，没填写为空

}
