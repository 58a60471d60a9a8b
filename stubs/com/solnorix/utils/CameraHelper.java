/* Stand-in for the host's logging helper CameraHelper (not available here): writes to android.util.Log. */
package com.solnorix.utils;

import android.util.Log;

public final class CameraHelper {
    private static final String EVENT_TAG = "CameraHelper";

    private CameraHelper() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logEvent(String event) {
        Log.i(EVENT_TAG, String.valueOf(event));
    }
}
