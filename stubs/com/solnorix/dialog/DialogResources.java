/* Stand-in for the host's dialog resources (not available here): the dialog theme is a framework one. */
package com.solnorix.dialog;

public final class DialogResources {
    private DialogResources() {
    }

    public static final class Style {
        public static final int Dialog_Style = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    }
}
