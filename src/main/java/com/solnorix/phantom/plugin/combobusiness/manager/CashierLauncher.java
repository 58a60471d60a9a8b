/*
 * Builds a router URI for the wallet cashier by appending the four payment fields, as a Gson JSON
 * object, to a fixed query prefix. It then hands that URI and the caller's activity to the admin
 * service proxy.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

/**
 * Delegate to launch cashier.
 */
public final class CashierLauncher {

    public static void launchCashier(Activity context, @NonNull String amount, @NonNull String orderNo,
                                     @NonNull String source, @NonNull String payee) {
        StringBuilder sb = new StringBuilder("wlqq://activity/wallet_cashier_console?pay_params=");
        JsonObject object = new JsonObject();
        try {
            object.addProperty("amount", amount);
            // The order number is sent under the key outOrderNo, not orderNo.
            object.addProperty("outOrderNo", orderNo);
            object.addProperty("source", source);
            object.addProperty("payee", payee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys keep insertion order, so amount "10" and order "A1" give
        // ...pay_params={"amount":"10","outOrderNo":"A1","source":...,"payee":...}.
        sb.append(object.toString());
        AdminServiceProxy.getInstance().openRouterForResult(context, sb.toString(), 1000);
    }

}
