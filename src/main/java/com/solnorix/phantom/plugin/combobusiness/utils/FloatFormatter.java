/*
 * Formats a float to two decimals in the default locale. For example, 3.14159f gives 3.14 where
 * the locale uses a dot.
 */
package com.solnorix.phantom.plugin.combobusiness.utils;

import java.util.Locale;

public final class FloatFormatter {

    public static String formatFloat(float f) {
        return String.format(Locale.getDefault(), "%.2f", f);
    }
}
