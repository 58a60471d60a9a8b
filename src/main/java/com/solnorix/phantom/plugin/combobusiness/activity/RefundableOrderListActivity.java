/*
 * Lists a customer's refundable combo orders in pages of 15, with pull-to-refresh and load-more,
 * and opens the refund screen for a tapped order. pageNumber and isRefreshing are shared state: a
 * header refresh resets to page 1 and replaces the list, a footer refresh appends the next page,
 * and each successful load advances pageNumber. When RefundComboActivity returns RESULT_OK, the
 * row saved in selectedPosition is removed without reloading.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.json.GsonHolder;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.order.RefundableOrder;
import com.solnorix.phantom.plugin.combobusiness.manager.ElapsedTimer;
import com.solnorix.phantom.plugin.combobusiness.task.order.ListRefundableOrderTask;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refundable order list.
 */
public class RefundableOrderListActivity extends BaseAdminPluginActivity {

    SwipeMenuListView orderListView;
    RefundableOrderAdapter orderAdapter;
    private CustomerInfo customerInfo;
    private long userId;
    private int domainId;
    /**
     * The next page to request, counting from 1; it is incremented only after a successful load.
     */
    private int pageNumber = 1;
    /**
     * True for a header refresh and false for the first load and for load-more. It decides whether
     * results replace or extend the list, and which refresh indicator is stopped.
     */
    private boolean isRefreshing;
    /**
     * Adapter index of the order sent to RefundComboActivity, used when that screen's result comes
     * back.
     */
    private int selectedPosition;

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        String customerInfoData = getIntent().getStringExtra("customer_info");
        this.customerInfo = GsonHolder.getInstance().fromJson(customerInfoData, CustomerInfo.class);
        // A missing or unparsable customer closes the screen; initData checks customerInfo again,
        // so no request is made in that case.
        if (this.customerInfo == null) {
            finish();
        } else {
            this.userId = this.customerInfo.userId;
            this.domainId = this.customerInfo.domainId;
        }
    }

    @Override
    protected void initData(boolean firstLoading) {
        super.initData(firstLoading);
        if (this.customerInfo != null) {
            loadOrders();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ElapsedTimer.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResId() {
        return R.string.om_refundable_combo_list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_refundable_order_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.orderListView = (SwipeMenuListView) findViewById(R.id.lv_data);
        this.orderAdapter = new RefundableOrderAdapter(this, new ArrayList<RefundableOrder>());
        this.orderListView.setAdapter(this.orderAdapter);
    }

    @Override
    protected boolean shouldCheckVersion() {
        return true;
    }

    private void loadOrders() {
        // userType 2 selects the enterprise refund-order endpoint; every other type uses the
        // personal one.
        String url = this.customerInfo.userType == 2 ? "/mobile/order/list-enterprise-refund-order"
                                                     : "/mobile/order/list-refund-order";
        new ListRefundableOrderTask(this, url, buildOrderQueryParams()) {
            @Override
            public void onSuccess(List<RefundableOrder> result) {
                onOrdersLoaded(result);
            }

            public void onOrdersLoaded(List<RefundableOrder> result) {
                super.onSuccess(result);
                // Because pageNumber advances only on success, a failed page is requested again by
                // the next load-more. For example, after pages 1 and 2 have loaded, pageNumber is
                // 3.
                pageNumber++;
                showOrders(result);
                stopRefreshing();
            }

            @Override
            public void onFailure(WlqqTaskResult.Status aStatus, String aMessage) {
                super.onFailure(aStatus, aMessage);
                // Passing null still runs the replace step, so a failed header refresh clears the
                // list and shows the empty message.
                showOrders(null);
                stopRefreshing();
            }

            @Override
            public void onError(String aCode, String aMessage) {
                super.onError(aCode, aMessage);
                showOrders(null);
                stopRefreshing();
            }
        }.execute();
    }

    private void stopRefreshing() {
        // The first load also takes the footer branch, since isRefreshing starts false.
        if (isRefreshing) {
            orderListView.collapseHeader();
        } else {
            orderListView.resetFooter();
        }
    }

    private void showOrders(List<RefundableOrder> data) {
        if (isRefreshing) {
            orderAdapter.clear();
            // A refresh turns load-more back on, which an earlier short page may have turned off.
            orderListView.setRefreshFooterEnable(true);
        }

        if (data != null) {
            orderAdapter.addItems(data);
            // A page shorter than the page size of 15 is taken as the last one. For example, 32
            // orders load as 15, 15 and 2, and the third page turns off the footer.
            if (data.size() < 15) {
                orderListView.setRefreshFooterEnable(false);
            }
        }

        if (orderAdapter.getCount() == 0) {
            // The empty text is set only when no empty view is currently showing, so repeated
            // empty loads do not set it again.
            if (orderListView.getEmptyView() == null || !orderListView.getEmptyView().isShown()) {
                orderListView.setEmpty(getResources().getString(R.string.om_no_data));
            }
        } else {
            orderAdapter.notifyDataSetChanged();
        }
    }

    private Map<String, Object> buildOrderQueryParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", this.userId);
        params.put("domainId", this.domainId);
        params.put("pn", this.pageNumber);
        // Must match the 15 that showOrders uses to detect the last page.
        params.put("ps", 15);
        return params;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        orderListView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // The reset must come before loadOrders, because buildOrderQueryParams reads
                // pageNumber when the task is built.
                pageNumber = 1;
                isRefreshing = true;
                loadOrders();
            }
        });
        orderListView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // Load-more requests the current pageNumber, which the previous successful load
                // has already advanced.
                isRefreshing = false;
                loadOrders();
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position argument, is used as the adapter index.
                openRefundActivity((int) id);
            }
        });
    }

    private void openRefundActivity(int position) {
        selectedPosition = position;
        RefundableOrder item = orderAdapter.getItem(position);
        Intent intent = new Intent(this, RefundComboActivity.class);
        intent.putExtra("refundable_order", item);
        // Request code 18 pairs with the check in onActivityResult.
        startActivityForResult(intent, 18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 18) {
            // Only the saved row is removed; nothing is reloaded, so pageNumber stays as it was.
            orderAdapter.removeItem(selectedPosition);
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.pv_refund_order);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }
}
