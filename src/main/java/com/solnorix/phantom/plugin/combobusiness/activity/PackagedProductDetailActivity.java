/*
 * Shows one combo's detail and lets the user go on to order it. Intent extras supply the combo id,
 * the customer and optional parameters. The screen then builds a two-tab pager (purchase
 * restrictions and description) and asks the server for the combo. On reply it fills in the name
 * and prices, hands the combo to the shared ComboSelectionHolder, trims the restriction list and
 * may enable the buy button. The holder also notifies an observer here that can enable the button.
 * The buy click checks restrictions through the restriction tab before opening the order screen.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.json.GsonHolder;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.InsSalesman;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboRestriction;
import com.solnorix.phantom.plugin.combobusiness.constants.Client;
import com.solnorix.phantom.plugin.combobusiness.manager.ComboSelectionHolder;
import com.solnorix.phantom.plugin.combobusiness.manager.UserInfoTypeResolver;
import com.solnorix.phantom.plugin.combobusiness.task.sale.GetComboDetailTask;
import com.solnorix.phantom.plugin.combobusiness.task.sale.QueryInsSalesmanTask;
import com.solnorix.phantom.plugin.combobusiness.widget.tabPageIndicator.TabPageIndicator;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 套餐详情
 */
public class PackagedProductDetailActivity extends BaseAdminPluginActivity {

    /**
     * Tab labels; position i must describe fragments.get(i), and its size fixes the pager's page
     * count.
     */
    private ArrayList<String> titles;

    private TextView fullName;

    private TextView price;

    private TextView insSalesman;

    private TextView originalPrice;

    private Button buyButton;

    /**
     * Page 0 of the pager; at click time the buy handler asks it whether restrictions pass and
     * reads the card number and type from it.
     */
    private ComboRestrictionFragment etcFragment;

    /**
     * Becomes -1 when the extra is missing or not a number, which initData treats as invalid.
     */
    private long comboId;

    private long userId;

    private long domainId;

    /**
     * Starts empty so both restriction checks pass when the combo has none; handleDetail replaces
     * it only when the server's list was non-empty.
     */
    private List<ComboRestriction> restrictions = new ArrayList<>();

    private String etcCardNo = "";
    private String etcCardType = "";

    /**
     * Filled in the same order as titles: restriction tab first, description tab second.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Taken from the parsed customer, not from the user_type extra, which only picks the class to
     * parse into.
     */
    private int userType;

    private ComboSelectionHolder comboManager;

    private CustomerInfo customerInfo;

    /**
     * Forwarded to the order screen as extra_param when present.
     */
    private HashMap<String, Object> extraParam;

    /**
     * When present, this map itself becomes the detail request, with the fixed keys written on
     * top.
     */
    private HashMap<String, Object> verifyParam;

    private ComboDetailInfo comboDetail;

    @Override
    protected int getTitleResId() {
        return R.string.om_packaged_product_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_packaged_product_detail;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);

        // Long.parseLong throws on null, so a missing combo_id falls into the catch as well.
        String id = getIntent().getStringExtra("combo_id");
        try {
            comboId = Long.parseLong(id);
        } catch (Exception e) {
            comboId = -1;
            e.printStackTrace();
        }

        String type = getIntent().getStringExtra("user_type");
        String customerJSON = getIntent().getStringExtra("customer_info");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // HashMap<String, Object> rather than an untyped object.
        Type hashType = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        String extraParamJson = getIntent().getStringExtra("extraParam");
        // If the extraParam extra is missing this can be null; placeOrder checks for that.
        extraParam = GsonHolder.getInstance().fromJson(extraParamJson, hashType);

        if (intent.hasExtra("extra_verify_param")) {
            String verifyParamStr = getIntent().getStringExtra("extra_verify_param");
            verifyParam = GsonHolder.getInstance().fromJson(verifyParamStr, hashType);
        }

        // The user_type string chooses which customer class customer_info is parsed into.
        Type clazz = UserInfoTypeResolver.resolveInfoType(type);
        customerInfo = GsonHolder.getInstance().fromJson(customerJSON, clazz);
        // A missing or empty customer_info gives null; initData then closes the screen.
        if (customerInfo != null) {
            userType = customerInfo.userType;
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_detail);
        fullName = (TextView) findViewById(R.id.tv_combo_full_name);
        price = (TextView) findViewById(R.id.tv_combo_price);
        originalPrice = (TextView) findViewById(R.id.tv_combo_original_price);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        insSalesman = (TextView) findViewById(R.id.tv_ins_salesman);
        buyButton = (Button) findViewById(R.id.btn_buy);

        titles = new ArrayList<>();
        titles.add(getString(R.string.om_purchasing_limitation));
        titles.add(getString(R.string.om_detail_desc));

        comboManager = ComboSelectionHolder.getInstance();
        // Only ever enables the button: notice value 2 with the restriction tab passing switches
        // it on. The data must be an Integer, or the cast fails.
        comboManager.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if (((Integer) data).intValue() == 2
                        && isRestrictionSatisfied()) {
                    buyButton.setEnabled(true);
                }
            }
        });

        ComboDetailFragment detailFragment = new ComboDetailFragment();
        etcFragment = new ComboRestrictionFragment();
        // Page count is fixed here at titles.size(), which is 2.
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), titles.size());

        fragments.add(etcFragment);
        fragments.add(detailFragment);

        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void initData(boolean isRefresh) {
        super.initData(isRefresh);

        // comboId <= 0 covers the -1 left by a failed parse.
        if (comboId <= 0 || customerInfo == null) {
            finish();
        } else {
            userId = customerInfo.userId;
            domainId = customerInfo.domainId;
            // The tabs fill in only on the holder's notice, so the detail is asked for once the pager's
            // first layout has created them; a reply before that would leave both tabs empty.
            findViewById(R.id.vp_detail).post(new Runnable() {
                @Override
                public void run() {
                    loadComboDetail();
                }
            });
        }
    }

    private void loadComboDetail() {
        // The request map comes from buildDetailParams, so it carries any verify parameters as
        // well.
        GetComboDetailTask conditionTask = new GetComboDetailTask(this, buildDetailParams()) {

            @Override
            public void onSuccess(ComboDetailInfo o) {
                // onSuccess hands off to handleDetail, which runs the base success handling first
                // and then updates the screen.
                handleDetail(o);
            }

            public void handleDetail(ComboDetailInfo detailInfo) {
                super.onSuccess(detailInfo);

                comboDetail = detailInfo;
                fullName.setText(comboDetail.name);

                // Publishes the loaded combo and customer to the shared holder that the tabs read
                // from.
                ComboSelectionHolder.getInstance().select(comboDetail, customerInfo);

                // The salesman row is shown and queried only for user type 1 with this one combo
                // code.
                if (1 == userType &&
                        "BXYW100112".equals(comboDetail.code)) {
                    insSalesman.setVisibility(View.VISIBLE);
                    loadInsSalesman();
                }

                // No product groups means a single price; otherwise both labels show ranges from
                // the detail's range getters.
                if (comboDetail.productGroups.isEmpty()) {
                    price.setText(getString(R.string.om_price_format, comboDetail.actualPrice));
                    originalPrice.setText(getString(R.string.om_price_format, comboDetail.originPrice));
                } else {
                    price.setText(getString(R.string.om_group_price, comboDetail.getActualPriceRange()));
                    originalPrice.setText(getString(R.string.om_group_price, comboDetail.getOriginPriceRange()));
                }

                List<ComboRestriction> conditionList = detailInfo.restrictions;
                if (!conditionList.isEmpty()) {
                    // 过滤掉条件码为 H9999 的业务限制
                    for (int i = conditionList.size() - 1; i >= 0; i--) {
                        if ("H9999".equals(conditionList.get(i).conditionCode)) {
                            conditionList.remove(i);
                        }
                    }
                    // If every entry was filtered out, restrictions becomes empty and the buy
                    // checks pass.
                    restrictions = conditionList;
                }

                if (areRestrictionsVerified()) {
                    buyButton.setEnabled(true);
                }
            }
        };
        conditionTask.execute();
    }

    private void loadInsSalesman() {
        // Query keyed by the customer's domain and user, with user fixed at 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("domainId", domainId);
        map.put("userId", userId);
        map.put("user", 1);

        QueryInsSalesmanTask task = new QueryInsSalesmanTask(this, map) {
            @Override
            public void onSuccess(InsSalesman data) {
                handleSalesman(data);
            }

            public void handleSalesman(InsSalesman insSalesman) {
                super.onSuccess(insSalesman);
                // Three outcomes: no result shows the unbound text, a positive employeeId shows
                // the bound salesman's name, anything else shows the server's userDesc.
                if (insSalesman == null) {
                    PackagedProductDetailActivity.this.insSalesman.setText(getString(R.string.om_ins_salesman_unbind));
                } else if (insSalesman.employeeId > 0) {
                    String employeeName = insSalesman.employeeName;
                    PackagedProductDetailActivity.this.insSalesman.setText(getString(R.string.om_ins_salesman_bind, employeeName));
                } else {
                    PackagedProductDetailActivity.this.insSalesman.setText(insSalesman.userDesc);
                }

            }

            @Override
            public void onFailure(WlqqTaskResult.Status statusCode, String msg) {
                super.onFailure(statusCode, msg);
            }

            @Override
            public void onError(String errorType, String msg) {
                // A transport error also falls back to the unbound text, while onFailure leaves
                // the label unchanged.
                super.onError(errorType, msg);
                PackagedProductDetailActivity.this.insSalesman.setText(getString(R.string.om_ins_salesman_unbind));
            }
        };
        task.execute();
    }

    private Map<String, Object> buildDetailParams() {
        // Fixed keys are written last, so they override the same keys in verifyParam, and the
        // verifyParam map itself is modified.
        Map<String, Object> map = verifyParam == null ? new HashMap<String, Object>() : verifyParam;
        map.put("userId", userId);
        map.put("domainId", domainId);
        map.put("client", Client.getClientType());
        map.put("comboId", comboId);
        return map;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        buyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Card values are copied from the restriction tab only after the check passes, so
                // they reflect the tab's state at click time.
                if (PackagedProductDetailActivity.this.isRestrictionSatisfied()) {
                    etcCardNo = etcFragment.getEtcCardNo();
                    etcCardType = etcFragment.getEtcCardTypeDesc();
                    placeOrder();
                } else {
                    showToast(R.string.om_restriction_not_satisfied);
                }
            }
        });

    }

    /**
     * Empty list returns true; otherwise the first unverified restriction stops the loop with
     * false. For example, [verified, unverified] gives false, while [verified, verified] gives
     * true.
     */
    public boolean areRestrictionsVerified() {
        boolean result = false;
        if (!restrictions.isEmpty()) {
            for (ComboRestriction restriction : restrictions) {
                if (restriction.isVerified()) {
                    result = restriction.isVerified();
                } else {
                    result = false;
                    break;
                }
            }
        } else {
            return true;
        }
        return result;
    }

    /**
     * Unlike areRestrictionsVerified, this asks the restriction tab for its current state instead
     * of the server's verified flags.
     */
    private boolean isRestrictionSatisfied() {
        if (restrictions.isEmpty()) {
            return true;
        } else {
            return etcFragment.allRestrictionsPassed();
        }
    }

    private void placeOrder() {
        // comboDetail is set only by a successful detail load, so a click before then does
        // nothing.
        if (comboDetail != null) {
            Intent intent = new Intent(this, PackagedProductPlaceAnOrderActivity.class);
            intent.putExtra("customer_info", customerInfo);
            intent.putExtra("combo_id", comboId);
            intent.putExtra("combo_name", comboDetail.name);
            intent.putExtra("etc_card_no", etcCardNo);
            intent.putExtra("etc_card_type", etcCardType);
            if (extraParam != null) {
                intent.putExtra("extra_param", extraParam);
            }
            intent.putExtra("userType", userType);
            startActivity(intent);
        }
    }


    @Override
    public String getPageName() {
        return getString(R.string.pv_package_product_detail);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears every observer of the shared holder, which includes the one added in initViews
        // that refers to this activity.
        ComboSelectionHolder.getInstance().deleteObservers();
    }

    /**
     * Serves the prebuilt fragments by position instead of creating them; getItem and getPageTitle
     * index fragments and titles in parallel.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {
        int pageCount = 0;

        public DetailPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.pageCount = count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }

}
