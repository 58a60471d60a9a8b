/*
 * Orders combo categories keyed by name and filters them down to those with saleable combos.
 * sortCategories reads a JSON list of sort rules from online config and picks the rule whose
 * userType matches. It emits the categories named by that rule first, in rule order, then any
 * other keys in the map's insertion order. It fills the two caller lists in parallel and returns a
 * map in the same order. collectSaleableCategories can take such a category list with the sku map
 * and keep only categories that have a combo whose canSale is true, again writing parallel lists.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.bean.ComboSortRule;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboCategory;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Responsible for building and sorting combo categories
 */

public class ComboCategoryBuilder {

    /**
     * Collects the categories that contain at least one saleable combo, together with those combos.
     */
    public void collectSaleableCategories(LinkedHashMap<String, List<ComboDetailInfo>> comboSkuMap,
                                          ArrayList<ComboCategory> comboCategories,
                                          ArrayList<ComboCategory> saleableComboCategories,
                                          List<List<ComboDetailInfo>> saleableComboDetails) {
        // Each category name must be a key of comboSkuMap; a missing key gives a null list and the
        // inner loop throws NullPointerException.
        for (ComboCategory comboCategory : comboCategories) {
            List<ComboDetailInfo> combos = comboSkuMap.get(comboCategory.categoryName);
            List<ComboDetailInfo> saleableCombos = new ArrayList<>();
            for (ComboDetailInfo comboDetail : combos) {
                if (comboDetail.canSale) {
                    saleableCombos.add(comboDetail);
                }
            }

            // Categories with no combos, or none saleable, are dropped from both outputs, so index
            // i of saleableComboCategories matches index i of saleableComboDetails.
            if (!saleableCombos.isEmpty()) {
                saleableComboCategories.add(comboCategory);
                saleableComboDetails.add(saleableCombos);
            }
        }
    }

    /**
     * Sort combos according to their rules. Keys matched by a rule are removed from {@code comboSkuMap}.
     *
     * @param comboSkuMap               sku map
     * @param userType                  user type according to which combos are sorted
     * @param resultComboCategories     sorted combo categories
     * @param correspondingComboDetails combo details of each sorted category, in the same order
     * @return Sorted sku map
     */
    public LinkedHashMap<String, List<ComboDetailInfo>> sortCategories(
            LinkedHashMap<String, List<ComboDetailInfo>> comboSkuMap, int userType,
            ArrayList<ComboCategory> resultComboCategories,
            List<List<ComboDetailInfo>> correspondingComboDetails) {
        // A LinkedHashMap keeps keys in the order they are put, which is the sorted order.
        LinkedHashMap<String, List<ComboDetailInfo>> resultMap = new LinkedHashMap<>();

        // Null when the config is empty, the JSON is malformed or no rule matches this user type;
        // then map order is kept and comboSkuMap is left untouched.
        ComboSortRule sortRule = findSortRule(userType);
        if (sortRule != null) {
            ArrayList<ComboSortRule.SortRule> rules = sortRule.rule;

            // keys is a live view of comboSkuMap, so removing through its iterator also removes
            // the entry from the caller's map.
            Set<String> keys = comboSkuMap.keySet();
            // The outer loop gives rule order, and each rule scans all remaining keys. Example:
            // keys [A, B, C] and rules [C, A] give C, A, then B from the leftover pass.
            for (ComboSortRule.SortRule rule : rules) {
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (rule.key.equals(key)) {
                        ComboCategory comboCategory = new ComboCategory();
                        comboCategory.categoryName = key;
                        comboCategory.expande = rule.expand;
                        resultComboCategories.add(comboCategory);
                        List<ComboDetailInfo> combo = comboSkuMap.get(key);
                        resultMap.put(key, combo);
                        correspondingComboDetails.add(combo);
                        // Removing the matched key keeps the leftover pass from adding it again,
                        // and a later rule with the same key finds nothing.
                        iterator.remove();
                    }
                }
            }

            // Keys that no rule names are appended collapsed, with expande 0, in original map
            // order. They stay in comboSkuMap, because only matched keys were removed.
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    ComboCategory comboCategory = new ComboCategory();
                    comboCategory.categoryName = key;
                    comboCategory.expande = 0;
                    resultComboCategories.add(comboCategory);
                    List<ComboDetailInfo> combo = comboSkuMap.get(key);
                    resultMap.put(key, combo);
                    correspondingComboDetails.add(combo);
                }
            }
        } else {
            // With no rule, every key keeps its map order and is collapsed.
            Set<String> keys = comboSkuMap.keySet();
            for (String key : keys) {
                ComboCategory comboCategory = new ComboCategory();
                comboCategory.categoryName = key;
                comboCategory.expande = 0;
                resultComboCategories.add(comboCategory);
                List<ComboDetailInfo> combo = comboSkuMap.get(key);
                resultMap.put(key, combo);
                correspondingComboDetails.add(combo);
            }
        }

        return resultMap;
    }

    @Nullable
    private ComboSortRule findSortRule(int userType) {
        // The empty default makes a missing config entry return null below.
        String comboSortRulesJson = AdminServiceProxy.getInstance().getOnlineConfig("ordermanage_combo_sort_rule", "");
        if (TextUtils.isEmpty(comboSortRulesJson)) {
            return null;
        }
        try {
            // The config must be a JSON array of rule objects; the null check covers Gson
            // returning null instead of a list.
            ArrayList<ComboSortRule> sortRules =
                    GsonHolder.getInstance().fromJson(comboSortRulesJson,
                            new TypeToken<List<ComboSortRule>>() {
                            }.getType());
            if (sortRules == null) {
                return null;
            }
            // The first rule with an equal userType wins, and later duplicates are ignored.
            for (ComboSortRule sortRule : sortRules) {
                if (userType == sortRule.userType) {
                    return sortRule;
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is treated like a missing rule, so sorting falls back to map order.
            return null;
        }
        return null;
    }
}
