/* Stand-in for the host's StringFormatter (not available here): fills a %s template. */
package com.solnorix.admin.commons.upload;

public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String value, String template) {
        return String.format(template, value);
    }
}
