/* Stand-in for the host's BaseDialog (not available here): a dialog built in code with title, message,
   close button and left/right buttons. */
package com.solnorix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.dialog.model.DialogLevel;

public abstract class BaseDialog extends Dialog {
    protected final TextView titleView;
    protected final TextView messageView;
    protected final TextView closeButton;
    protected final Button leftButton;
    protected final Button rightButton;

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);

        closeButton = new TextView(context);
        closeButton.setText("\u00D7");
        closeButton.setTextSize(20);
        closeButton.setGravity(Gravity.END);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(closeButton);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        setContentView(root);
    }

    /** Called by the left button; the subclass hands it to its listener. */
    protected abstract void onLeftClick(View v);

    /** Called by the right button; the subclass hands it to its listener. */
    protected abstract void onRightClick(View v);

    public void setDialogLevel(DialogLevel level) {
        rightButton.setTextColor(level.getColor());
    }
}
