/* Stand-in for the host's Logger (not available here): writes to android.util.Log. */
package com.solnorix.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
