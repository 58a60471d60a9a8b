/* Stand-in for the host's TwoButtonDialog (not available here): a dialog made from DialogParams; one button
   when the params give no left text. */
package com.solnorix.dialog;

import android.content.Context;
import android.view.View;

import com.solnorix.dialog.button.TwoButtonClickListener;
import com.solnorix.dialog.model.DialogParams;

public class TwoButtonDialog extends BaseDialog {
    private final TwoButtonClickListener listener;

    private TwoButtonDialog(Context context, TwoButtonClickListener listener) {
        super(context, DialogResources.Style.Dialog_Style);
        this.listener = listener;
    }

    /** A null listener makes each button just dismiss the dialog. */
    public static TwoButtonDialog create(Context context, DialogParams params, TwoButtonClickListener listener) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, listener);
        dialog.titleView.setText(params.title);
        dialog.messageView.setText(params.message);
        if (params.leftButtonText == null) {
            dialog.leftButton.setVisibility(View.GONE);
        } else {
            dialog.leftButton.setText(params.leftButtonText);
        }
        dialog.rightButton.setText(params.rightButtonText);
        dialog.setDialogLevel(params.level);
        return dialog;
    }

    @Override
    protected void onLeftClick(View v) {
        if (listener != null) {
            listener.onLeftClick(this, v);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onRightClick(View v) {
        if (listener != null) {
            listener.onRightClick(this, v);
        } else {
            dismiss();
        }
    }
}
