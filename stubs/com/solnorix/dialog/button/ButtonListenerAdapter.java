/* Stand-in for the host's ButtonListenerAdapter (not available here): a TwoButtonClickListener whose buttons dismiss. */
package com.solnorix.dialog.button;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

public class ButtonListenerAdapter implements TwoButtonClickListener {
    @Override
    public void onLeftClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }
}
