/* Stand-in for the host app's PluginManager (not available here): the stand-in host holds no other plug-ins,
 * so an install always fails, reported on the main thread as the host's asynchronous install would. */
package com.solnorix.host.client.plugin;

import android.os.Handler;
import android.os.Looper;

public final class PluginManager {

    public interface InstallCallback {
        void onSuccess();

        void onFailure(String applicationId, int errorCode, String message);
    }

    private PluginManager() {
    }

    public static void installAsync(final String applicationId, final InstallCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(applicationId, -1, "plug-in not available in the stand-in host");
            }
        });
    }
}
