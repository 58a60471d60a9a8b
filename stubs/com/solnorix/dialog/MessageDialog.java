/* Stand-in for the host's MessageDialog (not available here): a two-button message dialog set up by setters. */
package com.solnorix.dialog;

import android.content.Context;
import android.view.View;

import com.solnorix.dialog.button.DialogButtonListener;

public class MessageDialog extends BaseDialog {
    private DialogButtonListener listener;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageTextSize(float sp) {
        messageView.setTextSize(sp);
    }

    public void setLeftButtonText(int resId) {
        leftButton.setText(resId);
    }

    public void setRightButtonText(int resId) {
        rightButton.setText(resId);
    }

    public void setCloseButtonVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setButtonClickListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLeftClick(View v) {
        if (listener != null) {
            listener.onLeftButtonClick(this, v);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onRightClick(View v) {
        if (listener != null) {
            listener.onRightButtonClick(this, v);
        } else {
            dismiss();
        }
    }
}
