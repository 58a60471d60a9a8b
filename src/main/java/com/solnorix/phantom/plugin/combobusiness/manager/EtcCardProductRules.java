/*
 * Looks up ETC card product rules in a JSON rule set that is read from an app asset on every call
 * and parsed with Gson. The three lookups find a recharge rule or a product-to-card rule by
 * product code, or a card product rule by card number prefix. Each returns the first match, or
 * null when nothing matches. Only the product-to-card lookup lets online config override the
 * asset, which it passes as the default.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.EtcCardProductRechargeRuleSet;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.EtcCardProductRuleBean;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.ProductRechargeRuleBean;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.ProductToCardRuleBean;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.CloseUtils;
import com.solnorix.utils.io.thirdparty.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class EtcCardProductRules {

    /**
     * cardProductCode must be non-null, because equals is called on it; a rule with a null product
     * simply never matches.
     */
    public static ProductRechargeRuleBean findProductRechargeRule(String cardProductCode) {
        String json = readRuleJson();

        EtcCardProductRechargeRuleSet ruleSet = parseRuleSet(json);
        List<ProductRechargeRuleBean> productRules = ruleSet.productRechargeRules;
        for (ProductRechargeRuleBean productRule : productRules) {
            if (cardProductCode.equals(productRule.product)) {
                return productRule;
            }
        }
        return null;
    }

    public static ProductToCardRuleBean findProductToCardRule(String cardProductCode) {
        // The asset is read even when online config exists, because it is passed as the default
        // argument.
        String json = AdminServiceProxy.getInstance().getOnlineConfig(
                "card_product_recharge_rule",
                readRuleJson());

        EtcCardProductRechargeRuleSet ruleSet = parseRuleSet(json);
        List<ProductToCardRuleBean> productRules = ruleSet.productToCardRules;
        for (ProductToCardRuleBean productRule : productRules) {
            if (cardProductCode.equals(productRule.product)) {
                return productRule;
            }
        }
        return null;
    }

    public static EtcCardProductRuleBean findCardProductRule(String cardNo) {
        String json = readRuleJson();

        EtcCardProductRechargeRuleSet ruleSet = parseRuleSet(json);
        List<EtcCardProductRuleBean> productRules = ruleSet.cardProductRules;
        for (EtcCardProductRuleBean productRule : productRules) {
            // The first prefix match wins, so rule order matters. With rules 31 then 3101, card
            // 310123 returns the 31 rule.
            if (cardNo.startsWith(productRule.etcPrefix)) {
                return productRule;
            }
        }
        return null;
    }

    private static EtcCardProductRechargeRuleSet parseRuleSet(String json) {
        return GsonHolder.getInstance().fromJson(json, EtcCardProductRechargeRuleSet.class);
    }

    /**
     * An IOException is logged and gives "{}", so parsing still produces a rule set object instead
     * of failing.
     */
    private static String readRuleJson() {
        InputStream inputStream = null;
        try {
            inputStream = AppContextHolder.getContext().getAssets().open("etc_card_product_recharge_rule.json");
            return StreamUtils.readToString(inputStream, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(inputStream);
        }
        return "{}";
    }
}
