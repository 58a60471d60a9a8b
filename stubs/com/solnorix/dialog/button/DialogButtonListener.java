/* Stand-in for the host's DialogButtonListener (not available here): the MessageDialog buttons. */
package com.solnorix.dialog.button;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

public interface DialogButtonListener {
    void onLeftButtonClick(BaseDialog dialog, View view);

    void onRightButtonClick(BaseDialog dialog, View view);
}
