/*
 * Shows the combos a customer can buy, grouped into expandable categories, and sends a chosen
 * combo on to the next step. The customer, its user type and optional extra request parameters
 * arrive as intent extras in JSON. Once they are parsed, a ListSaleComboTask fetches the combos
 * and ComboCategoryBuilder works on two category/detail pairs: one for all combos and one for
 * salable combos. A radio group picks which pair the adapter shows. A buy click from the adapter
 * then returns the combo to the caller, opens the enterprise vehicle list or opens the combo
 * detail page, depending on the user type and the combo code.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.callback.ActionResult;
import com.solnorix.admin.commons.callback.ResultCallback;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.activity.customer.EnterpriseEtcVehicleListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.EntExtInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboCategory;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.constants.Client;
import com.solnorix.phantom.plugin.combobusiness.manager.ComboCategoryBuilder;
import com.solnorix.phantom.plugin.combobusiness.manager.ElapsedTimer;
import com.solnorix.phantom.plugin.combobusiness.manager.UserInfoTypeResolver;
import com.solnorix.phantom.plugin.combobusiness.task.sale.ListSaleComboTask;
import com.solnorix.phantom.plugin.combobusiness.utils.EntExtInfoChecker;
import com.solnorix.phantom.plugin.combobusiness.utils.EnterpriseSortRuleUtil;
import com.solnorix.phantom.plugin.combobusiness.utils.RegionUtil;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagedProductListActivity
        extends BaseAdminPluginActivity
        implements ComboExpandableAdapter.OnBuyClickListener {

    /**
     * Created in loadCustomerCombos only after customerInfo parses, so it stays null when the
     * screen is closing for lack of customer data.
     */
    ComboExpandableAdapter adapter;
    /**
     * Two category/detail pairs back the two filter choices; refreshComboList swaps a whole pair
     * into the adapter rather than filtering in place.
     */
    ArrayList<ComboCategory> allCategories = new ArrayList<ComboCategory>();
    ArrayList<ComboCategory> salableCategories = new ArrayList<ComboCategory>();
    List<List<ComboDetailInfo>> allComboDetails = new ArrayList<List<ComboDetailInfo>>();
    List<List<ComboDetailInfo>> salableComboDetails = new ArrayList<List<ComboDetailInfo>>();
    private CustomerInfo customerInfo;
    private long userId;
    private int domainId;
    /**
     * True when the customer's userType is 2; it decides whether a buy click returns a result,
     * goes to the vehicle list or opens the detail page.
     */
    private boolean isEnterpriseUser;
    private HashMap<String, Object> extraParams;
    /**
     * 0 shows the salable pair and 1 the full pair; refreshComboList does nothing for any other
     * value.
     */
    private int comboStatusFilter;
    ExpandableListView productListView;
    private RadioGroup statusRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ElapsedTimer.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResId() {
        return R.string.om_choose_combo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_packaged_product_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // bindViews must run first, because loadCustomerCombos sets the adapter on
        // productListView, which would otherwise still be null.
        bindViews();
        loadCustomerCombos();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.productListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list do its default expand/collapse on group taps,
                // which in turn triggers the expand listener below.
                return false;
            }
        });
        this.productListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //ensure single group could be expanded
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    // Collapsing every other group keeps at most one category open, so each
                    // expandGroup call in refreshComboList also closes the groups opened before
                    // it.
                    if (groupPosition != i) {
                        productListView.collapseGroup(i);
                    }
                }
            }
        });
        this.productListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child taps are consumed and ignored; buying happens only through the adapter's
                // OnBuyClickListener callback to onBuyClick.
                return true;
            }
        });
        this.statusRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 0: salable combos only, 1: all combos
                if (checkedId == R.id.rb_salable) {
                    comboStatusFilter = 0;
                } else if (checkedId == R.id.rb_all) {
                    comboStatusFilter = 1;
                }
                // The refresh runs for any checked id; an id matching neither button leaves the
                // filter unchanged and just redraws the current pair.
                refreshComboList();
            }
        });
    }

    @Override
    protected boolean shouldCheckVersion() {
        return true;
    }

    private void loadCustomerCombos() {
        Intent intent = getIntent();
        String userTypeInfo = intent.getStringExtra("user_type");
        String customerJson = intent.getStringExtra("customer_info");
        String paramsJson = intent.getStringExtra("extraParam");
        // Gson returns null for a null or empty JSON string, and buildComboParams and
        // onComboSelected both check extraParams for null before using it.
        this.extraParams = GsonHolder.getInstance().fromJson(paramsJson, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        Type type = UserInfoTypeResolver.resolveInfoType(userTypeInfo);
        this.customerInfo = GsonHolder.getInstance().fromJson(customerJson, type);
        // Without a parsable customer there is nothing to query, so the screen closes and neither
        // the adapter nor the request is created.
        if (this.customerInfo == null) {
            finish();
        } else {
            isEnterpriseUser = this.customerInfo.userType == 2;
            this.userId = this.customerInfo.userId;
            this.domainId = this.customerInfo.domainId;
            // Each load starts on the salable filter (0).
            this.comboStatusFilter = 0;
            // The adapter starts out wrapping the all pair; refreshComboList swaps in the pair the
            // filter chooses once data arrives.
            adapter = new ComboExpandableAdapter(this, allCategories, allComboDetails, this);
            productListView.setAdapter(adapter);
            loadCombos();
        }
    }

    private void bindViews() {
        this.productListView = (ExpandableListView) findViewById(R.id.exlv_product);
        this.statusRadioGroup = (RadioGroup) findViewById(R.id.rg_combo_status);
    }

    private void loadCombos() {
        new ListSaleComboTask(this, buildComboParams()) {
            @Override
            public void onSuccess(LinkedHashMap<String, List<ComboDetailInfo>> result) {
                // The task delivers a LinkedHashMap of detail lists, which keeps the order the
                // server sent.
                onCombosLoaded(result);
            }

            public void onCombosLoaded(LinkedHashMap<String, List<ComboDetailInfo>> result) {
                super.onSuccess(result);
                // A null or empty map leaves both pairs empty and skips the refresh, so the list
                // stays blank with no message.
                if (!(result == null || result.isEmpty())) {
                    ComboCategoryBuilder categoryBuilder = new ComboCategoryBuilder();
                    // The builder receives the server map, the user type and the all lists. Its
                    // result feeds a second step that also receives the salable lists, and
                    // refreshComboList then shows whichever pair the filter selects.
                    categoryBuilder.collectSaleableCategories(
                            categoryBuilder.sortCategories(result, customerInfo.userType, allCategories, allComboDetails),
                            allCategories, salableCategories, salableComboDetails);
                    refreshComboList();
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status aStatus, String aMessage) {
                super.onFailure(aStatus, aMessage);
            }

            @Override
            public void onError(String aCode, String aMessage) {
                super.onError(aCode, aMessage);
            }
        }
                .execute();
    }

    private void refreshComboList() {
        if (this.comboStatusFilter == 1) {
            adapter.setCategories(allCategories);
            adapter.setDetails(allComboDetails);
            this.adapter.notifyDataSetChanged();
            // Groups whose category has expande > 0 are opened. Because the expand listener
            // collapses the others, only the last such group stays open when several qualify. For
            // example, with flags [1,0,1], group 0 opens, and opening group 2 then collapses it.
            for (int i = 0; i < allCategories.size(); i++) {
                if (allCategories.get(i).expande > 0) {
                    productListView.expandGroup(i);
                }
            }
        } else if (this.comboStatusFilter == 0) {
            adapter.setCategories(salableCategories);
            adapter.setDetails(salableComboDetails);
            this.adapter.notifyDataSetChanged();
            for (int i = 0; i < salableCategories.size(); i++) {
                if (salableCategories.get(i).expande > 0) {
                    productListView.expandGroup(i);
                }
            }
        }
    }

    private Map<String, Object> buildComboParams() {
        long regionId = RegionUtil.getCurrentRegionId();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", this.userId);
        params.put("domainId", this.domainId);
        params.put("client", Client.getClientType());
        params.put("regionId", regionId);
        // The extras are copied last, so a matching key overrides the value computed above. For
        // example, extras {regionId: 5} send 5 instead of the current region id.
        if (this.extraParams != null && !this.extraParams.isEmpty()) {
            params.putAll(this.extraParams);
        }
        return params;
    }

    @Override
    public void onBuyClick(int groupPosition, int childPosition) {
        // The positions index the adapter's current pair, so the child returned depends on the
        // active filter.
        final ComboDetailInfo combo = (ComboDetailInfo) adapter.getChild(groupPosition, childPosition);
        onComboSelected(combo);
    }

    private void onComboSelected(final ComboDetailInfo combo) {
        if (isEnterpriseUser) {
            // Only enterprise combos whose code is in the sort-rule set go through the enterprise
            // info check and the vehicle list; other enterprise combos go straight back to the
            // caller.
            if (EnterpriseSortRuleUtil.getSortRules().contains(combo.code)) {
                EntExtInfoChecker.checkEntExtInfo(new ResultCallback<EntExtInfo>() {
                    @Override
                    public void onResult(ActionResult<EntExtInfo> result) {
                        // The fetched EntExtInfo sets the has_personal_card flag in
                        // openVehicleList.
                        final EntExtInfo data = result.data;
                        openVehicleList(data, combo);
                    }
                }, this, this.userId);
            } else {
                //以json格式将comboId，code，comboTypeCode返回给上个页面
                JSONObject comboJSON = new JSONObject();
                try {
                    comboJSON.put("combo_id", combo.id);
                    comboJSON.put("combo_code", combo.code);
                    comboJSON.put("comboTypeCode", combo.comboTypeCode);
                } catch (JSONException e) {
                    // If a put throws, the object holds only the keys added before it, and that
                    // object is still returned as the result.
                    e.printStackTrace();
                }
                // The launching intent is reused as the result data, so the caller gets back its
                // own extras plus combo_detail.
                setResult(RESULT_OK, getIntent().putExtra("combo_detail", comboJSON.toString()));
                finish();
            }
        } else {
            Intent intent = new Intent(this, PackagedProductDetailActivity.class);
            // The detail page receives the same extras this screen read, serialized again, so it
            // can parse the customer the same way; extraParam is left out when it is null or
            // empty.
            intent.putExtra("user_type", String.valueOf(customerInfo.userType));
            intent.putExtra("customer_info", GsonHolder.getInstance().toJson(customerInfo));
            if (this.extraParams != null && !this.extraParams.isEmpty()) {
                intent.putExtra("extraParam", GsonHolder.getInstance().toJson(this.extraParams));
            }
            // combo_id is sent as a String here, while openVehicleList puts combo.id in its own
            // field type.
            intent.putExtra("combo_id", String.valueOf(combo.id));
            startActivity(intent);
        }
    }

    private void openVehicleList(EntExtInfo data, ComboDetailInfo combo) {
        Intent intent = new Intent(this, EnterpriseEtcVehicleListActivity.class);
        // The CustomerInfo object itself goes into the intent, not its JSON as on the detail path,
        // so the vehicle list reads it back as an object extra.
        intent.putExtra("customer_info", customerInfo);
        intent.putExtra("combo_id", combo.id);
        // has_personal_card is true for any positive havePerCard, such as 1 or 2, and false for 0
        // or negative values.
        intent.putExtra("has_personal_card", data.havePerCard > 0);
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return getString(R.string.pv_choose_package_product);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }
}
