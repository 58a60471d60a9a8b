/*
 * Lets an operator search drivers by phone number and act on the one tapped. A keyword from the
 * SearchBar becomes extra params on DriverListManager. The manager's refresh and load-more results
 * come back through loadCallback, which refills DriverListAdapter from the manager's whole item
 * list and updates the list's header and footer. For agent accounts, an employee lookup at start
 * sets the onlyMaster flag sent with later searches. The business_type intent extra decides
 * whether a tap opens the packaged product list or the refundable order list, each given the
 * driver as JSON.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.customer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.admin.commons.bean.UserType;
import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductListActivity;
import com.solnorix.phantom.plugin.combobusiness.activity.RefundableOrderListActivity;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.NewDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.customer.ProxyEmployeeInfo;
import com.solnorix.phantom.plugin.combobusiness.manager.AbsListManager;
import com.solnorix.phantom.plugin.combobusiness.manager.DriverJsonBuilder;
import com.solnorix.phantom.plugin.combobusiness.manager.DriverListManager;
import com.solnorix.phantom.plugin.combobusiness.manager.UserTypeChecker;
import com.solnorix.phantom.plugin.combobusiness.task.customer.ProxyEmployeeListTask;
import com.solnorix.phantom.plugin.combobusiness.widget.SearchBar;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.AdminUserProfile;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.CameraHelper;
import com.solnorix.utils.ChangeNotifier;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.ui.toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchDriverListActivity extends BaseAdminPluginActivity implements SearchBar.SearchListener {
    private SwipeMenuListView driverListView;
    private DriverListAdapter driverAdapter;
    private DriverListManager driverManager;
    /**
     * Registered on the manager in initViews; onChange reads the manager's getAction to tell a
     * refresh from a load-more.
     */
    protected ChangeNotifier.ChangeListener loadCallback;

    private int businessType;
    private AdminUserProfile userProfile;
    /**
     * Sent with each search. It stays false until an agent account's employee lookup returns, so
     * searches made before that send false, and so does every search from other account types.
     */
    private boolean onlyMaster = false;

    @Override
    protected int getTitleResId() {
        return R.string.driver_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_activity_driver_list;
    }

    @Override
    protected void parseIntentExtras(Intent extras) {
        super.parseIntentExtras(extras);
        String businessTypeStr = extras.getStringExtra("business_type");
        try {
            // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
            // extra, so both fall back to 0. For example "2" gives 2, while "abc" gives 0, which
            // matches no branch in onDriverSelected, so taps then do nothing.
            businessType = Integer.parseInt(businessTypeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            businessType = 0;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        SearchBar searchBar = (SearchBar) findViewById(R.id.sv_search_view);
        driverAdapter = new DriverListAdapter(this, new ArrayList<NewDriverInfo>());

        driverListView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        driverListView.setAdapter(driverAdapter);

        driverManager = new DriverListManager();

        searchBar.setSearchListener(this);
        searchBar.setInputHint(this.getString(R.string.hint_phone_number));

        loadCallback = new ChangeNotifier.ChangeListener() {
            @Override
            public void onChange(Object o) {
                // Both branches replace the adapter contents with getItems, so the manager is the
                // one holding the full accumulated list, not just the latest page. A refresh also
                // collapses the pull header, and a load-more resets the footer.
                if (driverManager.getAction() == AbsListManager.Action.REFRESH) {
                    driverAdapter.clear();
                    driverAdapter.addItems(driverManager.getItems());
                    driverListView.setRefreshFooterEnable(driverManager.canLoadMore());
                    driverListView.collapseHeader();
                } else if (driverManager.getAction() == AbsListManager.Action.LOAD_MORE) {
                    driverAdapter.clear();
                    driverAdapter.addItems(driverManager.getItems());
                    driverListView.resetFooter();
                    driverListView.setRefreshFooterEnable(driverManager.canLoadMore());
                }
                driverListView.setRefreshFooterEnable(driverManager.canLoadMore());
            }
        };
        driverManager.setLoadCallback(loadCallback);

        // initData and isEtcAgent read this profile's type and id, so it must be set before they
        // run.
        this.userProfile = AdminServiceProxy.getInstance().getUserProfile();
    }

    @Override
    protected void initData(boolean savedInstanceState) {
        super.initData(savedInstanceState);
        if (this.isEtcAgent()) {
            // Only agent accounts look up their employees, using the profile's own id as the proxy
            // id.
            this.loadProxySource(userProfile.id);
        }
    }

    private boolean isEtcAgent(){
        return UserType.ETC_AGENT.getKey() == userProfile.type;
    }

    private void loadProxySource(long proxyId) {
        ProxyEmployeeListTask.ProxyParamsBuilder builder = new ProxyEmployeeListTask.ProxyParamsBuilder();
        new ProxyEmployeeListTask(SearchDriverListActivity.this, builder.buildParams(proxyId)) {
            @Override
            public void onSuccess(List<ProxyEmployeeInfo> result) {
                onEmployeesLoaded(result);
            }

            public void onEmployeesLoaded(List<ProxyEmployeeInfo> employees) {
                super.onSuccess(employees);
                // With no employees, a blank ProxyEmployeeInfo stands in, so get(0) is never
                // called on an empty list and the source check runs on the blank object's source.
                // Otherwise only the first employee's source counts.
                ProxyEmployeeInfo proxyEmployee = CollectionUtils.isEmpty(employees) ? new ProxyEmployeeInfo() : employees.get(0);
                onlyMaster = UserTypeChecker.isYmmSource(proxyEmployee.source);
            }
        }.execute();
    }

    @Override
    protected boolean shouldCheckVersion() {
        return true;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        driverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter item is looked up by the row id cast to int, not by the position.
                NewDriverInfo driverInfo = driverAdapter.getItem((int) id);
                onDriverSelected(driverInfo);
            }
        });

        driverListView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                driverManager.loadMore(SearchDriverListActivity.this);
            }
        });

        driverListView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                driverManager.refresh(SearchDriverListActivity.this);
            }
        });
    }

    private void onDriverSelected(NewDriverInfo driverInfo) {
        // Value 1 goes through the null check in handleDriverChosen, while value 2 opens
        // refundable orders without that check.
        if (businessType == 1) {
            this.handleDriverChosen(driverInfo);
        } else if (2 == businessType) {
            this.openRefundableOrderList(driverInfo);
        }
    }

    @Override
    public void onSearch(String s) {
        // An empty keyword is ignored: the previous params and results stay and no request is
        // sent. Otherwise the new params replace the manager's extra params, and a refresh
        // restarts the list.
        if (!TextUtils.isEmpty(s)) {
            HashMap<String, Object> params = buildSearchParams(s);
            driverManager.setExtraParams(params);
            driverManager.refresh(this);
        }
    }

    @Override
    public void onSearchCleared() {
        // Clearing the box only logs a doClear event; the list and the manager's params are left
        // as they were.
        CameraHelper.logEvent("doClear");

    }

    //构造检索参数
    @NonNull
    private HashMap<String, Object> buildSearchParams(@NonNull String s) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", s);
        params.put("onlyMaster", onlyMaster);
        return params;
    }

    private void handleDriverChosen(NewDriverInfo driverInfo) {
        if (driverInfo != null) {
            this.openPackagedProductList(driverInfo);
        } else {
            ToastHelper.getInstance().show(R.string.choose_user_null);
        }
    }

    private void openPackagedProductList(NewDriverInfo driverInfo) {
        JSONObject customerInfo = DriverJsonBuilder.buildDriverJson(driverInfo);
        Intent intent = new Intent(this, PackagedProductListActivity.class);
        // The product list is given user type 0, and the driver as a JSON string under
        // customer_info.
        intent.putExtra("user_type", String.valueOf(0));
        intent.putExtra("customer_info", customerInfo.toString());

        HashMap extraParam = new HashMap();
        // comboTypeIds comes from the online config key etc_driver_combo, defaulting to an empty
        // string. The map is sent as Gson JSON under extraParam.
        extraParam.put("comboTypeIds", AdminServiceProxy.getInstance().getOnlineConfig
                ("etc_driver_combo", ""));
        intent.putExtra("extraParam", GsonHolder.getInstance().toJson(extraParam));
        startActivity(intent);
    }

    private void openRefundableOrderList(NewDriverInfo driverInfo) {
        // Gets the same customer_info JSON as the product list, but no user type and no extra
        // params.
        JSONObject customerInfo = DriverJsonBuilder.buildDriverJson(driverInfo);
        Intent intent = new Intent(this, RefundableOrderListActivity.class);
        intent.putExtra("customer_info", customerInfo.toString());
        startActivity(intent);
    }
}
