/* Stand-in for the host's LogDelegate (not available here): reads strings through the app context. */
package com.solnorix.utils;

public final class LogDelegate {
    private static final LogDelegate INSTANCE = new LogDelegate();

    private LogDelegate() {
    }

    public static LogDelegate getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
