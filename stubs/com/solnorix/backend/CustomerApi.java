/* Part of the stand-in backend (see StubBackend): driver search, an agent's proxy info, a company's extra info
   and its ETC vehicles. */
package com.solnorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solnorix.backend.BackendState.lng;
import static com.solnorix.backend.BackendState.str;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/mobile/user/driver/list", CustomerApi::driverList);
        routes.put("/mobile/query/query-proxy-info", CustomerApi::proxyInfo);
        routes.put("/mobile/get-company-ext", CustomerApi::companyExt);
        routes.put("/mobile/query-company-car-list", CustomerApi::companyCarList);
    }

    /**
     * keyword, onlyMaster, pn, ps: the drivers whose mobile, name, login name or plate contains
     * the keyword (all without one), master drivers only if asked, a page of them.
     */
    private static JsonElement driverList(JsonObject p, BackendState s) {
        String keyword = str(p, "keyword");
        boolean onlyMaster = BackendState.bool(p, "onlyMaster");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject driver : s.drivers) {
            JsonObject vehicle = driver.getAsJsonObject("vehicle");
            boolean matches = keyword == null || keyword.isEmpty()
                    || contains(str(driver, "mobile"), keyword) || contains(str(driver, "realname"), keyword)
                    || contains(str(driver, "username"), keyword)
                    || (vehicle != null && contains(str(vehicle, "plateNumber"), keyword));
            if (matches && (!onlyMaster || "主司机".equals(str(driver, "driverType")))) {
                found.add(driver);
            }
        }
        return BackendState.page(found, lng(p, "pn", 1), lng(p, "ps", 20));
    }

    /** uid: the proxy employee records of the agent ([] for none). */
    private static JsonElement proxyInfo(JsonObject p, BackendState s) {
        JsonElement employees = s.proxyEmployees.get(String.valueOf(lng(p, "uid", 0)));
        return employees == null ? new JsonArray() : employees.deepCopy();
    }

    /** uid: the company's licence and card flags. */
    private static JsonElement companyExt(JsonObject p, BackendState s) {
        return enterprise(s, lng(p, "uid", 0)).data.get("ext").deepCopy();
    }

    /**
     * uid, preId, count, vanNumber: the company's ETC vehicles after id preId whose plate contains
     * vanNumber (all plates when empty), at most count of them.
     */
    private static JsonElement companyCarList(JsonObject p, BackendState s) {
        BackendState.Customer company = enterprise(s, lng(p, "uid", 0));
        long preId = lng(p, "preId", 0);
        long count = lng(p, "count", 15);
        String plate = str(p, "vanNumber");
        JsonArray page = new JsonArray();
        for (JsonElement element : company.data.getAsJsonArray("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (lng(vehicle, "id", 0) > preId && page.size() < count
                    && (plate == null || plate.isEmpty() || contains(str(vehicle, "vanNumber"), plate))) {
                page.add(vehicle.deepCopy());
            }
        }
        return page;
    }

    private static BackendState.Customer enterprise(BackendState s, long uid) {
        for (BackendState.Customer customer : s.customers.values()) {
            if (customer.userType == 2 && customer.userId == uid) {
                return customer;
            }
        }
        throw new ApiError("COMPANY_NOT_FOUND", "企业不存在");
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toUpperCase().contains(part.toUpperCase());
    }
}
