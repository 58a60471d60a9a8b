/*
 * Starts a payment in the separate wallet plugin. startPayment reads the signed-in session from
 * the host's UserService and packs it with the order fields into a Bundle. goToWallet then asks
 * PluginManager to install the wallet plugin and opens its bridge activity for a result. Session
 * problems reach the caller as exceptions, problems after installation are shown as toasts, and an
 * install failure is only logged. The single enum constant gives one shared instance.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.solnorix.json.GsonHolder;
import com.solnorix.host.HostService;
import com.solnorix.host.client.plugin.PluginManager;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.utils.CameraHelper;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动wallet的额外服务
 */
public enum WalletServiceManager {
    INSTANCE;

    public static final int PAYMENT_REQUEST_CODE = 1001;

    public static final String PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME = "com.solnorix.plugin.wallet.PluginBridgeActivity";

    public static final String BUSINESS_TYPE = "businessType";

    public static final String EXTRA_ORIGIN_REQUEST_CODE = "origin_request_code";

    public static final String TAG = WalletServiceManager.class.getSimpleName();

    private static final String KEY_HOST_SID = "sid";

    private static final String KEY_HOST_ST = "st";

    private static final String KEY_VOUCHERID = "voucherId";

    private static final String KEY_MONEY = "money";

    private static final String KEY_SOURCE = "source";

    private static final String KEY_SUPPORT_CREDIT_PAY = "supportCreditPay";

    private static final String KEY_PAYEE = "payee";

    private static final String KEY_EXTRAS = "extras";

    private static final String EXTRAS_KEY_PAYMENT_SCENE = "paymentScene";

    private static final String EXTRAS_KEY_COUPON_JSON = "couponJson";

    private static final String EXTRAS_KEY_PRODUCT_PRICE_JSON = "productPriceJson";

    // 钱包的包名
    private static final String WALLET_PACKAGE_NAME = "com.solnorix.phantom.plugin.wallet";

    private static final String SOURCE = "200005449998";

    // false表示不支持信用支付
    private static final boolean SUPPORT_CREDIT_PAY = false;

    // 用户使用场景
    private static final int USE_SCENE = 10;

    // 跳转钱包
    private static final String EXTRA_TK = "tk";
    private static final String EXTRA_START_MODE = "start_mode";
    private static final String EXTRA_PARAM = "param";
    private static final String START_WALLET_MAIN = "START_WALLET_MAIN";
    private static final String START_PAYMENT = "START_PAYMENT";
    private static final String START_PAYMENT_HISTORY = "START_PAYMENT_HISTORY";
    /**
     * Request code passed to startActivityForResult when the bridge activity is launched. The
     * calling activity's onActivityResult sees the wallet's result under this code.
     */
    public static final int PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE = 10000;

    /**
     * Throws, and launches nothing, when UserService action 1 reports a status other than OK,
     * returns empty data, or returns data that cannot be parsed into a session. The session
     * supplies sid, st and tk. tk is sent separately as an intent extra, while sid and st go into
     * the parameter bundle.
     */
    public void startPayment(Activity activity,
                             String voucherId,
                             String money,
                             String payee,
                             List<Pair<Long, Double>> productPrices,
                             String source,
                             String businessType) throws Exception {
        String userServiceResult = AdminServiceProxy.getInstance().callHostService("UserService", 1, "");
        JSONObject resultJson = new JSONObject(userServiceResult);
        int status = resultJson.getInt("status");
        if (status != HostService.Response.OK.status) {
            throw new Exception(resultJson.getString("msg"));
        }
        String data = resultJson.getString("data");

        if (TextUtils.isEmpty(data)) {
            throw new Exception("data is empty");
        }

        ResultSessionModel result = GsonHolder.getInstance().fromJson(data, ResultSessionModel.class);
        if (result == null) {
            throw new Exception("convert to session object error");
        }

        Bundle payParamBundle = new Bundle();
        payParamBundle.putLong(KEY_HOST_SID, result.getSid());
        payParamBundle.putString(KEY_HOST_ST, result.getSt());
        payParamBundle.putString(KEY_VOUCHERID, voucherId);
        payParamBundle.putString(KEY_MONEY, money);
        payParamBundle.putString(BUSINESS_TYPE, businessType);
        payParamBundle.putString(KEY_PAYEE,
                                 TextUtils.isEmpty(payee) ? "1_1" : payee);
        payParamBundle.putString(KEY_SOURCE, source);
        payParamBundle.putBoolean(KEY_SUPPORT_CREDIT_PAY, SUPPORT_CREDIT_PAY);

        Bundle extras = new Bundle();
        extras.putInt(EXTRAS_KEY_PAYMENT_SCENE, USE_SCENE);

        // Each (productId, fee) pair becomes one JSON object, so [(7, 12.5)] is stored as
        // [{"pid":7,"fee":12.5}]. With no prices, the key is left out of extras entirely.
        if (productPrices != null && !productPrices.isEmpty()) {
            JSONArray productPricesJson = new JSONArray();
            for (Pair<Long, Double> productPrice : productPrices) {
                JSONObject productPriceJson = new JSONObject();
                productPriceJson.put("pid", productPrice.first);
                productPriceJson.put("fee", productPrice.second);
                productPricesJson.put(productPriceJson);
            }
            extras.putString(EXTRAS_KEY_PRODUCT_PRICE_JSON, productPricesJson.toString());
        }
        // extras is nested as its own Bundle under "extras" instead of being merged into the
        // top-level parameters.
        payParamBundle.putBundle(KEY_EXTRAS, extras);

        goToWallet(activity, result.getTk(), START_PAYMENT, payParamBundle);
    }

    private void goToWallet(final Activity activity,
                            final String tk,
                            final String startMode,
                            final Bundle param) {

        // The launch happens inside the install callback, which may run after startPayment has
        // returned. Errors from that point on cannot reach startPayment's caller as exceptions.
        PluginManager.installAsync(WALLET_PACKAGE_NAME, new PluginManager.InstallCallback() {
            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(tk)) {
                    Intent intent = new Intent();
                    intent.setClassName(WALLET_PACKAGE_NAME, PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME);
                    try {
                        // The token is URL-decoded before it is sent, so "a%2Bb" becomes "a+b" and
                        // a literal "+" becomes a space. A decoding error or a failed launch is
                        // caught and shown as a toast.
                        intent.putExtra(EXTRA_TK, URLDecoder.decode(tk, "utf-8"));
                        intent.putExtra(EXTRA_START_MODE, startMode);
                        intent.putExtra(EXTRA_PARAM, param);
                        activity.startActivityForResult(intent, PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Error: tk is empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String applicationId, int errorCode, String message) {
                // An install failure is only logged: the user sees nothing and no activity starts.
                CameraHelper.debug(TAG, "installWalletPlugin failure: " + errorCode + ", " + message);
            }
        });
    }
}
