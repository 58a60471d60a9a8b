/*
 * Lists share tasks of one status (0 for unfinished, 1 for finished) in a paged SwipeMenuListView.
 * newInstance stores the status in the arguments, and onViewInflated reads it and picks
 * ArrowShareAdapter or FinishedShareAdapter. Only status 0 makes rows open HelpShareTipActivity.
 * loadData sends the status with the list view's page parameters through
 * QueryUnfinishedShareListTask, with a header pull refreshing and a footer pull appending.
 * onDataLoaded hands the received count back to the list view and switches between the list and
 * the empty text.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnorix.admin.commons.listener.BaseItemClickListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.share.ActivityDriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.share.UnfinishedShareList;
import com.solnorix.phantom.plugin.combobusiness.task.share.QueryUnfinishedShareListTask;
import com.solnorix.plugin.admin.commons.task.BaseLazyFragment;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.PageLoader;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareTaskListFragment extends BaseLazyFragment {
    private DriverInfoAdapter adapter;
    private int shareStatus;
    SwipeMenuListView listView;
    TextView emptyView;

    public static ShareTaskListFragment newInstance(int status) {
        ShareTaskListFragment fragment = new ShareTaskListFragment();
        Bundle args = new Bundle();
        args.putInt("share_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_task_list;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        listView = (SwipeMenuListView) view.findViewById(R.id.lv_data);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        listView.setPage(new PageLoader(1, 15, "pageNo", "pageCount"));
        // Read with default 0, so a fragment created without newInstance behaves as the unfinished
        // list.
        shareStatus = getArguments().getInt("share_status", 0);
        if (shareStatus == 0) {
            // Either subclass is held as DriverInfoAdapter, so loading, clearing and counting work
            // the same for both tabs.
            adapter = new ArrowShareAdapter(getActivity(), new ArrayList<>());
        } else {
            adapter = new FinishedShareAdapter(getActivity(), new ArrayList<>());
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        listView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadData(true);
            }
        });
        listView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadData(false);
            }
        });
        // only unfinished tasks open the share steps
        if (shareStatus == 0) {
            listView.setOnItemClickListener(new BaseItemClickListener() {
                @Override
                public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                    ActivityDriverInfo info = adapter.getItem((int) id);
                    Intent intent = new Intent(getActivity(), HelpShareTipActivity.class);
                    // The trade number goes into the extras only when non-empty, which matches the
                    // empty default tradeNo in HelpShareTipActivity.
                    if (!TextUtils.isEmpty(info.getTradeNo())) {
                        intent.putExtra("tradeNo", info.getTradeNo());
                    }
                    intent.putExtra("uid", info.uid);
                    intent.putExtra("currentStep", info.currentStep);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void loadData() {
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        final Map<String, Object> params = new HashMap<>();
        // The tab's status goes out as type, so both tabs use the same request class and differ
        // only in this value.
        params.put("type", shareStatus);
        params.putAll(listView.buildPageParams(isRefresh));
        QueryUnfinishedShareListTask task = new QueryUnfinishedShareListTask(getActivity(), params) {
            @Override
            public void onSuccess(UnfinishedShareList o) {
                onResult(o);
            }

            public void onResult(UnfinishedShareList o) {
                // The base handling runs first; checkFooterLoad is called only on a refresh, and
                // before the new page is applied.
                super.onSuccess(o);
                if (isRefresh) {
                    listView.checkFooterLoad();
                }
                onDataLoaded(o, isRefresh);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                // On failure or error the list view gets -1 in place of a count, a value the
                // success path never sends since it passes 0 or the page size.
                listView.loadPage(-1, isRefresh);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                listView.loadPage(-1, isRefresh);
            }
        };
        task.execute();
    }

    private void onDataLoaded(UnfinishedShareList unfinishedShareList, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the rows, while a footer load keeps the rows already shown and
            // appends to them.
            adapter.clear();
        }
        List<ActivityDriverInfo> list = unfinishedShareList.getDatas();
        // An empty or missing page reports 0 to the list view; otherwise the items are added and
        // their number passed, so a page of 8 items reports 8.
        if (CollectionUtils.isEmpty(list)) {
            listView.loadPage(0, isRefresh);
        } else {
            adapter.addItems(list);
            listView.loadPage(list.size(), isRefresh);
        }
        // The empty text depends on the whole adapter rather than this page: if a footer load
        // returns nothing after 15 rows, the list stays visible.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
