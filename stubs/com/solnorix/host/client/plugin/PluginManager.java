/* Stand-in for the host app's PluginManager (not available here): a plug-in listed in the host setting
 * host.plugins counts as installed, any other install fails; reported on the main thread as the host's
 * asynchronous install would. */
package com.solnorix.host.client.plugin;

import android.os.Handler;
import android.os.Looper;

import com.solnorix.host.HostSettings;

import java.util.Arrays;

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
                String installed = HostSettings.get("host.plugins");
                if (installed != null && Arrays.asList(installed.split(",")).contains(applicationId)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(applicationId, -1, "plug-in not available in the stand-in host");
                }
            }
        });
    }
}
