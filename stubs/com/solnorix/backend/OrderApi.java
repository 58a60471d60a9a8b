/* Part of the stand-in backend (see StubBackend): placing, cancelling and refunding orders, and the order lists. */
package com.solnorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.solnorix.backend.BackendState.lng;
import static com.solnorix.backend.BackendState.str;

final class OrderApi {
    /** The create-order params that are not kept in the order's "extra". */
    private static final Set<String> ORDER_KEYS = new HashSet<>(Arrays.asList("comboId", "buyerDomainId", "buyerId",
            "regionId", "cardNo", "plateNumber", "plateNumberType", "userType", "payerType", "client", "productExtraInfoStr"));

    private OrderApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/mobile/order/create-order", OrderApi::createOrder);
        routes.put("/mobile/order/cancel", OrderApi::cancel);
        routes.put("/mobile/order/refund", OrderApi::refund);
        routes.put("/mobile/order/list-refund-product", OrderApi::listRefundProduct);
        routes.put("/mobile/order/list-refund-order", (p, s) -> listRefundOrder(p, s, false));
        routes.put("/mobile/order/list-enterprise-refund-order", (p, s) -> listRefundOrder(p, s, true));
        routes.put("/mobile/order/list", (p, s) -> list(p, s, false));
        routes.put("/mobile/order/list-buyer-order", (p, s) -> list(p, s, true));
    }

    /**
     * comboId, buyerDomainId, buyerId, regionId, cardNo?, plateNumber?, plateNumberType?,
     * userType, payerType, client, productExtraInfoStr (JSON list of {productId, serialNo?,
     * rechargeAmount?, isGift?}), a service product's productId and form fields, extra params:
     * a new order, to pay, or done when it costs nothing.
     */
    private static JsonElement createOrder(JsonObject p, BackendState s) {
        JsonObject combo = s.combo(lng(p, "comboId", 0));
        BackendState.Customer buyer = s.customer(lng(p, "buyerDomainId", 0), lng(p, "buyerId", 0));
        if (buyer == null) {
            throw new ApiError("CUSTOMER_NOT_FOUND", "客户不存在");
        }
        if (!combo.getAsJsonArray("customerTypes").contains(new JsonPrimitive(buyer.userType))) {
            throw new ApiError("COMBO_NOT_FOR_CUSTOMER", "该套餐不能销售给此客户");
        }
        String block = BackendState.saleBlock(combo, lng(p, "client", 0), lng(p, "regionId", -1));
        if (block != null) {
            throw new ApiError("COMBO_CANNOT_SALE", block);
        }
        int payerType = (int) lng(p, "payerType", -1);
        if (!BackendState.inList(str(combo, "payerTypes"), String.valueOf(payerType))) {
            throw new ApiError("PAYER_TYPE_NOT_ALLOWED", "该套餐不支持此付款方式");
        }
        String cardNo = str(p, "cardNo");
        JsonObject cardRule = BackendState.restriction(combo, "10001");
        if (cardRule != null) {
            if (cardNo == null || cardNo.length() < 4) {
                throw new ApiError("ETC_CARD_REQUIRED", "请先验证ETC卡");
            }
            if (!BackendState.inList(str(cardRule, "conditionSetting"), cardNo.substring(0, 4))) {
                throw new ApiError("ETC_CARD_MISMATCH", "ETC卡不符合套餐要求");
            }
        }
        String plateNumber = str(p, "plateNumber");
        if (BackendState.restriction(combo, "10003") != null && s.bought(lng(combo, "id", 0), buyer.userId, plateNumber)) {
            throw new ApiError("COMBO_ALREADY_BOUGHT", "该车已购买过此套餐");
        }

        String itemsJson = str(p, "productExtraInfoStr");
        JsonArray items = itemsJson == null || itemsJson.isEmpty() ? new JsonArray() : JsonParser.parseString(itemsJson).getAsJsonArray();
        // A service or insurance product comes as a top-level productId with its form fields.
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
            if (!ORDER_KEYS.contains(entry.getKey())) {
                extra.add(entry.getKey(), entry.getValue());
            }
        }
        if (p.has("productId") && !hasProduct(items, lng(p, "productId", 0))) {
            JsonObject service = new JsonObject();
            service.add("productId", p.get("productId"));
            items.add(service);
        }
        JsonObject order = s.buildOrder(combo, buyer, payerType, items);
        String orderNo = s.nextOrderNo();
        long now = System.currentTimeMillis();
        order.addProperty("orderNo", orderNo);
        order.addProperty("tradeNo", "TR" + orderNo.substring(2));
        order.addProperty("status", order.get("amount").getAsDouble() > 0 ? BackendState.TO_PAY : BackendState.PAID);
        order.addProperty("createTime", now);
        order.addProperty("updateTime", 0);
        order.addProperty("cardNo", cardNo == null ? "" : cardNo);
        order.addProperty("plateNumber", plateNumber == null ? "" : plateNumber);
        order.addProperty("plateNumberType", lng(p, "plateNumberType", -1));
        order.addProperty("regionId", lng(p, "regionId", -1));
        order.addProperty("client", lng(p, "client", 0));
        order.add("extra", extra);
        s.orders.add(order);
        return order.deepCopy();
    }

    /** orderNo: a to-pay order becomes cancelled. */
    private static JsonElement cancel(JsonObject p, BackendState s) {
        JsonObject order = s.order(str(p, "orderNo"));
        if (lng(order, "status", 0) != BackendState.TO_PAY) {
            throw new ApiError("ORDER_STATUS_INVALID", "只有待付款的订单可以取消");
        }
        order.addProperty("status", BackendState.CANCELLED);
        order.addProperty("updateTime", System.currentTimeMillis());
        return JsonNull.INSTANCE;
    }

    /**
     * orderNo, refundReason (URL-encoded): the paid order's refundable products are refunded; the
     * order is refunded, or partly refunded when it keeps products that can't be.
     */
    private static JsonElement refund(JsonObject p, BackendState s) {
        JsonObject order = s.order(str(p, "orderNo"));
        if (lng(order, "status", 0) != BackendState.PAID || refundable(order).isEmpty()) {
            throw new ApiError("ORDER_NOT_REFUNDABLE", "该订单不可退款");
        }
        String reason = str(p, "refundReason");
        try {
            reason = reason == null ? "" : URLDecoder.decode(reason, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (reason.isEmpty()) {
            throw new ApiError("REFUND_REASON_REQUIRED", "请填写退款原因");
        }
        double refundAmount = 0;
        for (JsonObject item : refundable(order)) {
            item.addProperty("refunded", true);
            refundAmount += item.get("rechargeAmount").getAsDouble();
        }
        boolean all = true;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            all &= BackendState.bool(item, "isGift") || BackendState.bool(item, "refunded");
        }
        long now = System.currentTimeMillis();
        order.addProperty("status", all ? BackendState.REFUNDED : BackendState.PARTLY_REFUNDED);
        order.addProperty("refundReason", reason);
        order.addProperty("refundAmount", Math.round(refundAmount * 100) / 100.0);
        order.addProperty("refundTime", now);
        order.addProperty("updateTime", now);
        return JsonNull.INSTANCE;
    }

    /** orderNo (comboId): the order's products that can still be refunded, as combo products. */
    private static JsonElement listRefundProduct(JsonObject p, BackendState s) {
        JsonObject order = s.order(str(p, "orderNo"));
        JsonObject combo = s.combo(lng(order, "comboId", 0));
        JsonArray products = new JsonArray();
        for (JsonObject item : refundable(order)) {
            JsonObject product = BackendState.product(combo, lng(item, "productId", 0)).deepCopy();
            product.addProperty("SerialNo", str(item, "serialNo"));
            product.add("actualPrice", item.get("rechargeAmount"));
            product.add("refundPrice", item.get("rechargeAmount"));
            products.add(product);
        }
        return products;
    }

    /**
     * userId, domainId, pn, ps: the buyer's paid orders that have a product to refund, newest
     * first; the enterprise path takes enterprise customers only.
     */
    private static JsonElement listRefundOrder(JsonObject p, BackendState s, boolean enterprise) {
        long domainId = lng(p, "domainId", 0);
        long userId = lng(p, "userId", 0);
        BackendState.Customer customer = s.customer(domainId, userId);
        if (enterprise && (customer == null || customer.userType != 2)) {
            throw new ApiError("NOT_ENTERPRISE", "该客户不是企业客户");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : s.orders) {
            if (lng(order, "buyerDomainId", 0) == domainId && lng(order, "buyerId", 0) == userId
                    && lng(order, "status", 0) == BackendState.PAID && !refundable(order).isEmpty()) {
                found.add(order);
            }
        }
        found.sort(BackendState.NEWEST_FIRST);
        return BackendState.page(found, lng(p, "pn", 1), lng(p, "ps", 15));
    }

    /**
     * status (-1 for all), pn, ps, and for a buyer's orders buyerDomainId, buyerId: the orders
     * of that status, newest first.
     */
    private static JsonElement list(JsonObject p, BackendState s, boolean ofBuyer) {
        long status = lng(p, "status", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : s.orders) {
            if ((status < 0 || lng(order, "status", 0) == status)
                    && (!ofBuyer || (lng(order, "buyerDomainId", 0) == lng(p, "buyerDomainId", -1)
                    && lng(order, "buyerId", 0) == lng(p, "buyerId", -1)))) {
                found.add(order);
            }
        }
        found.sort(BackendState.NEWEST_FIRST);
        return BackendState.page(found, lng(p, "pn", 1), lng(p, "ps", 15));
    }

    private static boolean hasProduct(JsonArray items, long productId) {
        for (JsonElement element : items) {
            if (lng(element.getAsJsonObject(), "productId", 0) == productId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> refundable(JsonObject order) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (lng(item, "canRefund", 0) == 1 && !BackendState.bool(item, "refunded")) {
                items.add(item);
            }
        }
        return items;
    }
}
