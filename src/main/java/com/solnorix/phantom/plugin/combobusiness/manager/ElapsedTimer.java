package com.solnorix.phantom.plugin.combobusiness.manager;

import android.os.SystemClock;

/**
 * A simple timer based on {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedTimer {
    private static long startTime = 0;

    public static void reset() {
        startTime = 0;
    }

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns 0 when the timer has not been started.
     */
    public static long elapsedSeconds() {
        // Whole seconds by integer division, so 2999 ms gives 2. A start time of 0 means not
        // started.
        return startTime == 0 ? startTime : (SystemClock.elapsedRealtime() - startTime) / 1000;
    }
}
