/* Stand-in for the host app's own settings (not available here): the signed-in user, location, environment,
 * scanner/OBU device answers (settings.properties) and the online config (online_config.json). */
package com.solnorix.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class HostSettings {

    private static final Properties SETTINGS = new Properties();
    private static final Map<String, String> ONLINE_CONFIG = new HashMap<>();

    static {
        reload();
    }

    private HostSettings() {
    }

    /** Reads both files again, dropping changes made with set/setOnlineConfig. */
    public static synchronized void reload() {
        SETTINGS.clear();
        ONLINE_CONFIG.clear();
        try (Reader settings = open("settings.properties"); Reader onlineConfig = open("online_config.json")) {
            SETTINGS.load(settings);
            // A string value is given as it is, any other JSON value as its JSON text.
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(onlineConfig).getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (!value.isJsonNull()) {
                    ONLINE_CONFIG.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in host settings unreadable", e);
        }
    }

    private static Reader open(String name) {
        return new InputStreamReader(HostSettings.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    /** The setting's value, null when absent or blank. */
    public static synchronized String get(String key) {
        String value = SETTINGS.getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** For tests: changes a setting until the next reload; null removes it. */
    public static synchronized void set(String key, String value) {
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.setProperty(key, value);
        }
    }

    /** The online-config value, null when the key is absent. */
    public static synchronized String getOnlineConfig(String key) {
        return ONLINE_CONFIG.get(key);
    }

    /** For tests: changes an online-config value until the next reload; null removes it. */
    public static synchronized void setOnlineConfig(String key, String value) {
        if (value == null) {
            ONLINE_CONFIG.remove(key);
        } else {
            ONLINE_CONFIG.put(key, value);
        }
    }
}
