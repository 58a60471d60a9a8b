/*
 * Rule row keyed by an ETC number prefix, naming the product codes the card may match and the
 * codes it must not match.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule;

import java.io.Serializable;

public class EtcCardProductRuleBean implements Serializable {

    public String etcPrefix;    // 1.  etc的前两位编码
    public String only_match_product;   // 2. 匹配的产品代码，没填写为空，后面的所有value只要有一个匹配到就行
    public String not_match_product;    // 3. 不匹配的产码代码，没填写为空，后面的所有value只要有一个匹配到就行

}
