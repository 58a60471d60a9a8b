/* Part of the stand-in backend (see StubBackend): the data files in this package, the state the requests
   change (orders, share tasks), and what the handlers share. */
package com.solnorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class BackendState {
    static final int CANCELLED = 0;
    static final int PAID = 1;
    static final int TO_PAY = 2;
    static final int PARTLY_REFUNDED = 4;
    static final int REFUNDED = 5;

    final JsonObject seller;
    final List<String> categories = new ArrayList<>();
    final Map<Long, JsonObject> combos = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final List<JsonObject> drivers = new ArrayList<>();
    final JsonObject proxyEmployees;
    final JsonArray insSalesmen;
    final JsonArray etcCards;
    final JsonArray etcCardTypes;
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    private int nextOrderSeq = 2000001;

    /** A customer of any type, with what the handlers need. */
    static final class Customer {
        final int userType;
        final long domainId;
        final long userId;
        final String name;
        final String mobile;
        final String loginName;
        final String plateNumber;
        final long countyId;
        final JsonObject data;

        Customer(int userType, long domainId, JsonObject data, long userId, String name, String mobile,
                 String loginName, String plateNumber) {
            this.userType = userType;
            this.domainId = domainId;
            this.data = data;
            this.userId = userId;
            this.name = name;
            this.mobile = mobile;
            this.loginName = loginName;
            this.plateNumber = plateNumber;
            this.countyId = lng(data, "countyId", -1);
        }

        String key() {
            return domainId + "_" + userId;
        }
    }

    BackendState() {
        JsonObject comboData = read("combos.json").getAsJsonObject();
        for (JsonElement category : comboData.getAsJsonArray("categories")) {
            categories.add(category.getAsString());
        }
        for (JsonElement element : comboData.getAsJsonArray("combos")) {
            JsonObject combo = element.getAsJsonObject();
            computePrices(combo);
            combos.put(combo.get("id").getAsLong(), combo);
        }

        JsonObject customerData = read("customers.json").getAsJsonObject();
        seller = customerData.getAsJsonObject("seller");
        for (JsonElement element : customerData.getAsJsonArray("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            drivers.add(driver);
            JsonObject vehicle = driver.getAsJsonObject("vehicle");
            add(new Customer(0, 1, driver, lng(driver, "id", 0), str(driver, "realname"), str(driver, "mobile"),
                    str(driver, "mobile"), vehicle == null ? null : str(vehicle, "plateNumber")));
        }
        for (JsonElement element : customerData.getAsJsonArray("consignors")) {
            JsonObject consignor = element.getAsJsonObject();
            add(new Customer(1, lng(consignor, "domainId", 2), consignor, lng(consignor, "userId", 0),
                    str(consignor, "name"), str(consignor, "mobile"), str(consignor, "mobile"), null));
        }
        for (JsonElement element : customerData.getAsJsonArray("enterprises")) {
            JsonObject enterprise = element.getAsJsonObject();
            add(new Customer(2, lng(enterprise, "domainId", 3), enterprise, lng(enterprise, "userId", 0),
                    str(enterprise, "name"), str(enterprise, "mobile"), str(enterprise, "mobile"), null));
        }
        proxyEmployees = customerData.getAsJsonObject("proxyEmployees");
        insSalesmen = customerData.getAsJsonArray("insSalesmen");
        etcCards = customerData.getAsJsonArray("etcCards");
        etcCardTypes = customerData.getAsJsonArray("etcCardTypes");

        // Initial orders name their combo, buyer and items; the rest is filled in as for a new order.
        for (JsonElement element : read("orders.json").getAsJsonArray()) {
            JsonObject data = element.getAsJsonObject();
            String[] buyer = str(data, "buyer").split("_");
            JsonObject order = buildOrder(combos.get(lng(data, "comboId", 0)),
                    customer(Long.parseLong(buyer[0]), Long.parseLong(buyer[1])),
                    (int) lng(data, "payerType", 0), data.getAsJsonArray("items"));
            order.addProperty("orderNo", str(data, "orderNo"));
            order.addProperty("tradeNo", "TR" + str(data, "orderNo").substring(2));
            int status = (int) lng(data, "status", TO_PAY);
            order.addProperty("status", status);
            long time = time(str(data, "createTime"));
            order.addProperty("createTime", time);
            order.addProperty("updateTime", status == TO_PAY ? 0 : time + 3600000L);
            for (String key : new String[]{"cardNo", "plateNumber", "refundReason"}) {
                if (data.has(key)) {
                    order.add(key, data.get(key));
                }
            }
            if (str(order, "plateNumber") == null) {
                order.addProperty("plateNumber", "");
            }
            if (status == PARTLY_REFUNDED || status == REFUNDED) {
                for (JsonElement item : order.getAsJsonArray("items")) {
                    JsonObject it = item.getAsJsonObject();
                    it.addProperty("refunded", lng(it, "canRefund", 0) == 1);
                }
            }
            orders.add(order);
        }

        for (JsonElement element : read("shares.json").getAsJsonArray()) {
            JsonObject share = element.getAsJsonObject();
            share.addProperty("createTime", time(str(share, "createTime")));
            shares.add(share);
        }
    }

    private void add(Customer customer) {
        customers.put(customer.key(), customer);
    }

    Customer customer(long domainId, long userId) {
        return customers.get(domainId + "_" + userId);
    }

    JsonObject combo(long comboId) {
        JsonObject combo = combos.get(comboId);
        if (combo == null) {
            throw new ApiError("COMBO_NOT_FOUND", "套餐不存在或已下架");
        }
        return combo;
    }

    /** The combo as the API shows it: every list present, restrictions not yet verified. */
    static JsonObject comboView(JsonObject combo) {
        JsonObject view = combo.deepCopy();
        view.remove("customerTypes");
        for (JsonElement element : view.getAsJsonArray("restrictions")) {
            JsonObject restriction = element.getAsJsonObject();
            restriction.addProperty("verified", false);
            restriction.addProperty("verifyFailedReason", "");
        }
        view.addProperty("canSale", true);
        view.addProperty("disableReason", "");
        return view;
    }

    /** Why the combo can't be sold now, or null. A regionId of 0 or less is not checked. */
    static String saleBlock(JsonObject combo, long client, long regionId) {
        if (lng(combo, "status", 0) != 1) {
            return "套餐已下架";
        }
        if (client > 0 && !inList(str(combo, "salesClient"), String.valueOf(client))) {
            return "当前客户端不可销售此套餐";
        }
        JsonObject region = restriction(combo, "M0002");
        if (region != null && regionId > 0 && !regionMatches(str(region, "conditionSetting"), regionId)) {
            return "当前区域不可销售此套餐";
        }
        return null;
    }

    static JsonObject restriction(JsonObject combo, String conditionCode) {
        for (JsonElement element : combo.getAsJsonArray("restrictions")) {
            if (conditionCode.equals(str(element.getAsJsonObject(), "conditionCode"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Region ids are 6-digit division codes: a province (xx0000) holds its cities (xxyy00), a city
     * its counties. An entry that is not a plain number (e.g. -1) means the whole country.
     */
    static boolean regionMatches(String setting, long regionId) {
        if (setting == null || setting.isEmpty()) {
            return true;
        }
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            if (!entry.matches("\\d+")) {
                return true;
            }
            long id = Long.parseLong(entry);
            if (id == regionId
                    || (id % 10000 == 0 && regionId / 10000 == id / 10000)
                    || (id % 100 == 0 && regionId / 100 == id / 100)) {
                return true;
            }
        }
        return false;
    }

    /** A live order (paid, to pay or partly refunded) of the combo for the buyer or for the car. */
    boolean bought(long comboId, long buyerId, String plateNumber) {
        for (JsonObject order : orders) {
            long status = lng(order, "status", 0);
            if (lng(order, "comboId", 0) == comboId
                    && (status == PAID || status == TO_PAY || status == PARTLY_REFUNDED)
                    && (lng(order, "buyerId", 0) == buyerId
                    || (plateNumber != null && !plateNumber.isEmpty() && plateNumber.equals(str(order, "plateNumber"))))) {
                return true;
            }
        }
        return false;
    }

    JsonObject findOrder(String orderOrTradeNo) {
        for (JsonObject order : orders) {
            if (orderOrTradeNo != null && (orderOrTradeNo.equals(str(order, "orderNo")) || orderOrTradeNo.equals(str(order, "tradeNo")))) {
                return order;
            }
        }
        return null;
    }

    JsonObject order(String orderOrTradeNo) {
        JsonObject order = findOrder(orderOrTradeNo);
        if (order == null) {
            throw new ApiError("ORDER_NOT_FOUND", "订单不存在");
        }
        return order;
    }

    String nextOrderNo() {
        return "CB" + nextOrderSeq++;
    }

    /**
     * An order of the combo for the buyer with the items asked for ({productId, serialNo?,
     * rechargeAmount?, isGift?}). Each item is priced from the combo: a gift costs nothing, a
     * product with a fill-in amount costs that amount, any other its actual price.
     */
    JsonObject buildOrder(JsonObject combo, Customer buyer, int payerType, JsonArray requested) {
        JsonArray items = new JsonArray();
        StringBuilder names = new StringBuilder();
        double amount = 0;
        for (JsonElement element : requested) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject product = product(combo, lng(asked, "productId", 0));
            if (product == null) {
                throw new ApiError("PRODUCT_NOT_IN_COMBO", "产品不属于该套餐: " + str(asked, "productId"));
            }
            String name = str(product, "productName");
            boolean gift = bool(asked, "isGift") || bool(product, "isGift");
            String serialNo = str(asked, "serialNo");
            if (!gift && lng(product, "needSerialNo", 0) > 0 && (serialNo == null || serialNo.trim().isEmpty())) {
                throw new ApiError("SERIAL_NO_REQUIRED", "请填写" + name + "的串号");
            }
            double price;
            if (gift) {
                price = 0;
            } else if (lng(product, "needFillAmount", 0) > 0) {
                price = dbl(asked, "rechargeAmount", 0);
                if (price <= 0) {
                    throw new ApiError("AMOUNT_REQUIRED", "请填写" + name + "的金额");
                }
            } else {
                price = dbl(product, "actualPrice", 0);
            }
            JsonObject item = new JsonObject();
            item.addProperty("productId", lng(product, "productId", 0));
            item.addProperty("productName", name);
            item.addProperty("categoryNo", str(product, "categoryNo"));
            item.addProperty("serialNo", serialNo == null ? "" : serialNo);
            item.addProperty("rechargeAmount", price);
            item.addProperty("isGift", gift);
            item.addProperty("canRefund", gift ? 0 : lng(product, "canRefund", 0));
            item.addProperty("refunded", false);
            items.add(item);
            amount += price;
            names.append(names.length() == 0 ? "" : "、").append(name);
        }
        String payerName = payerType == 0 ? str(seller, "name")
                : payerType == 1 ? str(seller, "agentName") : buyer.name;
        JsonObject order = new JsonObject();
        order.addProperty("comboId", lng(combo, "id", 0));
        order.addProperty("comboName", str(combo, "name"));
        order.addProperty("comboCode", str(combo, "code"));
        order.addProperty("buyerDomainId", buyer.domainId);
        order.addProperty("buyerId", buyer.userId);
        order.addProperty("buyerName", buyer.name);
        order.addProperty("buyerMobile", buyer.mobile);
        order.addProperty("userType", buyer.userType);
        order.addProperty("payerType", payerType);
        order.addProperty("payerName", payerName);
        order.addProperty("creatorName", str(seller, "name"));
        order.addProperty("sourceId", str(seller, "sourceId"));
        order.addProperty("seller", str(seller, "sellerId"));
        amount = Math.round(amount * 100) / 100.0;
        order.addProperty("actualAmount", amount);
        order.addProperty("amount", amount);
        order.addProperty("products", names.toString());
        order.add("items", items);
        return order;
    }

    /** The product of the combo with that id, among products, gifts and both kinds of groups. */
    static JsonObject product(JsonObject combo, long productId) {
        for (String list : new String[]{"products", "gifts"}) {
            for (JsonElement element : combo.getAsJsonArray(list)) {
                if (lng(element.getAsJsonObject(), "productId", 0) == productId) {
                    return element.getAsJsonObject();
                }
            }
        }
        for (String groups : new String[]{"productGroups", "giftGroups"}) {
            for (JsonElement group : combo.getAsJsonArray(groups)) {
                for (JsonElement element : group.getAsJsonObject().getAsJsonArray("groupProducts")) {
                    if (lng(element.getAsJsonObject(), "productId", 0) == productId) {
                        return element.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The combo's prices: its products plus, per group, the dearest (or cheapest) choice. */
    private static void computePrices(JsonObject combo) {
        double actual = 0;
        double origin = 0;
        for (JsonElement element : combo.getAsJsonArray("products")) {
            actual += dbl(element.getAsJsonObject(), "actualPrice", 0);
            origin += dbl(element.getAsJsonObject(), "originPrice", 0);
        }
        double minActual = actual;
        double minOrigin = origin;
        for (JsonElement group : combo.getAsJsonArray("productGroups")) {
            double maxA = 0, minA = Double.MAX_VALUE, maxO = 0, minO = Double.MAX_VALUE;
            for (JsonElement element : group.getAsJsonObject().getAsJsonArray("groupProducts")) {
                double a = dbl(element.getAsJsonObject(), "actualPrice", 0);
                double o = dbl(element.getAsJsonObject(), "originPrice", 0);
                maxA = Math.max(maxA, a);
                minA = Math.min(minA, a);
                maxO = Math.max(maxO, o);
                minO = Math.min(minO, o);
            }
            if (minA != Double.MAX_VALUE) {
                actual += maxA;
                minActual += minA;
                origin += maxO;
                minOrigin += minO;
            }
        }
        combo.addProperty("actualPrice", actual);
        combo.addProperty("minActualPrice", minActual);
        combo.addProperty("originPrice", origin);
        combo.addProperty("minOriginPrice", minOrigin);
    }

    /** Newest first. */
    static final Comparator<JsonObject> NEWEST_FIRST = (a, b) -> Long.compare(lng(b, "createTime", 0), lng(a, "createTime", 0));

    /** Page pageNo (from 1) of pageSize items, as a JSON array of copies. */
    static JsonArray page(List<JsonObject> all, long pageNo, long pageSize) {
        JsonArray page = new JsonArray();
        long from = Math.max(0, (pageNo - 1) * pageSize);
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get((int) i).deepCopy());
        }
        return page;
    }

    static JsonElement read(String name) {
        try (InputStream in = BackendState.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "yyyy-MM-dd HH:mm" in China time. */
    static long time(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // Reading request params and data: numbers may come as text, and the other way round.

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    static long lng(JsonObject object, String key, long fallback) {
        String value = str(object, key);
        try {
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            return value.matches("-?\\d+") ? Long.parseLong(value) : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double dbl(JsonObject object, String key, double fallback) {
        String value = str(object, key);
        try {
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject object, String key) {
        return "true".equals(str(object, key));
    }

    /** The entries of a comma-separated setting (or a JSON array) as strings. */
    static Set<String> set(JsonElement value) {
        Set<String> set = new HashSet<>();
        if (value == null || value instanceof JsonNull) {
            return set;
        }
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                set.add(element.getAsString().trim());
            }
            return set;
        }
        for (String entry : value.getAsString().split(",")) {
            if (!entry.trim().isEmpty()) {
                set.add(entry.trim());
            }
        }
        return set;
    }

    static boolean inList(String setting, String entry) {
        return setting == null || set(new JsonPrimitive(setting)).contains(entry);
    }
}
