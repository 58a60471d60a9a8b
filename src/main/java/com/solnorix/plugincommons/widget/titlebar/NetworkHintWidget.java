/*
 * Shows a banner with a hint text and a detail button, driven by connectivity broadcasts. While
 * attached it listens for connectivity changes; on each change it either shows itself with the
 * no-network tip or hides itself with GONE. The receiver is registered on attach and unregistered
 * on detach, and canRegister decides at attach time whether to listen at all.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.ResourceIds;
import com.solnorix.utils.Logger;
import com.solnorix.utils.display.DisplayUtils;
import com.solnorix.utils.validate.Validators;

/**
 * 网络提示控件
 */
public class NetworkHintWidget extends FrameLayout {
    private TextView hintText;
    private TextView detailBtn;

    private ConnectivityReceiver receiver = null;
    /**
     * Read only in onAttachedToWindow, so a change takes effect at the next attach. When false,
     * that attach also unregisters any receiver still held from earlier.
     */
    private boolean canRegister = true;

    public NetworkHintWidget(final Context context,
                             AttributeSet attrs,
                             int defStyle) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.wlqq_widget_network_hint,
                this);

        hintText = (TextView) findViewById(ResourceIds.Id.hint_text);
        detailBtn = (TextView) findViewById(ResourceIds.Id.detail_btn);

        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setBackgroundColor(getResources().getColor(ResourceIds.Color.listpress));
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setHintText(CharSequence text) {
        hintText.setText(text);
    }

    public void setDetailBtnVisibility(int visibility) {
        detailBtn.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the banner at least 40dp tall, converted to pixels for the current screen density.
        setMinimumHeight(DisplayUtils.dipToPx(getContext(), 40));
        if (canRegister) {
            registerNetworkReceiver();
        } else {
            unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // A new receiver is built only when none is held. Because unregistering clears the field,
        // each attach after a detach registers a fresh one. A registration failure is only
        // printed, and the widget then gets no updates.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
        }
        try {
            getContext().registerReceiver(
                    receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering throws, so a repeated call does nothing and the next
            // register builds a new receiver.
            receiver = null;
        }
    }

    /**
     * An inner class, so it can change this widget's own visibility and texts directly.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // With no network the whole widget becomes visible and shows the detail button and
                // tip. With a network only the widget itself is hidden, so the button and text
                // stay set for the next outage.
                if (!Validators.isNetworkAvailable(context)) {
                    Logger.logDebug("NetworkHintWidget", "无网络");
                    setVisibility(VISIBLE);
                    setDetailBtnVisibility(VISIBLE);
                    setHintText(context.getString(ResourceIds.StringRes2.no_network_tip));
                } else {
                    Logger.logDebug("NetworkHintWidget", "有网络");
                    setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
