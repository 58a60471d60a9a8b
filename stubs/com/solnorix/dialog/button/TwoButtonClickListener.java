/* Stand-in for the host's TwoButtonClickListener (not available here): the TwoButtonDialog buttons. */
package com.solnorix.dialog.button;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

public interface TwoButtonClickListener {
    void onLeftClick(BaseDialog dialog, View v);

    void onRightClick(BaseDialog dialog, View v);
}
