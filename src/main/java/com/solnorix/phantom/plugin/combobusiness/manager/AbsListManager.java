/*
 * Keeps a paged list of items loaded by subclass-created tasks and notifies observers of the list
 * after each load. A refresh or load-more call sets LOADING and builds page params. It then wraps
 * the task's own listener in one that updates items, pageNumber, hasMore and state, and runs the
 * task. Subclasses only create the task; the manager sets its params and listener. The state field
 * gates calls: load-more needs IDLE, while refresh needs anything but LOADING.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.task2.BaseProgressTask;
import com.solnorix.utils.ChangeNotifier;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsListManager<T> extends ChangeNotifier<List<T>> {
    private final ArrayList<T> items = new ArrayList<>();
    private Action action;
    private State state = State.IDLE;
    /**
     * This is initialised through an overridable method while the superclass is constructed. An
     * override must not read subclass fields, because they are not yet set at that point.
     */
    private int pageNumber = getInitialPageNumber();
    private boolean hasMore = true;
    /**
     * These are merged after the page params, so keys such as pn or ps given here override them.
     */
    private Map<String, Object> extraParams;

    protected abstract BaseProgressTask<List<T>> createTask(Activity activity, Action action);

    protected int getInitialPageNumber() {
        return 1;
    }

    protected int getPageSize() {
        return 20;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Ignored unless state is IDLE. After an error, or once all pages are loaded, only refresh
     * restarts loading.
     */
    public void loadMore(Activity activity) {
        if (canLoadMore()) {
            load(activity, Action.LOAD_MORE);
        }
    }

    public void refresh(Activity activity) {
        if (isNotLoading()) {
            load(activity, Action.REFRESH);
        }
    }

    /**
     * LOADING is set before the task is created, so calls made meanwhile are dropped by the
     * guards. The task's own listener is read before setTaskListener replaces it with the wrapper.
     */
    private void load(Activity activity, Action action) {
        setState(State.LOADING);
        setAction(action);

        BaseProgressTask<List<T>> task = createTask(activity, action);
        WlqqTaskListener<List<T>> listener = wrapListener(action, task.getTaskListener());

        task.setTaskParams(buildParams(action));
        task.setTaskListener(listener);
        task.execute();
    }

    private WlqqTaskListener<List<T>> wrapListener(Action action, WlqqTaskListener<List<T>> listener) {
        return Action.LOAD_MORE.equals(action) ? new LoadMoreListener(listener) : new RefreshListener(listener);
    }

    private HashMap<String, Object> buildParams(Action action) {
        HashMap<String, Object> params = Action.REFRESH.equals(action) ? buildRefreshParams(action) : buildLoadMoreParams(action);
        params.putAll(getExtraParams());
        return params;
    }

    public void setExtraParams(@NonNull Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    @NonNull
    protected HashMap<String, Object> buildLoadMoreParams(Action action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pn", pageNumber);
        params.put("ps", getPageSize());
        return params;
    }

    @NonNull
    protected HashMap<String, Object> buildRefreshParams(Action action) {
        HashMap<String, Object> params = new HashMap<>();
        // The assignment resets pageNumber as a side effect, so a refresh always requests the
        // first page and later load-more calls continue from there.
        params.put("pn", pageNumber = getInitialPageNumber());
        params.put("ps", getPageSize());
        return params;
    }

    private Map<String, Object> getExtraParams() {
        return extraParams == null ? new HashMap<String, Object>() : extraParams;
    }

    public Action getAction() {
        return action;
    }

    private void setAction(Action action) {
        this.action = action;
    }

    private void setState(State state) {
        this.state = state;
    }

    private boolean isNotLoading() {
        return !State.LOADING.equals(state);
    }

    public boolean canLoadMore() {
        return State.IDLE.equals(state);
    }

    /**
     * A page with fewer items than the page size is treated as the last one. With page size 20, a
     * result of 15 sets hasMore to false, and 20 keeps it true.
     */
    private void updateHasMore(List<T> result) {
        if (CollectionUtils.isEmpty(result) || result.size() < getPageSize()) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public enum Action {
        LOAD_MORE, REFRESH
    }

    public enum State {
        IDLE,
        LOADING,
        ERROR,
        ALL_LOADED
    }

    private class BaseListener implements WlqqTaskListener<List<T>> {
        private final WlqqTaskListener<List<T>> listener;

        public BaseListener(WlqqTaskListener<List<T>> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(List<T> taskResult) {
            handleResult(taskResult);
        }

        /**
         * This returns state to IDLE and forwards the raw result to the wrapped listener before
         * the subclass handlers update items, so that listener sees the previous list.
         */
        public void handleResult(List<T> taskResult) {
            setState(State.IDLE);
            listener.onSuccess(taskResult);
        }

        @Override
        public void onFailure(WlqqTaskResult.Status notifyType, String errorMessage) {
            // Items stay unchanged on failure, but observers are still notified so they can react
            // to the ERROR state.
            setState(State.ERROR);
            listener.onFailure(notifyType, errorMessage);
            notifyChanged(items);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            setState(State.ERROR);
            listener.onError(errorCode, errorMessage);
            notifyChanged(items);
        }
    }

    private class LoadMoreListener extends BaseListener {
        public LoadMoreListener(WlqqTaskListener<List<T>> listener) {
            super(listener);
        }

        @Override
        public void handleResult(List<T> taskResult) {
            super.handleResult(taskResult);
            if (CollectionUtils.isEmpty(taskResult)) {
                updateHasMore(null);
            } else {
                // pageNumber advances only on a non-empty page. An empty page ends paging with
                // ALL_LOADED and leaves the page number as it was.
                pageNumber++;
                updateHasMore(taskResult);
                items.addAll(taskResult);
            }
            setState(hasMore() ? State.IDLE : State.ALL_LOADED);
            notifyChanged(items);
        }
    }

    private class RefreshListener extends BaseListener {
        public RefreshListener(WlqqTaskListener<List<T>> listener) {
            super(listener);
        }

        @Override
        public void handleResult(List<T> taskResult) {
            super.handleResult(taskResult);
            // The list is cleared only after the refresh succeeds, so a failed refresh keeps the
            // old items. A refresh returning 20 items with page size 20 moves pageNumber from 1 to
            // 2 for the next load-more.
            items.clear();
            if (CollectionUtils.isEmpty(taskResult)) {
                updateHasMore(null);
            } else {
                pageNumber++;
                updateHasMore(taskResult);
                items.addAll(taskResult);
            }
            setState(hasMore() ? State.IDLE : State.ALL_LOADED);
            notifyChanged(items);
        }
    }
}
