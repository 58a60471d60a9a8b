/* Stand-in for the host's DialogParams (not available here): title, message, level and button texts. */
package com.solnorix.dialog.model;

public class DialogParams {
    public final String title;
    public final String message;
    public final DialogLevel level;
    /** Null for a one-button dialog. */
    public final String leftButtonText;
    public final String rightButtonText;

    /** A one-button dialog. */
    public DialogParams(String title, String message, DialogLevel level, String buttonText) {
        this(title, message, level, null, buttonText);
    }

    public DialogParams(String title, String message, DialogLevel level, String leftButtonText, String rightButtonText) {
        this.title = title;
        this.message = message;
        this.level = level;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }
}
