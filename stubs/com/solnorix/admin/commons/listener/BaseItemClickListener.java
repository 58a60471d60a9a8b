/* Stand-in for the host's BaseItemClickListener (not available here): drops item clicks within 500 ms of the last one. */
package com.solnorix.admin.commons.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public abstract class BaseItemClickListener implements AdapterView.OnItemClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onItemClicked(parent, view, position, id);
        }
    }
}
