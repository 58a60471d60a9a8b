/*
 * Reads the enterprise combo sort rules from online config as JSON that maps a name to an ordered
 * list of strings, and returns the list for one name.
 */
package com.solnorix.phantom.plugin.combobusiness.utils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.json.GsonHolder;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EnterpriseSortRuleUtil {

    public static List<String> getSortRules() {
        return loadSortRules("");
    }

    // 提供可扩展的多套排序参数
    private static List<String> loadSortRules(final String rechargeDetailName) {
        final String ruleStr = AdminServiceProxy.getInstance().getOnlineConfig(
                "enterprise_combo_sort_rule",
                "");
        final HashMap<String, List<String>> rules = GsonHolder.getInstance().fromJson(ruleStr,
                new TypeToken<HashMap<String, List<String>>>() {
                }.getType());
        // Falls back to a new empty list when the parsed map is null or lacks the key, so callers
        // never receive null.
        return rules == null ? new ArrayList<String>() :
                rules.get(rechargeDetailName) == null ? new ArrayList<String>() :
                        rules.get(rechargeDetailName);
    }
}
