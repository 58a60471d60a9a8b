/* Stand-in for the host's ToastManager (not available here): a real Toast on the app context. */
package com.solnorix.ui.toast;

import android.widget.Toast;

import com.solnorix.utils.AppContextHolder;

public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(int resId) {
        Toast.makeText(AppContextHolder.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
