/* Stand-in for the host's TextHelper (not available here). */
package com.solnorix.admin.commons.util;

public final class TextHelper {
    private TextHelper() {
    }

    public static String concat(String... parts) {
        return StringUtil.concat(parts);
    }
}
