/* Stand-in for the host's DialogLevel (not available here): how strongly the confirm button is coloured. */
package com.solnorix.dialog.model;

import android.graphics.Color;

public enum DialogLevel {
    ALERT(Color.rgb(0xFF, 0x8A, 0x00)),
    IMPORTANT(Color.rgb(0xE5, 0x39, 0x35));

    private final int color;

    DialogLevel(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
