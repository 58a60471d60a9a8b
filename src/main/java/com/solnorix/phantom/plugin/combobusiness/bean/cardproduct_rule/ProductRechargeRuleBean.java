/*
 * Rule row that ties a product code to a distance card type and a card number prefix.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule;

import java.io.Serializable;

public class ProductRechargeRuleBean implements Serializable {

    public String product;  //  1.产码代码
    public String juliType; //  2.距离卡类型
    public String snPrefix; //  3。卡的前12位编码

}
