/*
 * Lets the signed-in admin place an order for one combo of products and gifts on behalf of a
 * customer passed in the launching intent. Intent extras supply the combo id, customer and
 * optional card details; initViews shows the customer, optionally looks up agent employees, then
 * loads and filters the combo detail and renders it as product and gift views in two containers.
 * Serial numbers reach those views from an input dialog, the scanner or a Bluetooth device
 * connection, all routed through the shared selectedProductId. Submitting checks every view,
 * builds the order parameters from the views and creates the order. The result then leads to the
 * cashier, a success screen or a share-tip screen.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.admin.commons.util.StringUtil;
import com.solnorix.executor.BackgroundExecutor;
import com.solnorix.host.HostService;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.activity.share.HelpShareTipActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.ConsignorInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.DriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.EnterpriseInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.EtcCardProductRuleBean;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.ProductRechargeRuleBean;
import com.solnorix.phantom.plugin.combobusiness.bean.cardproduct_rule.ProductToCardRuleBean;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.ProxyEmployeeInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrder;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;
import com.solnorix.phantom.plugin.combobusiness.constants.Client;
import com.solnorix.phantom.plugin.combobusiness.constants.PayType;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;
import com.solnorix.phantom.plugin.combobusiness.manager.CashierLauncher;
import com.solnorix.phantom.plugin.combobusiness.manager.ElapsedTimer;
import com.solnorix.phantom.plugin.combobusiness.manager.EtcCardProductRules;
import com.solnorix.phantom.plugin.combobusiness.manager.EtcRuleMatcher;
import com.solnorix.phantom.plugin.combobusiness.manager.UserTypeChecker;
import com.solnorix.phantom.plugin.combobusiness.task.sale.DoActivityStepTask;
import com.solnorix.phantom.plugin.combobusiness.task.sale.GetComboDetailTask;
import com.solnorix.phantom.plugin.combobusiness.task.customer.ProxyEmployeeListTask;
import com.solnorix.phantom.plugin.combobusiness.task.order.CreateOrderTask;
import com.solnorix.phantom.plugin.combobusiness.utils.RegionUtil;
import com.solnorix.phantom.plugin.combobusiness.widget.ComboItemProvider;
import com.solnorix.phantom.plugin.combobusiness.widget.GroupProductView;
import com.solnorix.phantom.plugin.combobusiness.widget.InsuranceProductView;
import com.solnorix.phantom.plugin.combobusiness.widget.KeyValueTextView;
import com.solnorix.phantom.plugin.combobusiness.widget.ProductDetailView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.plugin.reporter.event.EventReporter;
import com.solnorix.ui.toast.ToastHelper;
import com.solnorix.utils.UiThreadUtil;
import com.solnorix.utils.collections.CollectionUtils;

import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackagedProductPlaceAnOrderActivity extends BaseAdminPluginActivity implements
        OptionalGroupDialog.OnComboProductSelectListener, ProductDetailView.ComboDetailCallback {

    /**
     * Holds the customer detail rows built in initKeyValues; rows are only added, never removed.
     */
    private LinearLayout keyValueContainer;
    private ImageView headImage;
    private TextView comboNameText;
    private LinearLayout productContainer;
    private TextView giftLabel;
    private LinearLayout giftContainer;
    private TextView amountText;
    private Button submitButton;
    /**
     * The most recently created InsuranceProductView (category S034 or 2200); if several exist
     * only the last is kept. Its key values are merged into the order parameters and it receives
     * activity results with request code 4096.
     */
    private InsuranceProductView serviceView;
    private LinearLayout payTypeLayout;
    /**
     * Its checked-change listener is the only place payerType is assigned.
     */
    private RadioGroup payTypeGroup;
    private RadioButton customerPayRadio;
    private RadioButton employPayRadio;

    /**
     * Required: when the extra is missing, parseIntentExtras finishes the activity.
     */
    private CustomerInfo customer;
    /**
     * Read with a default of -1; any negative value finishes the activity.
     */
    private long comboId;
    private long domainId;
    private long userId;
    /**
     * Built as domainId and userId joined by an underscore; sent with the activity-step query.
     */
    private String uid;
    /**
     * Optional card number. When non-empty it turns on product filtering by card and the device
     * and serial checks, and its first four characters act as the card prefix.
     */
    private String etcCardNo;
    /**
     * Falls back to the hint string when absent; used as the prefix of the card/device mismatch
     * message.
     */
    private String etcCardType;
    /**
     * Taken from the "userType" extra (default -1) and sent unchanged as an order parameter; it is
     * separate from customer.userType, which picks the customer rows.
     */
    private int userType;
    /**
     * plateNumber and plateType are set only for driver or enterprise customers that have a
     * vehicle number; otherwise the plate keys are left out of the order.
     */
    private String plateNumber;
    private int plateType;
    /**
     * Shared cursor for serial-number input: set before a dialog, scan or device connection
     * starts, and read when the result arrives to find which product or gift view receives it.
     */
    private long selectedProductId;
    /**
     * Null until the detail request succeeds; the submit click is ignored while it is null.
     */
    private ComboDetailInfo comboDetail;
    /**
     * Set when order creation succeeds and read by every success path afterwards.
     */
    private TradeOrder tradeOrder;
    /**
     * Cached connection status; when its service code is 0, a later connect reuses it instead of
     * connecting again.
     */
    private ServiceStatus obuStatus;
    /**
     * Set when an S032 product view is added; together with the pay type and online config it
     * decides whether the share tip is shown.
     */
    private boolean hasShareProduct;
    private AdminUserProfile adminProfile;
    /**
     * Stays at the int default until a pay-type radio is checked.
     */
    private int payerType;
    /**
     * Merged last into the order parameters, so its entries override any key with the same name.
     */
    private HashMap<String, Object> extraParams;

    /**
     * SN last accepted from the device connection. checkSnMatchesCard skips the prefix rule for a
     * view whose SN equals it, since that SN already passed the juliType check.
     */
    private String deviceSn = "";
    /**
     * products and gifts are replaced by the detail's lists when those are non-null; otherwise
     * they stay empty.
     */
    private List<ComboProduct> products = new ArrayList<>();
    private List<ComboProduct> gifts = new ArrayList<>();
    /**
     * Its rules are reloaded before each match call.
     */
    private EtcRuleMatcher bindChecker;
    private int employeeSource = 0;//员工类型
    private etc.obu.service.b obuService;//OBU服务

    /**
     * Reads the launch extras. On a negative combo id or a missing customer it calls finish() but
     * does not return early; the id fields then keep their defaults.
     */
    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        comboId = getIntent().getLongExtra("combo_id", -1);
        customer = (CustomerInfo) getIntent().getSerializableExtra("customer_info");
        etcCardNo = getIntent().getStringExtra("etc_card_no");
        etcCardType = getIntent().getStringExtra("etc_card_type");
        // An absent card type is replaced by a display string so the mismatch message always has a
        // prefix.
        if (TextUtils.isEmpty(etcCardType)) {
            etcCardType = getString(R.string.om_etc_card_type_hint);
        }
        userType = getIntent().getIntExtra("userType", -1);
        extraParams = (HashMap<String, Object>) getIntent().getSerializableExtra("extra_param");
        if (comboId < 0 || customer == null) {
            finish();
        } else {
            domainId = customer.domainId;
            userId = customer.userId;
            // Example: domainId 12 and userId 345 give "12_345".
            uid = String.format("%s_%s", customer.domainId, customer.userId);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.om_place_an_order;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_place_an_order;
    }

    /**
     * Binds the views and starts loading. ETC agents first fetch their employee list; every
     * callback of that task then calls loadComboDetail, so the detail always loads, just later.
     */
    @Override
    protected void initViews() {
        super.initViews();
        headImage = (ImageView) findViewById(R.id.iv_head);
        keyValueContainer = (LinearLayout) findViewById(R.id.ll_key_values);
        comboNameText = (TextView) findViewById(R.id.tv_combo_full_name);
        productContainer = (LinearLayout) findViewById(R.id.ll_product_container);
        giftLabel = (TextView) findViewById(R.id.tv_gift_label);
        giftContainer = (LinearLayout) findViewById(R.id.ll_gift_container);
        amountText = (TextView) findViewById(R.id.tv_amount);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // Re-enabled only in handleDetail, once the combo detail has been loaded and rendered.
        submitButton.setEnabled(false);

        payTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_type);
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type);
        customerPayRadio = (RadioButton) findViewById(R.id.rb_customer_pay);
        employPayRadio = (RadioButton) findViewById(R.id.rb_employ_pay);
        bindChecker = new EtcRuleMatcher();
        initKeyValues();

        adminProfile = AdminServiceProxy.getInstance().getUserProfile();
        // The same profile type later decides whether the employee radio means agent pay or
        // employee pay, and whether the share tip can show.
        if (UserTypeChecker.isEtcAgent(adminProfile.type)) {
            loadProxyEmployee(adminProfile.id);
        } else {
            loadComboDetail();
        }
    }

    /**
     * Every outcome (success, error or failure) ends in loadComboDetail, so a failed employee
     * lookup never blocks the order page.
     */
    private void loadProxyEmployee(long userId) {
        new ProxyEmployeeListTask(this,
                new ProxyEmployeeListTask.ProxyParamsBuilder().buildParams(userId)) {

            @Override
            public void onSuccess(List<ProxyEmployeeInfo> result) {
                handleEmployees(result);
            }

            public void handleEmployees(List<ProxyEmployeeInfo> employees) {
                // onSuccess is overridden to forward here, so the base handling is called
                // explicitly first.
                super.onSuccess(employees);
                ProxyEmployeeInfo employee = CollectionUtils.isEmpty(employees) ?
                        new ProxyEmployeeInfo() : employees.get(0);
                employeeSource = employee.source;
                loadComboDetail();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // Error and failure still continue to the combo detail, leaving employeeSource at
                // 0.
                loadComboDetail();
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                loadComboDetail();
            }
        }.execute();
    }

    /**
     * Adds name and mobile rows for every customer, then extra rows by customer.userType: 0 casts
     * to DriverInfo, 1 to ConsignorInfo, 2 to EnterpriseInfo. Any other value adds nothing more,
     * and the head image stays hidden. One LayoutParams object is shared by all rows.
     */
    private void initKeyValues() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.om_dimen_6);
        params.setMargins(0, topMargin, 0, 0);
        KeyValueTextView nameDecs = new KeyValueTextView(this);
        nameDecs.setKeyDecsText(R.string.om_username);
        nameDecs.setValueText(customer.name);
        keyValueContainer.addView(nameDecs, params);

        KeyValueTextView mobileDecs = new KeyValueTextView(this);
        mobileDecs.setKeyDecsText(R.string.om_mobile1);
        mobileDecs.setValueText(customer.mobile);
        keyValueContainer.addView(mobileDecs, params);
        // Hidden by default; only the driver and consignor branches load a picture and show it
        // again.
        headImage.setVisibility(View.GONE);

        // The casts rely on userType matching the concrete CustomerInfo subclass; a mismatch would
        // throw ClassCastException.
        if (customer.userType == 0) {
            DriverInfo driver = (DriverInfo) customer;
            KeyValueTextView icNoDecs = new KeyValueTextView(this);
            icNoDecs.setKeyDecsText(R.string.om_ic_no);
            icNoDecs.setValueText(driver.icNo);
            keyValueContainer.addView(icNoDecs, params);
            if (!TextUtils.isEmpty(driver.vehicleNumber)) {
                plateNumber = driver.vehicleNumber;
                // Converts the customer's plate type into the value sent later as plateNumberType.
                plateType = TruckLicensePlateAdapter.getByPlateTypeInUc(driver.vehiclePlateType).getPlateTypeInETC();
                KeyValueTextView plateDecs = new KeyValueTextView(this);
                plateDecs.setKeyDecsText(R.string.om_plate_number);
                // With a card number the row shows plate and card joined by a hyphen; for vehicle
                // V and card C it reads "V-C".
                plateDecs.setValueText(TextUtils.isEmpty(etcCardNo) ? driver.vehicleNumber : StringUtil.concat(driver.vehicleNumber, "-", etcCardNo));
                keyValueContainer.addView(plateDecs, params);
            }
            ImageLoader.getInstance().displayImage(driver.headUrl, headImage);
            headImage.setVisibility(View.VISIBLE);
        } else if (customer.userType == 1) {
            ConsignorInfo consignor = (ConsignorInfo) customer;
            KeyValueTextView icNoDecs = new KeyValueTextView(this);
            icNoDecs.setKeyDecsText(R.string.om_ic_no);
            icNoDecs.setValueText(consignor.icNo);
            keyValueContainer.addView(icNoDecs, params);
            ImageLoader.getInstance().displayImage(consignor.headUrl, headImage);
            headImage.setVisibility(View.VISIBLE);
        } else if (customer.userType == 2) {
            EnterpriseInfo enterprise = (EnterpriseInfo) customer;
            if (!TextUtils.isEmpty(enterprise.vehicleNumber)) {
                plateNumber = enterprise.vehicleNumber;
                plateType = TruckLicensePlateAdapter.getByPlateTypeInUc(enterprise.vehiclePlateType).getPlateTypeInETC();
                KeyValueTextView plateDecs = new KeyValueTextView(this);
                plateDecs.setKeyDecsText(R.string.om_plate_number);
                plateDecs.setValueText(enterprise.vehicleNumber);
                keyValueContainer.addView(plateDecs, params);
            }
        }
    }

    /**
     * Wires the submit button and the pay-type radios.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores clicks until the detail has arrived, since the checks and order building
                // read comboDetail.
                if (comboDetail == null) {
                    return;
                }
                confirmPlaceOrder();
            }
        });

        // Maps the checked radio to payerType; checking a radio from code also runs this listener.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_customer_pay) {
                    payerType = PayType.USER_PAY.getType();
                }
                if (checkedId == R.id.rb_employ_pay) {
                    // The same radio stands for agent pay when the admin is an ETC agent and for
                    // employee pay otherwise.
                    if (isAgentPayType()) {
                        payerType = PayType.AGENT_PAY.getType();
                    } else {
                        payerType = PayType.EMPLOYEE_PAY.getType();
                    }
                }
            }
        });
    }

    private boolean isAgentPayType() {
        return UserTypeChecker.isEtcAgent(adminProfile.type);
    }

    /**
     * Requests the combo detail. On success the detail is filtered, stored, rendered, the submit
     * button enabled, and the pay type and total refreshed, in that order.
     */
    private void loadComboDetail() {
        new GetComboDetailTask(this, buildComboDetailParams()) {
            @Override
            public void onSuccess(ComboDetailInfo result) {
                handleDetail(result);
            }

            public void handleDetail(ComboDetailInfo comboDetail) {
                // onSuccess is overridden to forward here, so the base handling is called
                // explicitly.
                super.onSuccess(comboDetail);
                // Filtering runs before the lists are copied, so group products turned into single
                // products by the filter end up in products.
                PackagedProductPlaceAnOrderActivity.this.comboDetail = filterProductGroups(comboDetail);
                if (PackagedProductPlaceAnOrderActivity.this.comboDetail.products != null) {
                    PackagedProductPlaceAnOrderActivity.this.products = PackagedProductPlaceAnOrderActivity.this.comboDetail.products;
                }
                if (PackagedProductPlaceAnOrderActivity.this.comboDetail.gifts != null) {
                    PackagedProductPlaceAnOrderActivity.this.gifts = PackagedProductPlaceAnOrderActivity.this.comboDetail.gifts;
                }
                comboNameText.setText(PackagedProductPlaceAnOrderActivity.this.comboDetail.name);
                renderProducts();
                renderGifts();
                submitButton.setEnabled(true);
                // Must run before updateTotalPrice: it makes the pay-type layout visible, and
                // updateTotalPrice then hides it again when the total is zero or less.
                updatePayTypeVisibility();
                updateTotalPrice();
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }
        }.execute();
    }

    /**
     * Leaves the detail unchanged when there are no product groups or no card number; otherwise it
     * filters each group by card, then reshapes the groups as the comment below describes.
     */
    private ComboDetailInfo filterProductGroups(ComboDetailInfo comboDetail) {
        //输入了卡号时，按卡号过滤分组产品；只剩一个产品的分组转为单品，空分组移除
        if (!comboDetail.productGroups.isEmpty() && !TextUtils.isEmpty(etcCardNo)) {
            // Filtering replaces each group's product list in place before the size checks below
            // read them.
            comboDetail = filterProductsByCard(comboDetail);
            Iterator<GroupProductVO> iterator = comboDetail.productGroups.iterator();
            GroupProductVO productVO;
            while (iterator.hasNext()) {
                productVO = iterator.next();
                // Example: a group with products A and B where only A matches the card becomes
                // single product A, appended to products, and the group is dropped.
                if (productVO.groupProducts.size() == 1) {
                    if (comboDetail.products == null) {
                        comboDetail.products = new ArrayList<>();
                    }
                    comboDetail.products.add(productVO.groupProducts.get(0));
                    // Removal goes through the iterator so the loop can delete groups while
                    // walking them without a ConcurrentModificationException.
                    iterator.remove();
                } else if (productVO.groupProducts.size() == 0) {
                    iterator.remove();
                }
            }
        }
        return comboDetail;
    }

    /**
     * Only products of category S031 or 2006 are tested; all others pass. A rule found by product
     * number takes precedence over the rule found by card number, and with neither rule the
     * product passes.
     */
    private ComboDetailInfo filterProductsByCard(ComboDetailInfo comboDetail) {
        ProductToCardRuleBean matchedRule;
        // Looked up once per call because it depends only on the card number.
        EtcCardProductRuleBean rechargeCardRule = EtcCardProductRules.findCardProductRule(etcCardNo);
        for (GroupProductVO vo : comboDetail.productGroups) {
            ArrayList<ComboProduct> matchedProducts = new ArrayList<>();
            for (ComboProduct comboProduct : vo.groupProducts) {
                String categoryNo = comboProduct.getCategoryNo();
                // Products outside these two categories are kept without any rule lookup.
                if (!"S031".equals(categoryNo) && !"2006".equals(categoryNo)) {
                    matchedProducts.add(comboProduct);
                    continue;
                }
                //匹配卡号和产品, 若无规则, 默认通过
                matchedRule = EtcCardProductRules.findProductToCardRule(comboProduct.productNo);
                // Neither rule exists, so the product is kept.
                if (null == matchedRule && null == rechargeCardRule) {
                    matchedProducts.add(comboProduct);
                    continue;
                }
                // Product rule: compares the card's first four characters with only_match_card,
                // then with not_match_card. If both are set, the product passes when the prefix
                // equals the first or differs from the second. Example: only_match_card "1234"
                // alone and a card starting "5678" drops the product.
                if (null != matchedRule) {
                    if (TextUtils.isEmpty(matchedRule.only_match_card) && TextUtils.isEmpty(matchedRule.not_match_card)) {
                        matchedProducts.add(comboProduct);
                    } else if (!TextUtils.isEmpty(matchedRule.only_match_card) &&//仅仅匹配某个卡号的，此卡号为固定号
                            etcCardNo.substring(0, 4).equals(matchedRule.only_match_card)) {
                        matchedProducts.add(comboProduct);
                    } else if (!TextUtils.isEmpty(matchedRule.not_match_card) &&//排除某个卡号的规则
                            !etcCardNo.substring(0, 4).equals(matchedRule.not_match_card)) {
                        // Reached only when the only-match test did not add the product.
                        matchedProducts.add(comboProduct);
                    }
                }
                //按卡号规则匹配产品
                else {
                    // Card rule, used when no product rule exists: compares the product number
                    // with only_match_product or not_match_product in the same way; with both
                    // empty the product passes.
                    if (TextUtils.isEmpty(rechargeCardRule.only_match_product) && TextUtils.isEmpty(rechargeCardRule.not_match_product)) {
                        matchedProducts.add(comboProduct);
                    } else if (!TextUtils.isEmpty(rechargeCardRule.only_match_product) &&
                            comboProduct.productNo.equals(rechargeCardRule.only_match_product)) {
                        matchedProducts.add(comboProduct);
                    } else if (!TextUtils.isEmpty(rechargeCardRule.not_match_product) &&
                            !comboProduct.productNo.equals(rechargeCardRule.not_match_product)) {
                        matchedProducts.add(comboProduct);
                    }
                }
            }
            // Products that passed replace the group's list on the same detail object that is
            // returned.
            vo.groupProducts = matchedProducts;
        }
        return comboDetail;
    }

    /**
     * Chooses which pay-type radios appear from the detail's payerTypes string and checks one of
     * them.
     */
    private void updatePayTypeVisibility() {
        // An empty value counts as "0,2", so both radios show.
        String payerTypes = TextUtils.isEmpty(comboDetail.payerTypes) ? "0,2" : comboDetail.payerTypes;
        // The tests use substring contains, so any string containing the character "2" shows the
        // customer radio and any containing "0" shows the employee radio. Example: "2" shows only
        // the customer radio and checks it.
        customerPayRadio.setVisibility(payerTypes.contains("2") ? View.VISIBLE : View.GONE);
        employPayRadio.setVisibility(payerTypes.contains("0") ? View.VISIBLE : View.GONE);
        payTypeLayout.setVisibility(View.VISIBLE);
        //没有传值或者数据不合法，则默认为代办通支付
        if (payerTypes.contains("2") && payerTypes.contains("0")) {
            // Checking a radio fires the listener from bindListeners, and that listener is the only
            // place payerType is set. Each branch therefore checks exactly one radio. When both
            // types, or neither, are present, employee/agent pay is chosen.
            payTypeGroup.check(R.id.rb_employ_pay);
        } else if (payerTypes.contains("2")) {
            // Only the customer type is present, so customer pay is checked.
            payTypeGroup.check(R.id.rb_customer_pay);
        } else {
            payTypeGroup.check(R.id.rb_employ_pay);
        }
    }

    /**
     * The parameters identify the customer by userId and domainId, the combo by comboId, and the
     * calling client type.
     */
    private Map<String, Object> buildComboDetailParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("domainId", domainId);
        params.put("client", Client.getClientType());
        params.put("comboId", comboId);
        return params;
    }

    /**
     * Rebuilds the product container: one view per single product, then one GroupProductView per
     * product group, all sharing one LayoutParams object.
     */
    private void renderProducts() {
        // Clears old views first so a re-render does not duplicate rows; gifts get no such
        // clearing.
        productContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = (int) getResources().getDimension(R.dimen.om_dimen_5);
        params.setMargins(0, topMargin, 0, 0);
        for (ComboProduct comboProduct : products) {
            addProductView(params, comboProduct, false, null);
        }
        // Group views stay in the container, and updateTotalPrice and confirmPlaceOrder cast every
        // child to ComboItemProvider.
        for (GroupProductVO vo : comboDetail.productGroups) {
            GroupProductView groupProductView = new GroupProductView(this);
            groupProductView.bind(vo, false);
            groupProductView.setOnSeeListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FragmentManager manager = getSupportFragmentManager();
                    // The group is read from the clicked view's tag rather than from the loop
                    // variable.
                    GroupProductVO vo = (GroupProductVO) v.getTag();
                    // Marks the group as a product group so onComboProductSelected routes the
                    // choice back to the product container.
                    vo.isGiftGroup = false;
                    OptionalGroupDialog dialog = OptionalGroupDialog.newInstance(vo, true);
                    dialog.show(manager, dialog.getTag());
                }
            });
            productContainer.addView(groupProductView, params);
        }
    }

    /**
     * Builds a view for one product. isGroup and vo attach the group to the view so
     * removeGroupFromProducts can find and replace it later.
     */
    private void addProductView(LinearLayout.LayoutParams params, ComboProduct comboProduct, boolean isGroup, GroupProductVO vo) {
        //S034和2200使用单独的服务组件展示
        if ("S034".equals(comboProduct.getCategoryNo()) || "2200".equals(comboProduct.getCategoryNo())) {
            // S034 and 2200 products use the insurance view, and the field keeps only the newest
            // one.
            InsuranceProductView view = new InsuranceProductView(this);
            serviceView = view;
            // Every product shown here, single or chosen from a group, is marked necessary.
            comboProduct.setNecessary(true);
            view.bind(this, comboProduct, customer);
            if (isGroup) {
                view.setSupportGroup(true);
                view.groupProduct = vo;
            }
            productContainer.addView(view, params);
        } else {
            ProductDetailView productView = new ProductDetailView(this);
            if ("S032".equals(comboProduct.getCategoryNo())) {
                // Any S032 product turns on the share-tip path after ordering.
                hasShareProduct = true;
            }
            comboProduct.setNecessary(true);
            productView.bind(comboProduct);
            if (isGroup) {
                productView.setSupportGroup(true);
                productView.groupProduct = vo;
            }
            productView.setComboDetailCallback(this);
            productView.setClickListener(new ProductDetailView.ClickListener() {
                @Override
                public void onDetailClick(ProductDetailView view) {
                    ComboProduct comboProduct = view.getComProduct();
                    // Type 1 routes the entered SN through the product SN rules; gifts use type 2.
                    showSnDialog(comboProduct.productId, 1);
                }

                @Override
                public void onScanClick(ProductDetailView view) {
                    ComboProduct comboProduct = view.getComProduct();
                    try {
                        fetchSnForProduct(comboProduct.getProductId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConnectClick(ProductDetailView view) {
                    ComboProduct comboProduct = view.getComProduct();
                    try {
                        checkBluetoothAndConnect(comboProduct.getProductId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReplaceClick(ProductDetailView view) {
                    // Replacing is possible only for views built from a group; for single products
                    // the group is null and nothing opens.
                    GroupProductVO vo = view.getGroupProduct();
                    if (vo != null) {
                        vo.isGiftGroup = false;
                        OptionalGroupDialog dialog = OptionalGroupDialog.newInstance(vo, true);
                        dialog.show(getSupportFragmentManager(), dialog.getTag());
                    }
                }
            });
            //区分一下产品编码，不同产品，前端要求也不一样
            if (comboProduct.getNeedSerialNo()) {
                //S031和2006需要连接设备获取序列号
                if ("S031".equals(comboProduct.getCategoryNo()) || "2006".equals(comboProduct.getCategoryNo())) {
                    // With a serial required, only S031 and 2006 products get the device-connect
                    // button; for other categories it is set off, and views that need no serial
                    // are left as they are.
                    productView.setShowConnectButton(true);
                } else {
                    productView.setShowConnectButton(false);
                }
            }
            productContainer.addView(productView, params);
        }
    }

    /**
     * Sets the gift label from giftGiveType, then appends single gift views and one
     * GroupProductView per gift group.
     */
    private void renderGifts() {
        int type = comboDetail.giftGiveType;
        // The label is hidden only when there are neither single gifts nor gift groups.
        if (gifts.isEmpty() && comboDetail.giftGroups.isEmpty()) {
            giftLabel.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                giftLabel.setText(getString(R.string.om_gift_type_choose));
            } else if (type == 1) {
                // Type 1 fills the label format with giftLimitPrice; any type other than 0 or 1
                // uses the plain gift label.
                giftLabel.setText(getString(R.string.om_gift_type_sum_limit, comboDetail.giftLimitPrice));
            } else {
                giftLabel.setText(R.string.om_gift_label);
            }
        }
        // The gift container is not cleared first, so calling this twice would duplicate gifts.
        for (ComboProduct comboProduct : gifts) {
            addGiftView(comboProduct, false, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the product rows, these group views get no top margin.
        for (GroupProductVO vo : comboDetail.giftGroups) {
            GroupProductView groupProductView = new GroupProductView(this);
            groupProductView.bind(vo, true);
            groupProductView.setOnSeeListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FragmentManager manager = getSupportFragmentManager();
                    GroupProductVO vo = (GroupProductVO) v.getTag();
                    // Marks the group as a gift group so the selection is routed to the gift
                    // container.
                    vo.isGiftGroup = true;
                    OptionalGroupDialog dialog = OptionalGroupDialog.newInstance(vo, true);
                    dialog.show(manager, dialog.getTag());
                }
            });
            giftContainer.addView(groupProductView, params);
        }
    }

    /**
     * Builds one gift row, mirroring addProductView with gift-specific handling: the product is
     * flagged as a gift, SN input uses type 2, and scanned SNs go to fillGiftSn.
     */
    private void addGiftView(ComboProduct comboProduct, boolean isGroup, GroupProductVO vo) {
        ProductDetailView imeiLayout = new ProductDetailView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gift flag is set on the product before bind, so the view is bound with it.
        comboProduct.setGift(true);
        imeiLayout.bind(comboProduct);
        imeiLayout.setComboDetailCallback(this);
        if (isGroup) {
            imeiLayout.groupProduct = vo;
            imeiLayout.setSupportGroup(isGroup);
        }
        imeiLayout.setClickListener(new ProductDetailView.ClickListener() {
            @Override
            public void onDetailClick(ProductDetailView view) {
                ComboProduct comProduct = view.getComProduct();
                // Type 2 sends the entered SN to fillGiftSn, which writes it without any rule
                // check.
                showSnDialog(comProduct.productId, 2);
            }

            @Override
            public void onScanClick(ProductDetailView view) {
                try {
                    ComboProduct comProduct = view.getComProduct();
                    fetchSnForGift(comProduct.getProductId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectClick(ProductDetailView view) {
                try {
                    ComboProduct comProduct = view.getComProduct();
                    checkBluetoothAndConnect(comProduct.getProductId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReplaceClick(ProductDetailView view) {
                GroupProductVO groupProduct = view.getGroupProduct();
                if (groupProduct != null) {
                    OptionalGroupDialog dialog = OptionalGroupDialog.newInstance(groupProduct, true);
                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                }
            }
        });

        //需要序列号的赠品显示连接按钮
        if (comboProduct.getNeedSerialNo()) {
            // Any gift that needs a serial shows the connect button regardless of category, unlike
            // products. A connected device's SN still goes through applySnToProduct, which
            // searches only the product container.
            imeiLayout.setShowConnectButton(true);
        }

        giftContainer.addView(imeiLayout, params);
    }

    /**
     * Sums getTotalPrice over every product-container child; gift rows are not counted. Example:
     * children priced 10.5 and 20 show 30.5, and a total of 0 or less hides the pay-type choice.
     */
    private void updateTotalPrice() {
        int sum = productContainer.getChildCount();
        float amount = 0;
        for (int index = 0; index < sum; index++) {
            // Every child, group views included, must implement ComboItemProvider or this cast
            // throws.
            ComboItemProvider layout = (ComboItemProvider) productContainer.getChildAt(index);
            amount += layout.getTotalPrice();
        }
        amountText.setText(getString(R.string.om_total_price, String.valueOf(amount)));
        if (amount <= 0) {
            payTypeLayout.setVisibility(View.GONE);
        } else {
            payTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from ProductDetailView so edits inside a row refresh the total.
     */
    @Override
    public void onDetailChanged() {
        updateTotalPrice();
    }

    /**
     * Opens the SN input dialog; type 1 writes to a product view and type 2 to a gift view.
     */
    private void showSnDialog(long productId, int type) {
        NumberInputDialog dialog = NumberInputDialog.newInstance(productId, type);
        dialog.setListener(new NumberInputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(long productId, int type, String sn) {
                // The cursor is taken from the dialog's returned id, so it is correct even if
                // another action moved it meanwhile.
                selectedProductId = productId;
                if (type == 1) {
                    fillProductSn(sn);
                } else if (type == 2) {
                    fillGiftSn(sn);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());

    }

    private void fetchSnForProduct(long productId) {
        scanDeviceSn(productId, 1);
    }

    private void fetchSnForGift(long productId) {
        scanDeviceSn(productId, 2);
    }

    /**
     * Starts the host scanner with the product as the target; scanType 1 writes to a product and 2
     * to a gift.
     */
    private void scanDeviceSn(final long productId, final int scanType) {
        // Set before scanning because the fill methods locate the view through this field when the
        // callback arrives.
        selectedProductId = productId;
        AdminServiceProxy.getInstance().openScanner(new HostService.Callback() {
            public void onData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Keeps only the text after the first colon. Example: "SN:AB12" becomes
                    // "AB12"; text without a colon is used whole, and an empty result is ignored.
                    int index = result.indexOf(':');
                    if (index >= 0) {
                        result = result.substring(index + 1);
                    }
                    if (scanType == 2) {
                        fillGiftSn(result);
                    }
                    if (scanType == 1) {
                        fillProductSn(result);
                    }
                }
            }
        });
    }

    /**
     * Type 1 checks the SN against the product's snPrefix rule before writing it.
     */
    private void fillProductSn(String sn) {
        applySnToProduct(sn, 1, null);
    }

    /**
     * Reacts only to RESULT_OK; cancelled or failed results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1000 runs the paid-combo success flow.
                case 1000:
                    onComboBuySucceeded();
                    break;
                // 1001 is the Bluetooth-enable request from checkBluetoothAndConnect; once
                // enabled, the connection starts.
                case 1001:
                    connectObuDevice();
                    break;
                // Forwarded to the insurance view; this relies on serviceView having been created.
                case 4096:
                    serviceView.handleActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used when the order is created without the cashier; with the share tip needed, the
     * activity-step query decides which screen opens.
     */
    private void onPlaceOrderSucceeded() {
        showToast(R.string.om_place_order_succeed_hint);
        if (needShowShareTip()) {
            queryPayResult(false);
        } else {
            openPlaceOrderSucceed();
        }
    }

    /**
     * Reads tradeOrder.orderNo, so an order must already have been created. The event is reported
     * only when the elapsed timer gives a positive value.
     */
    private void onComboBuySucceeded() {
        showToast(R.string.om_combo_buy_succeed);
        long during = ElapsedTimer.elapsedSeconds();
        if (during > 0) {
            HashMap<String, String> value = new HashMap<>();
            value.put("comboId", String.valueOf(comboId));
            value.put("orderNo", tradeOrder.orderNo);
            EventReporter.report(getString(R.string.pv_package_product_module), "event_fukuan", value);
        }
        if (needShowShareTip()) {
            queryPayResult(true);
        } else {
            openPaySucceed();
        }
    }

    /**
     * isPay selects which success screen opens when the query reports status 6; any other status,
     * a failure or an error opens the share tip. Every branch then finishes this activity.
     */
    private void queryPayResult(final boolean isPay) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("stepNum", 0);
        // The trade number is sent only when an order exists and has one.
        if (null != tradeOrder && !TextUtils.isEmpty(tradeOrder.getTradeNo())) {
            params.put("tradeNo", tradeOrder.getTradeNo());
        }
        new DoActivityStepTask(this, params) {
            @Override
            public void onSuccess(Integer result) {
                handleQueryResult(result);
            }

            public void handleQueryResult(Integer status) {
                super.onSuccess(status);
                // onSuccess forwards here, so the base handling runs first; the Integer is unboxed
                // for the comparison.
                boolean isJoined = status == 6;
                if (isJoined) {
                    Toast.makeText(PackagedProductPlaceAnOrderActivity.this, R.string.om_success, Toast.LENGTH_LONG).show();
                    if (isPay) {
                        openPaySucceed();
                    } else {
                        openPlaceOrderSucceed();
                    }
                } else {
                    openHelpShareTip();
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                // Network failures and server errors also fall back to the share tip.
                openHelpShareTip();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                openHelpShareTip();
            }

        }.execute();
    }

    /**
     * True only when an S032 product was shown, the payer is not an ETC agent, and the online
     * config "need_show_share" (default "true") is exactly "true".
     */
    private boolean needShowShareTip() {
        boolean isAgentPay = isAgentPayType();
        return hasShareProduct && !isAgentPay
                && "true".equals(AdminServiceProxy.getInstance().getOnlineConfig("need_show_share", "true"));
    }

    /**
     * Both success screens receive the order and combo name, then close this activity.
     */
    protected void openPaySucceed() {
        Intent intent = new Intent(this, PaySucceedActivity.class);
        intent.putExtra("trader_order", tradeOrder);
        intent.putExtra("combo_name", comboDetail.name);
        startActivity(intent);
        finish();
    }

    protected void openPlaceOrderSucceed() {
        Intent intent = new Intent(this, PlaceOrderSucceedActivity.class);
        intent.putExtra("trader_order", tradeOrder);
        intent.putExtra("combo_name", comboDetail.name);
        startActivity(intent);
        finish();
    }

    /**
     * The uid is rebuilt from the customer in the same form as the uid field.
     */
    private void openHelpShareTip() {
        Intent intent = new Intent(this, HelpShareTipActivity.class);
        if (tradeOrder != null && !TextUtils.isEmpty(tradeOrder.getTradeNo())) {
            intent.putExtra("tradeNo", tradeOrder.getTradeNo());
        }
        intent.putExtra("uid", customer.domainId + "_" + customer.userId);
        startActivity(intent);
        finish();
    }

    /**
     * Type 2 checks a device SN against the rule's juliType instead of the SN prefix.
     */
    private void fillSnValueWithType(String sn, String juliType) {
        applySnToProduct(sn, 2, juliType);
    }

    /**
     * Returns the first product-container view whose product id equals selectedProductId, or null;
     * gift views are not searched.
     */
    private ComboItemProvider findSelectedProductView() {
        int sum = productContainer.getChildCount();
        for (int index = 0; index < sum; index++) {
            ComboItemProvider layout = (ComboItemProvider) productContainer.getChildAt(index);
            if (layout.getProductId() == selectedProductId) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Writes the SN into the selected product view after the recharge rule found by product
     * number. With no matching view nothing happens; with no rule the SN is written as is.
     */
    private void applySnToProduct(String sn, int type, String juliType) {
        ComboItemProvider selectedProductLayout = findSelectedProductView();
        if (selectedProductLayout != null) {
            ComboProduct comboProduct = selectedProductLayout.getComProduct();
            //若没有设置sn规则-通过
            ProductRechargeRuleBean matchedRule = EtcCardProductRules.findProductRechargeRule(comboProduct.productNo);
            // No rule found, so the SN is accepted.
            if (null == matchedRule) {
                selectedProductLayout.setIMEIValue(sn);
            } else {
                //充值产品
                if (type == 1) {
                    //type==1，输入或扫码得到的sn号
                    if (TextUtils.isEmpty(matchedRule.snPrefix)) {
                        selectedProductLayout.setIMEIValue(sn);
                    } else if (sn.startsWith(matchedRule.snPrefix)) {
                        selectedProductLayout.setIMEIValue(sn);
                    } else {
                        showToast(R.string.om_recharge_not_match_sn);
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(matchedRule.juliType)) {
                        selectedProductLayout.setIMEIValue(sn);
                    } else if (matchedRule.juliType.contains(juliType)) {
                        selectedProductLayout.setIMEIValue(sn);
                    } else {
                        showToast(R.string.om_recharge_not_match_sn);
                    }
                }

            }
        }
    }

    /**
     * Writes the SN into the first gift view with the selected product id; gifts have no SN rules.
     */
    private void fillGiftSn(String sn) {
        ComboItemProvider layout;
        int sum = giftContainer.getChildCount();
        for (int index = 0; index < sum; index++) {
            layout = (ComboItemProvider) giftContainer.getChildAt(index);
            if (layout.getProductId() == selectedProductId) {
                layout.setIMEIValue(sn);
                break;
            }
        }
    }

    /**
     * Checks Bluetooth before connecting: no adapter, no BLE feature, or an SDK level of 17 or
     * lower only shows a toast.
     */
    private void checkBluetoothAndConnect(long productId) {
        selectedProductId = productId;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ToastHelper.getInstance().show(R.string.om_device_not_support_ble);
        } else {
            // Both the BLE feature and an SDK level above 17 are required.
            boolean support = (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && Build.VERSION.SDK_INT > 17);
            if (!support) {
                ToastHelper.getInstance().show(R.string.om_device_not_support_ble);
            } else {
                if (!adapter.isEnabled()) {
                    // The result returns to onActivityResult with 1001, which starts the
                    // connection only on RESULT_OK.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 1001);
                } else {
                    connectObuDevice();
                }
            }
        }
    }

    /**
     * Shows a progress dialog on the UI thread, then does the connection on a background thread.
     * Result handling is posted back to the UI thread.
     */
    @SuppressLint("InflateParams")
    private void connectObuDevice() {
        // Created once and reused for later connections.
        if (obuService == null) {
            obuService = new etc.obu.service.b(this);
        }
        final Dialog progressDialog = new Dialog(this, R.style.progress_dialog);
        View progressView = LayoutInflater.from(this).inflate(R.layout.custom_progress_dialog, null);
        TextView messageView = (TextView) progressView.findViewById(R.id.message);
        messageView.setText(R.string.om_connecting);
        progressDialog.setContentView(progressView);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before the background work so it covers the whole attempt; it cannot be dismissed
        // by touching outside.
        progressDialog.show();

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A cached status with code 0 is reused; otherwise the code calls d(), calls a()
                // when d() returns true, and takes a new status from c().
                if (obuStatus != null && obuStatus.getServiceCode() == 0) {
                    //连接中进入
                    onObuConnected(obuStatus);
                } else {
                    // A non-zero code on the new status only shows the failure toast, though the
                    // status stays cached.
                    if (obuService.d()) {
                        obuService.a();
                    }
                    obuStatus = obuService.c();
                    if (obuStatus.getServiceCode() == 0) {
                        onObuConnected(obuStatus);
                    } else {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().show(R.string.om_connect_obu_fail);
                            }
                        });
                    }
                }
                // Posted after either branch, so the progress dialog is dismissed whether or not
                // the connection worked; the isShowing check and catch guard a dialog that may
                // already be gone.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the background thread: it reads juliType and the SN there, then posts the UI work.
     * An empty SN shows the SN failure toast.
     */
    private void onObuConnected(ServiceStatus status) {
        // The status's service info is taken as the juliType passed to the rule checks.
        final String juliType = status.getServiceInfo();
        final String sn = readDeviceSnFromStatus();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(sn)) {
                    //不需要验证sn规则
                    if (TextUtils.isEmpty(etcCardNo)) {
                        showMessage(getString(R.string.om_connect_suc) + sn);
                        deviceSn = sn;
                        fillSnValueWithType(sn, juliType);
                    } else {
                        // With a card number, the device is accepted only if the bind rules match
                        // the combo code, the card's first four characters and the juliType.
                        String cardPrefix = etcCardNo.substring(0, 4);
                        bindChecker.loadRules();
                        if (bindChecker.matchJuliType(comboDetail.code, cardPrefix, juliType).matched) {
                            // Storing deviceSn lets checkSnMatchesCard skip the prefix rule for
                            // this same SN later.
                            deviceSn = sn;
                            showMessage(getString(R.string.om_connect_suc) + sn);
                            fillSnValueWithType(sn, juliType);
                        } else {
                            showMessage(StringUtil.concat(etcCardType, getString(R.string.etc_card_not_match_devices)));
                        }
                    }
                } else {
                    ToastHelper.getInstance().show(R.string.om_get_sn_fail);
                }
            }
        });
    }

    /**
     * Reads the service info from obuService.b() and returns the value of its a_deviceSN entry, or
     * "" when there is no status, no info or no such entry.
     */
    private String readDeviceSnFromStatus() {
        String sn = "";
        String obuInfo = "";
        ServiceStatus obuInfoStatus = obuService.b();
        if (obuInfoStatus != null) {
            obuInfo = obuInfoStatus.getServiceInfo();
        }
        if (obuInfo != null) {
            try {
                // The info is parsed as key=value pairs separated by "&". Example:
                // "x=1&a_deviceSN=Q9&y=2" yields "Q9".
                String[] infoArr = obuInfo.split("&");
                for (String kv : infoArr) {
                    String[] kvp = kv.split("=");
                    // Requiring two parts skips keys with no value, such as "a_deviceSN=", which
                    // split turns into one part.
                    if (kvp.length > 1 && "a_deviceSN".equals(kvp[0])) {
                        sn = kvp[1];
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sn;
    }

    /**
     * Checks the product views, then the gift views, stopping at the first failing view. After
     * that it asks for confirmation; only the OK button calls placeOrder.
     */
    private void confirmPlaceOrder() {
        ComboItemProvider layout;
        int sum = productContainer.getChildCount();
        for (int index = 0; index < sum; index++) {
            layout = (ComboItemProvider) productContainer.getChildAt(index);
            // A view reporting isSingleProduct blocks the order with the group-selection toast.
            if (layout.isSingleProduct()) {
                showToast(R.string.om_please_group_select);
                return;
            } else if (!layout.isPlateValid()) {
                // An invalid plate returns without a toast here.
                return;
            } else {
                ComboProduct comboProduct = layout.getComProduct();
                //对于电子标签，如果卡号和设备不匹配，需要提示
                if ("S031".equals(comboProduct.getCategoryNo()) || "2006".equals(comboProduct.getCategoryNo())) {
                    // The device category also has to pass the card/SN check.
                    if (!checkSnMatchesCard(layout)) {
                        return;
                    }
                }
            }
        }

        // Gifts get the same selection and plate checks but no card check.
        sum = giftContainer.getChildCount();
        for (int index = 0; index < sum; index++) {
            layout = (ComboItemProvider) giftContainer.getChildAt(index);
            if (layout.isSingleProduct()) {
                showToast(R.string.om_please_group_gift_select);
                return;
            } else if (!layout.isPlateValid()) {
                return;
            }
        }
        // The dialog text includes the combo name.
        String format = getString(R.string.om_confirm_buy_combo, comboDetail.name);
        new AlertDialog.Builder(this)
                .setMessage(format)
                .setTitle(R.string.om_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        placeOrder();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Called by the group dialog: removes the view currently standing for the group, then adds a
     * view for the chosen product in the matching container.
     */
    @Override
    public void onComboProductSelected(GroupProductVO vo, ComboProduct comProduct) {
        if (vo.isGiftGroup) {
            removeGroupFromGifts(vo);
            addGiftInGroup(vo, comProduct);
        } else {
            removeGroupFromProducts(vo);
            addGroupProductView(vo, comProduct);
        }
    }

    /**
     * Uses the same margins as renderProducts and refreshes the total afterwards.
     */
    private void addGroupProductView(GroupProductVO vo, ComboProduct comProduct) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = (int) getResources().getDimension(R.dimen.om_dimen_5);
        params.setMargins(0, topMargin, 0, 0);
        // The new view is appended to the end of the container, not placed where the group view
        // was.
        addProductView(params, comProduct, true, vo);
        updateTotalPrice();
    }

    /**
     * Scans from the end and removes at most one view: the first whose group id matches and which
     * reports isSingleProduct or isCheckRequired.
     */
    private void removeGroupFromProducts(GroupProductVO vo) {
        int size = productContainer.getChildCount();
        ComboItemProvider layout;
        // The loop breaks right after removeView, so the shifting child indices do not matter.
        for (int index = size - 1; index >= 0; index--) {
            layout = (ComboItemProvider) productContainer.getChildAt(index);
            if (layout.isSingleProduct() && layout.getGroupProduct().groupId == vo.groupId) {
                productContainer.removeView((View) layout);
                break;
            } else if (layout.isCheckRequired() && layout.getGroupProduct().groupId == vo.groupId) {
                productContainer.removeView((View) layout);
                break;
            }
        }
    }

    /**
     * Marks the chosen gift necessary, adds it with its group, and refreshes the total.
     */
    private void addGiftInGroup(GroupProductVO vo, ComboProduct comboProduct) {
        comboProduct.setNecessary(true);
        addGiftView(comboProduct, true, vo);
        updateTotalPrice();
    }

    /**
     * Same single-removal rule as removeGroupFromProducts, applied to the gift container.
     */
    private void removeGroupFromGifts(GroupProductVO vo) {
        int size = giftContainer.getChildCount();
        ComboItemProvider layout;
        for (int index = size - 1; index >= 0; index--) {
            layout = (ComboItemProvider) giftContainer.getChildAt(index);
            if (layout.isSingleProduct() && layout.getGroupProduct().groupId == vo.groupId) {
                giftContainer.removeView((View) layout);
                break;
            } else if (layout.isCheckRequired() && layout.getGroupProduct().groupId == vo.groupId) {
                giftContainer.removeView((View) layout);
                break;
            }
        }
    }

    /*
     *
     * if the card number is not set, then go on
     * if the card number is set, if imei is not match, prompt hints
     */
    private boolean checkSnMatchesCard(ComboItemProvider layout) {
        // Returns true when no card number is set. Otherwise an SN shorter than four characters
        // fails with a format toast. An SN equal to deviceSn passes, since it already passed the
        // juliType check. Any other SN passes only if matchSnPrefix accepts the combo code, the
        // card prefix and the SN's first four characters.
        boolean isOk = true;
        String imei = layout.getIMEIValue();
        //输入了卡号，才检查imei和卡号是否匹配; 没输入卡号，跳过验证
        if (!TextUtils.isEmpty(etcCardNo)) {
            String cardPrefix = etcCardNo.substring(0, 4);
            // This assumes getIMEIValue returns a non-null string.
            if (imei.length() < 4) {
                showToast(R.string.om_serial_number_format_error);
                isOk = false;
            } else if (!deviceSn.equals(imei)) {
                String imeiPrefix = imei.substring(0, 4);
                bindChecker.loadRules();
                // Rules are reloaded before every match.
                if (!bindChecker.matchSnPrefix(comboDetail.code, cardPrefix, imeiPrefix).matched) {
                    showMessage(StringUtil.concat(etcCardType, getString(R.string.etc_card_not_match_devices)));
                    isOk = false;
                }
            }
        }
        return isOk;
    }

    /**
     * Creates the order from buildOrderParams. On success it stores the order, reports timing when
     * the timer gives a positive value, then picks the next step from the amount and payer type.
     */
    protected void placeOrder() {
        HashMap<String, Object> params = buildOrderParams();
        new CreateOrderTask(this, params) {
            @Override
            public void onSuccess(TradeOrder result) {
                handleOrder(result);
            }

            public void handleOrder(TradeOrder order) {
                super.onSuccess(order);
                // Stored before any success path because all of them read tradeOrder.
                tradeOrder = order;
                long during = ElapsedTimer.elapsedSeconds();
                if (during > 0) {
                    HashMap<String, String> value = new HashMap<>();
                    value.put("comboId", String.valueOf(comboId));
                    value.put("during", String.valueOf(during));
                    value.put("orderNo", order.orderNo);
                    EventReporter.report(getString(R.string.pv_package_product_module), "event_xiadan", value);
                }

                // A positive amount paid by the customer is treated as placed but not yet paid.
                if (tradeOrder.getAmount() > 0) {
                    //只在代办通和员工支付的时候才跳转收银台
                    if (isEmployeeOrAgentPay()) {
                        CashierLauncher.launchCashier(PackagedProductPlaceAnOrderActivity.this, String.valueOf(tradeOrder.getAmount())
                                , tradeOrder.getTradeNo(), tradeOrder.getSourceId(), tradeOrder.getSeller());
                    } else {
                        onPlaceOrderSucceeded();
                    }
                } else {
                    // An amount of zero or less goes straight to the paid-success flow.
                    onComboBuySucceeded();
                }
            }
        }.execute();
    }

    /**
     * True when the payer type is employee pay or agent pay.
     */
    private boolean isEmployeeOrAgentPay() {
        return payerType == PayType.EMPLOYEE_PAY.getType() || payerType == PayType.AGENT_PAY.getType();
    }

    /**
     * Builds the order parameters; later puts override earlier ones with the same key.
     */
    protected HashMap<String, Object> buildOrderParams() {
        long regionId = RegionUtil.getCurrentRegionId();

        HashMap<String, Object> params = new HashMap<>();
        params.put("comboId", comboId);
        params.put("buyerDomainId", domainId);
        params.put("buyerId", userId);
        params.put("regionId", regionId);
        // Card and plate keys are added only when values exist.
        if (!TextUtils.isEmpty(etcCardNo))
            params.put("cardNo", etcCardNo);
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
            params.put("plateNumberType", plateType);
        }
        params.put("userType", userType);
        params.put("payerType", payerType);
        params.put("client", Client.getClientType());
        // The insurance view's key values can override the keys set above.
        if (serviceView != null) {
            params.putAll(serviceView.getComboKeyValue());
        }
        params.put("productExtraInfoStr", buildProductExtraInfo());
        // Launch-time extras are merged last and win over every computed key.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return params;
    }

    /**
     * Collects one key-value map per product view and per valid gift, then serializes the list
     * with Gson as a JSON array.
     */
    private String buildProductExtraInfo() {
        int sum = productContainer.getChildCount();
        ArrayList<HashMap<String, Object>> infoList = new ArrayList<>();
        ComboItemProvider layout;
        for (int index = 0; index < sum; index++) {
            layout = (ComboItemProvider) productContainer.getChildAt(index);
            ComboProduct product = layout.getComProduct();
            //不处理服务费，服务费在ComboKeyValue单独处理
            if (!"S034".equals(product.getCategoryNo())) {
                if ("2200".equals(product.getCategoryNo())) {
                    continue;
                }
                infoList.add(layout.getComboKeyValue());
            }
        }
        sum = giftContainer.getChildCount();
        for (int index = 0; index < sum; index++) {
            layout = (ComboItemProvider) giftContainer.getChildAt(index);
            // Only gifts reporting a valid selection are included, each tagged "isGift": true.
            // Example: one product and one valid gift give a two-element array whose second entry
            // has isGift true.
            if (layout.isSelectionValid()) {
                HashMap<String, Object> item = layout.getComboKeyValue();
                item.put("isGift", true);
                infoList.add(item);
            }
        }
        Gson gson = new Gson();
        // With no rows the result is an empty JSON array.
        return gson.toJson(infoList);
    }
}
