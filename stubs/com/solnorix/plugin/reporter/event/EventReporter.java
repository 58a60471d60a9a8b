/* Stand-in for the host's analytics EventReporter (not available here): logs each event. */
package com.solnorix.plugin.reporter.event;

import android.util.Log;

import java.util.Map;

public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String module, String event, Map<String, String> params) {
        Log.i(TAG, module + " " + event + " " + params);
    }
}
