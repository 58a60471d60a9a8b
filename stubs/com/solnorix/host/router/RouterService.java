/* Stand-in for the host app's RouterService (not available here): opens a route uri as an ACTION_VIEW intent
 * for a result. It delivers no result itself, so the cashier route (wlqq://activity/wallet_cashier_console)
 * stays unpaid unless a test delivers the result. */
package com.solnorix.host.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RouterService {

    public void openForResult(Activity activity, String uri, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), requestCode);
    }
}
