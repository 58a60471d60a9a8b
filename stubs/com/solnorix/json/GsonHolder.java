/* Stand-in for the host's GsonHolder (not available here): one shared Gson. */
package com.solnorix.json;

import com.google.gson.Gson;

public final class GsonHolder {
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
