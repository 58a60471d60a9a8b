/* Part of the stand-in backend (see StubBackend): combos for sale, a combo's detail and the checks on it
   (ETC card, bought before), card numbers by plate, insurance salesmen. */
package com.solnorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static com.solnorix.backend.BackendState.lng;
import static com.solnorix.backend.BackendState.str;

final class ComboApi {

    private ComboApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/mobile/combo/list-sale-combo", ComboApi::listSaleCombo);
        routes.put("/mobile/combo/get-detail-with-verify", ComboApi::detailWithVerify);
        routes.put("/mobile/combo/check/etc-check", ComboApi::etcCheck);
        routes.put("/mobile/combo/check/etc-his-check", ComboApi::etcHisCheck);
        routes.put("/mobile/query-card-no", ComboApi::queryCardNo);
        routes.put("/insurance/crm/query.do", ComboApi::insSalesman);
    }

    /**
     * userId, domainId, client, regionId, comboTypeIds: the combos for the customer's type (and of
     * those types, if given), by category name in the categories' order, each with canSale.
     */
    private static JsonElement listSaleCombo(JsonObject p, BackendState s) {
        BackendState.Customer customer = s.customer(lng(p, "domainId", 0), lng(p, "userId", 0));
        Set<String> typeIds = BackendState.set(p.get("comboTypeIds"));
        long client = lng(p, "client", 0);
        long regionId = lng(p, "regionId", -1);
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (String category : s.categories) {
            byCategory.put(category, new JsonArray());
        }
        for (JsonObject combo : s.combos.values()) {
            if (customer != null && !combo.getAsJsonArray("customerTypes").contains(new JsonPrimitive(customer.userType))) {
                continue;
            }
            if (!typeIds.isEmpty() && !typeIds.contains(str(combo, "comboTypeId"))) {
                continue;
            }
            JsonObject view = BackendState.comboView(combo);
            String block = BackendState.saleBlock(combo, client, regionId);
            view.addProperty("canSale", block == null);
            view.addProperty("disableReason", block == null ? "" : block);
            byCategory.get(str(combo, "comboTypeName")).add(view);
        }
        JsonObject content = new JsonObject();
        for (Map.Entry<String, JsonArray> entry : byCategory.entrySet()) {
            if (entry.getValue().size() > 0) {
                content.add(entry.getKey(), entry.getValue());
            }
        }
        return content;
    }

    /**
     * comboId, userId, domainId, client, plateNumber?: the combo with each restriction verified
     * for this customer. The ETC card is verified apart (etc-check), so it starts unverified.
     */
    private static JsonElement detailWithVerify(JsonObject p, BackendState s) {
        JsonObject combo = s.combo(lng(p, "comboId", 0));
        long userId = lng(p, "userId", 0);
        BackendState.Customer customer = s.customer(lng(p, "domainId", 0), userId);
        long client = lng(p, "client", 0);
        String plateNumber = str(p, "plateNumber");
        JsonObject view = BackendState.comboView(combo);
        String block = BackendState.saleBlock(combo, client, -1);
        view.addProperty("canSale", block == null);
        view.addProperty("disableReason", block == null ? "" : block);
        for (JsonElement element : view.getAsJsonArray("restrictions")) {
            JsonObject restriction = element.getAsJsonObject();
            String setting = str(restriction, "conditionSetting");
            boolean verified;
            String reason;
            switch (str(restriction, "conditionCode")) {
                case "10001":
                    verified = false;
                    reason = "请验证ETC卡";
                    break;
                case "M0002":
                case "M0004":
                    verified = customer != null && BackendState.regionMatches(setting, customer.countyId);
                    reason = "客户不在销售区域内";
                    break;
                case "10003":
                    verified = !s.bought(lng(combo, "id", 0), userId, plateNumber);
                    reason = "该车已购买过此套餐";
                    break;
                case "H9999":
                    verified = BackendState.inList(setting, String.valueOf(client));
                    reason = "当前客户端不可销售此套餐";
                    break;
                default:
                    verified = true;
                    reason = "";
            }
            restriction.addProperty("verified", verified);
            restriction.addProperty("verifyFailedReason", verified ? "" : reason);
        }
        return view;
    }

    /**
     * etcCardNo, comboId: checkResult 1 when the card's type is one the combo's card rule
     * (restriction 10001, card prefixes) allows, 2 when the card is of another type, 0 when the
     * card is of no known type.
     */
    private static JsonElement etcCheck(JsonObject p, BackendState s) {
        JsonObject combo = s.combo(lng(p, "comboId", 0));
        String cardNo = str(p, "etcCardNo");
        JsonObject result = new JsonObject();
        JsonObject cardType = null;
        if (cardNo != null && cardNo.length() >= 10) {
            for (JsonElement element : s.etcCardTypes) {
                if (cardNo.startsWith(str(element.getAsJsonObject(), "prefix"))) {
                    cardType = element.getAsJsonObject();
                }
            }
        }
        if (cardType == null) {
            result.addProperty("checkResult", 0);
            return result;
        }
        String prefix = str(cardType, "prefix");
        JsonObject rule = BackendState.restriction(combo, "10001");
        boolean allowed = rule == null || BackendState.inList(str(rule, "conditionSetting"), prefix);
        result.addProperty("checkResult", allowed ? 1 : 2);
        result.addProperty("etcCardPrefix", prefix);
        result.addProperty("etcCardTypeId", lng(cardType, "etcCardTypeId", 0));
        result.addProperty("etcCardTypeDesc", str(cardType, "etcCardTypeDesc"));
        return result;
    }

    /** comboId, driverId: checkResult 1 when the driver has no live order of the combo, else 0. */
    private static JsonElement etcHisCheck(JsonObject p, BackendState s) {
        JsonObject result = new JsonObject();
        result.addProperty("checkResult", s.bought(lng(p, "comboId", 0), lng(p, "driverId", 0), null) ? 0 : 1);
        return result;
    }

    /** vanNumber (plate), color (ETC plate colour): the ETC card number, "" when there is none. */
    private static JsonElement queryCardNo(JsonObject p, BackendState s) {
        String plate = str(p, "vanNumber");
        String color = str(p, "color");
        for (JsonElement element : s.etcCards) {
            JsonObject card = element.getAsJsonObject();
            if (plate != null && plate.equals(str(card, "plateNumber")) && (color == null || color.equals(str(card, "color")))) {
                return card.get("cardNo");
            }
        }
        return new JsonPrimitive("");
    }

    /** domainId, userId: the customer's insurance salesman. */
    private static JsonElement insSalesman(JsonObject p, BackendState s) {
        for (JsonElement element : s.insSalesmen) {
            JsonObject entry = element.getAsJsonObject();
            if (lng(entry, "domainId", -1) == lng(p, "domainId", 0) && lng(entry, "userId", -1) == lng(p, "userId", 0)) {
                return entry.get("salesman");
            }
        }
        throw new ApiError("SALESMAN_NOT_FOUND", "未找到该客户的保险业务员");
    }
}
