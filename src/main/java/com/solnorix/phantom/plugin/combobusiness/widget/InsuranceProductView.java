/*
 * Lets the user include an insurance product in a combo and fill in the insured person's details
 * on a web page, then keeps those details for submission. bind stores the activity, product and
 * customer and shows the name and prices. Tapping the fill-info link builds a URL from
 * InsuranceUrlProvider and opens it through AdminServiceProxy with request code 4096. The hosting
 * activity must forward its results to handleActivityResult. That method parses the returned
 * content either into a typed InsuranceInfo or into raw JSON params, depending on the product's
 * insurance type. isPlateValid and getComboKeyValue later read that stored state, and the type is
 * looked up lazily and cached.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.progress.UploadTask;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceTypeUrlInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.InsuranceYearly3Info;
import com.solnorix.phantom.plugin.combobusiness.bean.LifeInsuranceInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.AccidentInsuranceInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.CarriageYearInsuranceInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.DrivingInsuranceInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;
import com.solnorix.phantom.plugin.combobusiness.manager.InsuranceUrlProvider;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.toast.JsonUtils;
import com.solnorix.ui.toast.ToastManager;
import com.solnorix.utils.LogDelegate;
import com.solnorix.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceProductView extends LinearLayout implements ComboItemProvider {

    CheckBox chooseBox;
    TextView comboNameView;
    TextView fillInfoView;
    TextView insuredInfoView;
    TextView priceView;
    TextView originalPriceView;

    private Context context;
    /**
     * Comes from bind and is used as the launching activity for the web page, so the link does
     * nothing useful before bind.
     */
    private Activity activity;
    private ComboProduct product;
    private CustomerInfo customer;
    /**
     * Set by handleActivityResult for the five typed insurance kinds. Non-null means the form came
     * back, and getInsureInfoUrl reuses it to prefill the page on the next visit.
     */
    private InsuranceInfo insuranceInfo;
    /**
     * Set by parseInsuranceJson for the new common type from the result's param object. Its keys
     * are sent back as query parameters on the next visit and submitted as one JSON string.
     */
    private JSONObject insuranceParams;
    private String insuranceType;
    private boolean supportGroup;
    public GroupProductVO groupProduct;

    public InsuranceProductView(Context context) {
        this(context, null);
    }

    public InsuranceProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.om_insurance_product_view, this, true);
        chooseBox = (CheckBox) findViewById(R.id.cb_choose);
        comboNameView = (TextView) findViewById(R.id.tv_combo);
        fillInfoView = (TextView) findViewById(R.id.tv_fill_info);
        insuredInfoView = (TextView) findViewById(R.id.tv_insured_info);
        priceView = (TextView) findViewById(R.id.tv_price);
        originalPriceView = (TextView) findViewById(R.id.tv_original_price);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        initListeners();
    }

    private void initListeners() {

        fillInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty URL, for a product the provider does not know, means the tap
                // opens nothing.
                String url = getInsureInfoUrl();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", url);
                    // The request code 4096 must match the check in handleActivityResult, or the
                    // returned details are never parsed.
                    AdminServiceProxy.getInstance().openRouterForResult(activity,
                            UploadTask.appendParams("wlqq://activity/common_web", params),
                            4096);
                }
            }
        });
    }

    public void bind(Activity activity, ComboProduct product, CustomerInfo customer) {
        this.activity = activity;
        this.product = product;
        this.customer = customer;
        comboNameView.setText(this.product.getProductName());
        priceView.setText(context.getString(R.string.om_price_format, this.product.getActualPrice()));
        originalPriceView.setText(context.getString(R.string.om_price_format, this.product.getOriginPrice()));
        // A necessary product is checked and disabled so the user cannot drop it. An optional one
        // starts unchecked and stays user-toggleable.
        if (this.product.isNecessary()) {
            chooseBox.setChecked(true);
            chooseBox.setEnabled(false);
        } else {
            chooseBox.setChecked(false);
        }
    }

    @Override
    public GroupProductVO getGroupProduct() {
        return groupProduct;
    }

    /**
     * 获取保险信息url
     */
    private String getInsureInfoUrl() {
        String productNo = product.getProductNo();
        String url = InsuranceUrlProvider.getInstance().getUrlByProductCode(productNo);
        if (url == null) {
            return null;
        }
        String type = getInsuranceType();
        // For the five typed kinds the query comes from stored insuranceInfo once the form has
        // been filled. Before that, only the carriage kind is prefilled with the customer's name
        // and mobile, and the other kinds get the bare URL. Any type not matched here also returns
        // the URL unchanged.
        if (InsuranceTypeUrlInfo.TYPE_ACCIDENT.equals(type)
                || InsuranceTypeUrlInfo.TYPE_CARRIAGE.equals(type)
                || InsuranceTypeUrlInfo.TYPE_DRIVING.equals(type)
                || InsuranceTypeUrlInfo.TYPE_INS_YEARLY.equals(type)
                || InsuranceTypeUrlInfo.TYPE_LIFE.equals(type)) {
            if (insuranceInfo != null) { // 已经填写过，展示历史数据
                Uri uri = insuranceInfo.buildUrl().build();

                // Uri.Builder percent-encodes the values, so getEncodedQuery yields a ready
                // "k1=v1&k2=v2" string to place after the "?".
                url = url.concat("?").concat(uri.getEncodedQuery());
            } else if (InsuranceTypeUrlInfo.TYPE_CARRIAGE.equals(type)) {
                // 载货保险页面需要特殊展示手机号和车主姓名
                Uri uri = new Uri.Builder()
                        .appendQueryParameter("appName", customer.name)
                        .appendQueryParameter("appTelNumber", customer.mobile)
                        .build();
                url = url.concat("?").concat(uri.getEncodedQuery());
            }
        } else if (InsuranceTypeUrlInfo.TYPE_NEW_COMMON.equals(type)) {
            // The new common type always sends domainId and userId, followed by every key saved
            // from a previous fill, so a revisit shows what was entered.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("domainId", "1");
            builder.appendQueryParameter("userId", String.valueOf(customer.userId));
            if (insuranceParams != null) {
                try {
                    Iterator<String> keys = insuranceParams.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        builder.appendQueryParameter(key, insuranceParams.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            url = url.concat("?").concat(builder.build().getEncodedQuery());
        }
        return url;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, leaving any earlier details in
        // place.
        if (requestCode == 4096
                && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("content");
            Logger.logDebug(getClass().getName(), content);
            String type = getInsuranceType();
            // The new common path touches only insuranceParams and the labels; insuranceInfo is
            // left as it was.
            if (InsuranceTypeUrlInfo.TYPE_NEW_COMMON.equals(type)) { // 新通用保险直接约定格式
                parseInsuranceJson(content);
            } else {
                // For a type outside these five, insuranceInfo keeps its previous value, which is
                // usually null, and the labels are reset below.
                if (InsuranceTypeUrlInfo.TYPE_ACCIDENT.equals(type)) {
                    insuranceInfo = JsonUtils.getInstance().fromJson(content, AccidentInsuranceInfo.class);
                } else if (InsuranceTypeUrlInfo.TYPE_LIFE.equals(type)) {
                    insuranceInfo = JsonUtils.getInstance().fromJson(content, LifeInsuranceInfo.class);
                } else if (InsuranceTypeUrlInfo.TYPE_DRIVING.equals(type)) {
                    insuranceInfo = JsonUtils.getInstance().fromJson(content, DrivingInsuranceInfo.class);
                } else if (InsuranceTypeUrlInfo.TYPE_CARRIAGE.equals(type)) {
                    insuranceInfo = JsonUtils.getInstance().fromJson(content, CarriageYearInsuranceInfo.class);
                } else if (InsuranceTypeUrlInfo.TYPE_INS_YEARLY.equals(type)) {
                    insuranceInfo = JsonUtils.getInstance().fromJson(content, InsuranceYearly3Info.class);
                }
                // On an integrity pass the link switches to "modify" and shows the insured name
                // and id, each separated by two spaces. On a failure the labels reset, but the
                // incomplete insuranceInfo is kept, and isPlateValid later rejects it.
                if (insuranceInfo != null && insuranceInfo.checkDataIntegrity()) {
                    // 处理正确返回结果
                    Logger.logDebug(getClass().getName(), insuranceInfo.toString());
                    fillInfoView.setText(R.string.om_modify_info);
                    insuredInfoView.setText(LogDelegate.getInstance().getString(R.string.om_insured)
                            .concat("  ").concat(insuranceInfo.getInsuredName())
                            .concat("  ").concat(insuranceInfo.getInsuredId()));
                } else {
                    fillInfoView.setText(R.string.om_fill_info);
                    insuredInfoView.setText("");
                }
            }

        }
    }

    private void parseInsuranceJson(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            // Both keys must be present. Each value is read as a string and parsed again, and a
            // missing "summary" inside desc shows as "no_data".
            if (obj.has("param") && obj.has("desc")) {
                // insuranceParams is assigned before desc is parsed. If desc then fails to parse,
                // the new params are kept while the labels stay unchanged.
                insuranceParams = new JSONObject(obj.getString("param"));
                JSONObject descObject = new JSONObject(obj.getString("desc"));
                fillInfoView.setText(R.string.om_modify_info);
                insuredInfoView.setText(descObject.has("summary") ? descObject.getString("summary") : "no_data");
            } else {
                ToastManager.getInstance().show(R.string.om_insurance_html_result);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlateValid() {
        // With nothing filled in, this shows a toast and fails. Typed info must pass
        // checkDataIntegrity, while raw new-common params pass with no further check.
        if (insuranceParams == null && insuranceInfo == null) { // 信息未填写
            ToastManager.getInstance().show(R.string.om_promt_ins_info_empty);
            return false;
        } else {
            if (insuranceInfo != null) { // 验证信息完整性
                boolean result = insuranceInfo.checkDataIntegrity();
                if (!result) {
                    ToastManager.getInstance().show(R.string.om_promt_ins_info_empty);
                }
                return result;
            }
            return true;
        }

    }

    @Override
    public boolean isSingleProduct() {
        return false;
    }

    public void setSupportGroup(boolean support) {
        supportGroup = support;
    }

    @Override
    public boolean isCheckRequired() {
        // Mirrors setSupportGroup and is false until that is called.
        return supportGroup;
    }

    @Override
    public long getProductId() {
        return product.getProductId();
    }

    @Override
    public float getTotalPrice() {
        return product.getActualPrice();
    }

    public int getAmount() {
        return product.getProductAmount();
    }

    @Override
    public String getIMEIValue() {
        return null;
    }

    @Override
    public void setIMEIValue(String imeiNum) {
    }

    @Override
    public HashMap<String, Object> getComboKeyValue() {
        // Callers should pass isPlateValid first, because the typed and new-common branches
        // dereference stored details that stay null until the form is filled.
        HashMap<String, Object> productMap = new HashMap<>();
        productMap.put("productId", product.getProductId());
        String type = getInsuranceType();
        // The new common type submits its params as one JSON string under "insuranceParam". The
        // typed kinds merge in the fields from assembleParams, and any other type sends only
        // productId.
        if (InsuranceTypeUrlInfo.TYPE_NEW_COMMON.equals(type)) {
            productMap.put("insuranceParam", insuranceParams.toString());
        } else if (InsuranceTypeUrlInfo.TYPE_ACCIDENT.equals(type)
                || InsuranceTypeUrlInfo.TYPE_CARRIAGE.equals(type)
                || InsuranceTypeUrlInfo.TYPE_DRIVING.equals(type)
                || InsuranceTypeUrlInfo.TYPE_INS_YEARLY.equals(type)
                || InsuranceTypeUrlInfo.TYPE_LIFE.equals(type)) {
            productMap.putAll(insuranceInfo.assembleParams());
        }
        return productMap;
    }

    private String getInsuranceType() {
        // Only a non-null result is cached. A product the provider has no type for is looked up
        // again on every call.
        if (insuranceType == null) {
            insuranceType = InsuranceUrlProvider.getInstance().getTypeByProductCode(product.getProductNo());
        }
        return insuranceType;
    }

    @Override
    public ComboProduct getComProduct() {
        return product;
    }

    @Override
    public boolean isSelectionValid() {
        // Validity here is just whether the checkbox is ticked.
        return chooseBox.isChecked();
    }


}
