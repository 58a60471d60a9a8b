/* Stand-in for the host's ToastHelper (not available here): shows through ToastManager. */
package com.solnorix.ui.toast;

public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(int resId) {
        ToastManager.getInstance().show(resId);
    }
}
