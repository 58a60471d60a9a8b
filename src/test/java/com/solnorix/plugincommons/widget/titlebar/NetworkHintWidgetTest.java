/*
 * Checks that NetworkHintWidget follows connectivity broadcasts. With no active network it becomes
 * visible with the no-network tip, and with a connected Wi-Fi network it hides again.
 */
package com.solnorix.plugincommons.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkHintWidgetTest {

    @Test
    public void connectivityBroadcastShowsTipOfflineAndHidesOnline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkHintWidget widget = new NetworkHintWidget(activity, null, 0);
        // Starts hidden, so the change to VISIBLE can only come from the broadcast.
        widget.setVisibility(View.GONE);
        activity.setContentView(widget);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is how the widget is made to see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast on the main looper, so it must be idled before the
        // widget's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widget.getVisibility());
        TextView hint = widget.findViewById(ResourceIds.Id.hint_text);
        assertEquals(activity.getString(ResourceIds.StringRes2.no_network_tip), hint.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, widget.getVisibility());
    }
}
