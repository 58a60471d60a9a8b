/* Stand-in for the host app's RouterService (not available here): opens a route uri as an ACTION_VIEW intent
 * for a result. The host's web page (wlqq://activity/common_web) answers RESULT_OK with the extra "content" from
 * the setting web.result, later on the main thread; a blank web.result gives no result. It delivers no other
 * result, so the cashier route (wlqq://activity/wallet_cashier_console) stays unpaid unless a test delivers it. */
package com.solnorix.host.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solnorix.host.HostSettings;

import java.lang.reflect.Method;

public class RouterService {

    public void openForResult(final Activity activity, String uri, final int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), requestCode);
        final String content = HostSettings.get("web.result");
        if (content != null && uri.startsWith("wlqq://activity/common_web")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
                                int.class, int.class, Intent.class);
                        onResult.setAccessible(true);
                        onResult.invoke(activity, requestCode, Activity.RESULT_OK, new Intent().putExtra("content", content));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("web page result not delivered", e);
                    }
                }
            });
        }
    }
}
