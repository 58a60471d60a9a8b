/*
 * Decides whether an ETC card, known by its card number prefix, may be paired with a device, known
 * by a field such as snPrefix or juliType. The rule tree comes from online config, with a bundled
 * asset as the default, and is loaded by loadRules. Matching walks three layers in order: a combo
 * rule chosen by combo code, then a device rule chosen by the field value, then a card rule chosen
 * by card prefix. The first layer that applies decides the result, and if none applies the pair is
 * allowed.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.io.CloseUtils;
import com.solnorix.utils.io.thirdparty.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class EtcRuleMatcher {
    /**
     * Null until loadRules runs; every match call parses this string again.
     */
    private String ruleJson;

    public EtcRuleMatcher() {
    }

    /**
     * Applies a matched device rule's card lists: only_to_card's card_prefix string must contain
     * the prefix, and not_to_card's must not. A missing key skips that check, and ruleName is
     * never set here.
     */
    private RuleMatchResult matchCardRule(String cardNoPrefix, JsonObject deviceRule) {
        RuleMatchResult ruleMatchResult = new RuleMatchResult();
        //先检测 只能配给---
        JsonElement onlyToCard = deviceRule.get("only_to_card");
        if (onlyToCard == null) {
            //do nothing
        } else if (onlyToCard.getAsJsonObject().get("card_prefix") == null) {
            //do nothing
        } else {
            if (!onlyToCard.getAsJsonObject().get("card_prefix").getAsString().contains(cardNoPrefix)) {
                ruleMatchResult.matched = false;
                return ruleMatchResult;
            }
        }
        //再检测 不能配给---
        JsonElement notToCard = deviceRule.get("not_to_card");
        if (notToCard == null) {
            //do nothing
        } else if (notToCard.getAsJsonObject().get("card_prefix") == null) {
            //do nothing
        } else {
            if (notToCard.getAsJsonObject().get("card_prefix").getAsString().contains(cardNoPrefix)) {
                ruleMatchResult = new RuleMatchResult();
                ruleMatchResult.matched = false;
                return ruleMatchResult;
            }
        }
        ruleMatchResult.matched = true;
        return ruleMatchResult;
    }

    @Nullable
    private RuleMatchResult matchFieldRule(String fieldName, String fieldValue, JsonObject cardRuleObj) {
        RuleMatchResult result;
        //先检测 只能匹配的elem
        JsonElement onlyMatch = cardRuleObj.get("only_match");
        if (onlyMatch == null) {
            //do nothing
        } else if (onlyMatch.getAsJsonObject().get(fieldName) == null) {
            //do nothing
        } else {
            // The check uses substring containment. With only_match snPrefix "AB12,CD34", the
            // value "CD34" passes and so does "B1", while "EF56" fails.
            if (!onlyMatch.getAsJsonObject().get(fieldName).getAsString().contains(fieldValue)) {
                result = new RuleMatchResult();
                result.matched = false;
                result.ruleName = cardRuleObj.get("name").getAsString();
                return result;
            }
        }
//      再检测 不能匹配的elem
        JsonElement notMatch = cardRuleObj.get("not_match");
        if (notMatch == null) {
            //do nothing
        } else if (notMatch.getAsJsonObject().get(fieldName) == null) {
            //do nothing
        } else {
            if (notMatch.getAsJsonObject().get(fieldName).getAsString().contains(fieldValue)) {
                result = new RuleMatchResult();
                result.matched = false;
                result.ruleName = cardRuleObj.get("name").getAsString();
                return result;
            }
        }
        //匹配成功
        result = new RuleMatchResult();
        result.matched = true;
        return result;
    }

    /**
     * Must be called before any match method. Each call reads the asset and online config again.
     */
    public void loadRules() {
        ruleJson = loadRuleJson();
    }

    public RuleMatchResult matchSnPrefix(String comboCode, String cardNoPrefix, String snPrefix) {
        return matchRule("snPrefix", comboCode, cardNoPrefix, snPrefix);
    }

    public RuleMatchResult matchJuliType(String comboCode, @NonNull String cardNoPrefix, @NonNull String juliType) {
        return matchRule("juliType", comboCode, cardNoPrefix, juliType);
    }

    /**
     * fieldName selects the same key in every layer, so snPrefix rules and juliType rules sit side
     * by side in one rule tree.
     */
    private RuleMatchResult matchRule(String fieldName, String comboCode, @NonNull String cardNoPrefix, @NonNull String fieldValue) {
        RuleMatchResult result = new RuleMatchResult();
        try {
            JsonParser parser = new JsonParser();
            JsonElement rule = parser.parse(ruleJson);
            //>> 1 . 先根据 combo_code 匹配
            JsonObject matchedComboRule = null;
            JsonElement comboRules = rule.getAsJsonObject().get("combo_rule");
            if (comboRules != null) {
                JsonArray combo_rule = comboRules.getAsJsonArray();
                // There is no break, so if several combo rules share the code, the last one wins.
                for (int i = 0; i < combo_rule.size(); i++) {
                    JsonObject comboRuleObj = combo_rule.get(i).getAsJsonObject();
                    if (comboRuleObj.get("combo_code") == null) {
                        continue;
                    }
                    if (comboRuleObj.get("combo_code").getAsString().equals(comboCode)) {
                        matchedComboRule = comboRuleObj;
                    }
                }
            }
            // Without a matching combo rule, steps 2.1 and 2.2 are skipped and matching goes
            // straight to devices_rule.
            if (matchedComboRule != null) {
                //>> 2.1. 根据combo的only_device/not_device配置的规则
                JsonElement onlyDevice = matchedComboRule.get("only_device");
                if (onlyDevice == null) {
                    //do nothing
                } else if (onlyDevice.getAsJsonObject().get(fieldName) == null) {
                    //do nothing
                } else {
                    if (!onlyDevice.getAsJsonObject().get(fieldName).getAsString().contains(fieldValue)) {
                        result.matched = false;
                        return result;
                    }
                }
                JsonElement notDevice = matchedComboRule.get("not_device");
                if (notDevice == null) {
                    //do nothing
                } else if (notDevice.getAsJsonObject().get(fieldName) == null) {
                    //do nothing
                } else {
                    if (notDevice.getAsJsonObject().get(fieldName).getAsString().contains(fieldValue)) {
                        result.matched = false;
                        return result;
                    }
                }

                //>> 2.2. 根据combo的combo_card_rule配置的规则
                if (matchedComboRule.has("combo_card_rule")) {
                    // The first combo card rule whose cardNoPrefix equals the prefix decides the
                    // result outright. If none equals it, matching falls through to devices_rule.
                    JsonArray combo_card_rule = matchedComboRule.getAsJsonArray("combo_card_rule");
                    for (JsonElement cardRuleObj : combo_card_rule) {
                        String prefix = cardRuleObj.getAsJsonObject().get("cardNoPrefix").getAsString();
                        if (prefix.equals(cardNoPrefix)) {
                            return matchFieldRule(fieldName, fieldValue, cardRuleObj.getAsJsonObject());
                        }
                    }
                }
            }
            //>> 3. 根据 devices_rule 的规则
            JsonObject matchedDeviceRule = null;
            JsonElement devicesRules = rule.getAsJsonObject().get("devices_rule");
            if (devicesRules != null) {
                JsonArray deviceRule = devicesRules.getAsJsonArray();

                // Device rules match on equality rather than containment, and the last equal entry
                // wins.
                for (int i = 0; i < deviceRule.size(); i++) {
                    JsonObject deviceRuleObj = deviceRule.get(i).getAsJsonObject();
                    if (deviceRuleObj.get(fieldName) == null) {
                        continue;
                    }
                    if (deviceRuleObj.get(fieldName).getAsString().equals(fieldValue)) {
                        matchedDeviceRule = deviceRuleObj;
                    }
                }
            }
            //>> 存在 该型号 有在 该规则配置，则去按顺序匹配 type  ，不存在，则去按顺序匹配 指定卡号规则
            if (matchedDeviceRule != null) {
                //指定了型号，就不再匹配指定卡号规则
                return matchCardRule(cardNoPrefix, matchedDeviceRule);
            } else {
                // Reached only when no device rule names this field value. The last card_rule
                // entry whose cardNoPrefix equals the prefix is then checked with matchFieldRule.
                JsonObject matchedCardRule = null;
                //根据 指定卡号规则 匹配
                JsonElement cardRules = rule.getAsJsonObject().get("card_rule");
                if (cardRules != null) {
                    JsonArray cardRule = cardRules.getAsJsonArray();
                    for (int i = 0; i < cardRule.size(); i++) {
                        JsonObject cardRuleObj = cardRule.get(i).getAsJsonObject();
                        if (cardRuleObj.get("cardNoPrefix") == null) {
                            continue;
                        }
                        if (cardRuleObj.get("cardNoPrefix").getAsString().equals(cardNoPrefix)) {
                            matchedCardRule = cardRuleObj;
                        }
                    }
                }
                // When no combo, device or card rule applies, the pair is allowed; for example, a
                // rule tree of {} gives matched true.
                if (matchedCardRule != null) {
                    return matchFieldRule(fieldName, fieldValue, matchedCardRule);
                } else {
                    //3 三种规则 都没匹配到，说明没有规则
                    result.matched = true;
                }
            }
        } catch (JsonSyntaxException e) {
            // Only malformed JSON is caught, and it is reported as not matched. A value of the
            // wrong JSON type, such as an array where an object is expected, makes Gson throw
            // IllegalStateException, which propagates to the caller.
            e.printStackTrace();
            result = new RuleMatchResult();
            result.matched = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Online config under etcDevices_Card_match_rule overrides the bundled asset, which is read
     * first so it can serve as the default.
     */
    private String loadRuleJson() {
        String readAssetJson = readAssetJson(AppContextHolder.getContext());
        return AdminServiceProxy.getInstance().getOnlineConfig("etcDevices_Card_match_rule", readAssetJson);
    }

    @NonNull
    public String readAssetJson(Context ctx) {
        InputStream inputStream = null;
        try {
            inputStream = ctx.getAssets().open("etc_card_devices_rule.json");
            return StreamUtils.readToString(inputStream, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(inputStream);
        }
        return "{}";
    }

    /**
     * matched defaults to false, and ruleName is filled only when a field rule fails.
     */
    public static class RuleMatchResult {
        public boolean matched;
        public String ruleName;
    }
}
