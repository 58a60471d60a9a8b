/* Stand-in for the host's LegacyCameraApi (not available here): its span helpers for coloured text. */
package com.solnorix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class LegacyCameraApi {
    private LegacyCameraApi() {
    }

    /** The whole text carrying the given span. */
    public static CharSequence buildSpannable(Object span, CharSequence text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** A copy of the text (spans kept) with characters start..end-1 in the given colour. */
    public static CharSequence applyColorSpan(CharSequence text, int start, int end, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
