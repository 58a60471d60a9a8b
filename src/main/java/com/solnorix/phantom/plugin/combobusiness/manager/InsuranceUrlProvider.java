/*
 * Resolves an insurance product code to a sale URL or an insurance type. It uses a JSON list that
 * is fetched from online config on every call and parsed with Gson into entries, each listing
 * product codes.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import com.google.gson.reflect.TypeToken;
import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceTypeUrlInfo;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;

import java.util.List;

public final class InsuranceUrlProvider {

    private static final InsuranceUrlProvider INSTANCE = new InsuranceUrlProvider();

    private InsuranceUrlProvider() {
    }

    public static InsuranceUrlProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The loop has no break, so when several entries list the code, the last one's url wins;
     * returns null when no entry lists it.
     */
    public String getUrlByProductCode(String productCode) {
        String url = null;
        List<InsuranceTypeUrlInfo> typeUrls = loadInsuranceTypes();
        if (typeUrls != null && !typeUrls.isEmpty()) {
            for (InsuranceTypeUrlInfo info : typeUrls) {
                // Each entry's productCodes must be non-null, because isEmpty is called on it
                // before contains.
                if (!info.productCodes.isEmpty() && info.productCodes.contains(productCode)) {
                    url = info.url;
                }
            }
        }
        return url;
    }

    /**
     * Runs the same scan as getUrlByProductCode, but returns an empty string instead of null when
     * no entry lists the code.
     */
    public String getTypeByProductCode(String productCode) {
        String type = "";
        List<InsuranceTypeUrlInfo> typeUrls = loadInsuranceTypes();
        if (typeUrls != null && !typeUrls.isEmpty()) {
            for (InsuranceTypeUrlInfo info : typeUrls) {
                if (!info.productCodes.isEmpty() && info.productCodes.contains(productCode)) {
                    type = info.type;
                }
            }
        }
        return type;
    }

    private List<InsuranceTypeUrlInfo> loadInsuranceTypes() {
        String onlineUrlJson = AdminServiceProxy.getInstance().getOnlineConfig(
                "insurance_sale_url",
                "");
        return GsonHolder.getInstance().fromJson(onlineUrlJson, new TypeToken<List<InsuranceTypeUrlInfo>>() {
        }.getType());
    }
}
