/* Stand-in for the host's Validators (not available here): the network check. */
package com.solnorix.utils.validate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Validators {
    private Validators() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
