/*
 * Shows trade orders page by page under five status tabs, and lets a row be cancelled or paid.
 * When the intent carries both domainId and userId, buyerFilter switches requests to the buyer
 * order endpoint and adds the buyer ids to each request. Tab changes, pull-to-refresh, footer
 * loads and a successful payment result all call loadOrders. loadOrders builds params from
 * orderType and pageNumber; its callbacks settle the list's header or footer, then showOrders
 * appends or replaces rows. The refreshing field, pageNumber and latestLoad are shared between
 * these calls and the async replies.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.order.TradeOrderInfo;
import com.solnorix.phantom.plugin.combobusiness.manager.CashierLauncher;
import com.solnorix.phantom.plugin.combobusiness.task.order.CancelOrderTask;
import com.solnorix.phantom.plugin.combobusiness.task.order.ListTradeOrderInfoTask;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.reporter.event.EventReporter;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTradeOrderRecordsActivity extends BaseAdminPluginActivity {

    SwipeMenuListView orderListView;
    RadioGroup orderTypeGroup;
    private TradeOrderAdapter orderAdapter;
    private OrderType orderType;

    private int selectedPosition;
    /**
     * Read when a request starts, to reset pageNumber, and again in showOrders, to clear rows.
     * Since only the latest request's reply reaches showOrders, the value read there is the one
     * that request was started with.
     */
    private boolean refreshing = false;
    /**
     * One-based page number sent as pn.
     */
    private int pageNumber = 1;
    /**
     * Incremented for each request; a reply is used only while its captured number still equals
     * this.
     */
    private int latestLoad = 0;

    /**
     * Null unless both ids arrive in the intent. When set, it picks the endpoint, the adapter's
     * buyer mode and the extra request params.
     */
    private HashMap<String, Object> buyerFilter = null;

    @Override
    protected int getTitleResId() {
        return R.string.om_order_record;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_order_records;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(boolean savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load runs with the refreshing field still false, so pageNumber stays at its
        // initial 1 and rows are appended to the empty adapter.
        loadOrders(false);
    }

    @Override
    protected void parseIntentExtras(Intent extras) {
        super.parseIntentExtras(extras);

        String domainId = getIntent().getStringExtra("domainId");
        String userId = getIntent().getStringExtra("userId");

        //存在domainId和userId
        if (!TextUtils.isEmpty(domainId) && !TextUtils.isEmpty(userId)) {
            buyerFilter = new HashMap<>();
            buyerFilter.put("buyerDomainId", domainId);
            buyerFilter.put("buyerId", userId);
        }
    }

    @Override
    protected void initViews() {
        orderListView = (SwipeMenuListView) findViewById(R.id.lv_profile);
        orderTypeGroup = (RadioGroup) findViewById(R.id.rg_ordertype);

        orderAdapter = new TradeOrderAdapter(new ArrayList<TradeOrderInfo>(), this,
                !CollectionUtils.isEmpty(buyerFilter));
        orderAdapter.clear();

        orderListView.setAdapter(orderAdapter);

        // The first load requests status code 2, the to-be-paid orders.
        orderType = OrderType.TOBEPAY;
    }

    /**
     * The refreshing field decides whether paging restarts; callers set it before calling. The
     * argument, this load's own kind, decides which callback branch runs.
     */
    private void loadOrders(final boolean refreshing) {
        if (this.refreshing) {
            pageNumber = 1;
        }

        HashMap<String, Object> params = buildRequestParams();

        String apiPath = CollectionUtils.isEmpty(buyerFilter) ? "/mobile/order/list"
                : "/mobile/order/list-buyer-order";
        final int load = ++latestLoad;

        new ListTradeOrderInfoTask(this, apiPath, params) {
            @Override
            public void onSuccess(List<TradeOrderInfo> result) {
                onOrdersLoaded(result);

            }

            public void onOrdersLoaded(List<TradeOrderInfo> tradeOrderInfoList) {

                super.onSuccess(tradeOrderInfoList);
                // Uses the parameter, not the field, so each reply stops the indicator its own
                // request started, even after a later request has changed the field.
                if (refreshing) {
                    orderListView.collapseHeader();
                } else {
                    orderListView.endFooterLoading();
                    orderListView.resetFooter();
                }
                // A reply to a load that a later one (another tab, a refresh) replaced is dropped.
                if (load != latestLoad) {
                    return;
                }
                // Paging advances only for the accepted reply. For example, a refresh sends pn 1;
                // its reply sets pageNumber to 2, and the next footer load sends pn 2.
                pageNumber = pageNumber + 1;
                showOrders(tradeOrderInfoList);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String error) {
                super.onFailure(status, error);
                if (refreshing) {
                    orderListView.collapseHeader();
                } else {
                    orderListView.endFooterLoading();
                    orderListView.resetFooter();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                if (refreshing) {
                    orderListView.collapseHeader();
                } else {
                    orderListView.endFooterLoading();
                    orderListView.resetFooter();
                }

            }
        }.execute();
    }

    private HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        int type = orderType.getType();
        // Page size is fixed at 15, and showOrders uses the same number to decide when no further
        // page exists.
        params.put("ps", 15);
        params.put("pn", pageNumber);
        params.put("status", type);

        if (!CollectionUtils.isEmpty(buyerFilter)) {
            params.putAll(buyerFilter);
        }
        return params;
    }

    @Override
    protected void bindListeners() {
        orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id that matches no branch keeps the previous orderType but still reloads from
                // page 1.
                if (checkedId == R.id.rb_tobe_pay) {
                    orderType = OrderType.TOBEPAY;
                } else if (checkedId == R.id.rb_done) {
                    orderType = OrderType.DONE;
                } else if (checkedId == R.id.rb_canceled) {
                    orderType = OrderType.CANCELED;
                } else if (checkedId == R.id.rb_refund) {
                    orderType = OrderType.REFUNDED;
                } else if (checkedId == R.id.rb_refund_partial) {
                    orderType = OrderType.PARTIAL_REFUND;
                }
                highlightSelectedTab();
                refreshing = true;
                loadOrders(refreshing);
            }
        });

        orderListView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                pageNumber = 1;
                refreshing = true;
                loadOrders(refreshing);
            }
        });

        orderListView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // A footer load keeps pageNumber, which already points at the page after the last
                // accepted reply.
                refreshing = false;
                loadOrders(refreshing);
            }
        });
    }

    private void highlightSelectedTab() {
        // Every child is cast to RadioButton, so the group must hold radio buttons only. All are
        // set to normal weight before the checked one is made bold.
        int rbCount = orderTypeGroup.getChildCount();
        for (int i = 0; i < rbCount; ++i) {
            RadioButton rb = (RadioButton) orderTypeGroup.getChildAt(i);
            rb.setTypeface(Typeface.DEFAULT);
        }

        RadioButton selectedRadioButton = (RadioButton) findViewById(
                orderTypeGroup.getCheckedRadioButtonId());
        selectedRadioButton.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showOrders(List<TradeOrderInfo> orders) {

        // On a refresh, the old rows are cleared and the footer re-enabled before the new page is
        // added, so a list that earlier ran out of pages can load more again.
        if (refreshing) {
            orderAdapter.clear();
            orderListView.setRefreshFooterEnable(true);
        }

        if (null != orders && !orders.isEmpty()) {
            orderAdapter.addOrders(orders);
        }
        orderAdapter.notifyDataSetChanged();
        // The empty message is set only when no rows remain and no empty view is currently shown.
        if (orderAdapter.getCount() == 0
                && (orderListView.getEmptyView() == null ||
                        !orderListView.getEmptyView().isShown())) {
            orderListView.setEmpty(getResources().getString(R.string.om_no_data));
        }

        // A short page marks the end: 15 rows keep the footer on, 7 rows turn it off, and a null
        // list leaves it unchanged.
        if (null != orders && orders.size() < 15) {
            orderListView.setRefreshFooterEnable(false);
        }
    }

    public void showCancelDialog(int position) {
        // Kept for the cancel reply, which removes the row at this index once the server confirms.
        selectedPosition = position;

        final TradeOrderInfo order = (TradeOrderInfo) orderAdapter.getItem(position);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.om_order_cancel))
                .setMessage(getString(R.string.om_order_cancel_message))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(order);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void cancelOrder(TradeOrderInfo order) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", order.getOrderNo());

        new CancelOrderTask(this, params) {

            @Override
            protected boolean shouldShowDialog() {
                return true;
            }

            @Override
            public void onSuccess(Void result) {
                onOrderCancelled(result);
            }

            public void onOrderCancelled(Void data) {
                super.onSuccess(data);
                // 删除指定订单并更新视图
                orderAdapter.removeItem(selectedPosition);
                orderAdapter.notifyDataSetChanged();

            }
        }.execute();
    }

    public void payOrder(int position) {
        // onActivityResult reads the same index to find the paid order for its event report.
        this.selectedPosition = position;
        TradeOrderInfo order = (TradeOrderInfo) orderAdapter.getItem(position);
        CashierLauncher
                .launchCashier(this, String.valueOf(order.getActualAmount()), order.getOrderNo(),
                        order.sourceId, order.seller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request code 1000 is handled. It reports event_fukuan with
        // the row's comboId and orderNo, then reloads the current tab from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            TradeOrderInfo order = (TradeOrderInfo) orderAdapter.getItem(selectedPosition);
            HashMap<String, String> properties = new HashMap();
            properties.put("comboId", String.valueOf(order.comboId));
            properties.put("orderNo", order.orderNo);
            EventReporter.report(getString(R.string.pv_package_product_module), "event_fukuan", properties);


            refreshing = true;
            loadOrders(refreshing);
        }
    }

    /**
     * Each constant carries the status code sent as the status request parameter. The codes skip
     * 3, so getType must be used rather than the ordinal.
     */
    public enum OrderType {
        ALL(-1),
        CANCELED(0), // 已取消
        DONE(1), // 已完成
        TOBEPAY(2), //待付款
        PARTIAL_REFUND(4), //申请部分退款
        REFUNDED(5); // 申请全额退款

        /**
         * 状态码
         */
        private int mType;

        OrderType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

}
