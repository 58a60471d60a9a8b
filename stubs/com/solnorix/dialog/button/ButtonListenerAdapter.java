/* Stand-in for the host's ButtonListenerAdapter (not available here): only its type is used, as a typed null
   listener for TwoButtonDialog.create. */
package com.solnorix.dialog.button;

public abstract class ButtonListenerAdapter implements TwoButtonClickListener {
}
