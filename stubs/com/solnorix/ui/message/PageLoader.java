/* Stand-in for the host's PageLoader message shower (not available here): shows the text as a Toast. */
package com.solnorix.ui.message;

import android.widget.Toast;

import com.solnorix.utils.AppContextHolder;

public final class PageLoader {
    private static final PageLoader INSTANCE = new PageLoader();

    private PageLoader() {
    }

    public static PageLoader getInstance() {
        return INSTANCE;
    }

    public void showMessage(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
