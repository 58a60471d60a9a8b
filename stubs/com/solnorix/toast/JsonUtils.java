/* Stand-in for the host's JsonUtils (not available here): JSON to bean with Gson. */
package com.solnorix.toast;

import com.solnorix.json.GsonHolder;

public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return GsonHolder.getInstance().fromJson(json, clazz);
    }
}
