/*
 * Extends ListView with three behaviours driven from one touch handler: swiping a row sideways to
 * reveal its menu, pulling down at the top to trigger a header refresh, and loading more when the
 * last row scrolls into view. onTouchEvent sums pointer movement to lock each gesture to a
 * horizontal or vertical direction. Vertical gestures feed the header state machine held in
 * refreshState, and horizontal ones go to the active SwipeItemView. The scroll callback moves the
 * footer between hidden, loading and no-more-data. A PageLoader supplies page parameters and
 * reports whether more pages exist, and loadPage resets the header or footer before asking it to
 * load.
 */
package com.solnorix.swipemenulistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

public class SwipeMenuListView extends ListView implements AbsListView.OnScrollListener{
    // 下拉刷新
    private static final int RELEASE_To_REFRESH = 0;
    /**
     * Header pull states held in refreshState; DONE is the resting state set by initHeader and by
     * both collapse methods.
     */
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;
    // swipe state
    private static final int SWIPE_STATE_CLICK = 0;
    /**
     * Row swipe phases for one gesture: CLICK until movement passes a slop, then MOVE for a
     * horizontal swipe or VERTICAL_MOVE once vertical travel exceeds verticalSlop.
     */
    private static final int SWIPE_STATE_MOVE = 1;
    private static final int SWIPE_STATE_VERTICAL_MOVE = 2;

    /**
     * Header pulls are tracked only while this is true; registering a header listener sets it.
     */
    private boolean headerRefreshEnabled = false;
    /**
     * Cleared when a page load returns false, which makes the next bottom scroll show the
     * no-more-data text instead of loading.
     */
    private boolean footerRefreshEnabled = false;
    /**
     * True from the start of a footer load until resetFooter, so checkFooterState cannot fire the
     * listener twice for one load.
     */
    private boolean footerLoading = false;

    public int refreshState;

    // 侧滑状态
    private int swipeState;

    /**
     * Y at which the current pull began; pull distance is measured from here and divided by 3 to
     * set the header padding.
     */
    private int pullStartY;

    private RotateAnimation flipAnimation;
    private RotateAnimation flipDownAnimation;


    /**
     * Measured footer height; a negative bottom padding of this size collapses the footer out of
     * sight.
     */
    private int footerHeight;
    private LinearLayout footerLayout;
    private ProgressBar footProgressBar;
    private TextView footPromptView;
    private String footerNoMoreText;

    private HeaderRefreshListener headerRefreshListener;
    private FooterRefreshListener footerRefreshListener;

    /**
     * Makes the no-more-data text apply once; cleared when a footer load starts or a header
     * refresh is notified.
     */
    private boolean noMoreDataShown = false;

    PullHeaderView headerView;

    private PageLoader page;

    // ==================HeaderRefresh
    private boolean pulling;

    // 通过这个变量判断是否要更新状态
    private boolean pullReleased;

    /**
     * A pull may start only while this is 0.
     */
    private int scrollOffset;

    /**
     * Position under the last DOWN, counted with the header row; set to -1 when a swiped row ends
     * closed.
     */
    private int touchedPosition;
    // 滑动用
    private int horizontalSlop = 3; // 水平方向阀值
    /**
     * Both slops hold dp counts until init converts them to pixels, e.g. 5 dp becomes 10 px at
     * density 2.
     */
    private int verticalSlop = 5; // 垂直方向阀值

    /**
     * Running sums of absolute X and Y movement since DOWN, plus the last pointer position, used
     * to lock moveDir.
     */
    float totalDeltaX;
    float sumDy;
    float lastX;
    float lastY;
    /**
     * NONE until movement passes pagingTouchSlop, then fixed until the next UP or DOWN resets it.
     */
    public MoveDir moveDir = MoveDir.NONE;


    private int pagingTouchSlop = 1;


    private Interpolator closeInterpolator;

    private Interpolator openInterpolator;
    /**
     * 用于接收 item touch event
     */
    private SwipeItemView activeItemView;

    /**
     * DOWN coordinates; the swipe slops are measured against these, not against the previous move.
     */
    private float downX;

    private float downY;

    private Context context;


    private MenuCreator menuCreator;
    private SwipeListener swipeListener;
    private MenuItemClickListener menuItemClickListener;


    public SwipeMenuListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * setHeaderText zeroes the header padding, so setting a pager also shows the header expanded
     * with the loading text.
     */
    public void setPage(PageLoader page) {
        this.page = page;
        setHeaderText(ResourceIds.StringRes.loading_data,false);
    }

    /**
     * page must be set first unless refresh is true and refreshState is -1. On refresh, or when no
     * next page exists, the header collapses; otherwise the footer is hidden and unlocked for the
     * next bottom scroll.
     */
    public boolean loadPage(int refreshState,boolean refresh) {

        if(refresh) {
            collapseHeaderSilently();
        }
        else if(page.hasNextPage()){
            resetFooter();
        }
        else collapseHeaderSilently();

        // A refreshState of -1 skips page.load and counts as success; a false result disables
        // footer loading so the footer switches to no-more-data.
        boolean result = refreshState == -1 ?true:page.load(refreshState);
        if(!result){
            footerRefreshEnabled = false;
        }

        return result;
    }

    /**
     * The re-enable only takes effect if a footer listener is already registered.
     */
    public void checkFooterLoad(){
        page.reset();
        setRefreshFooterEnable(true);
    }


    /**
     * A refresh sends page.firstPage; any other call sends page.currentPage(). The page size is
     * always included.
     */
    public HashMap<String,Object> buildPageParams(boolean refresh){
        HashMap<String,Object> params = new HashMap<String,Object>();
        if(refresh){
            params.put(page.pageKey(),page.firstPage);
        }
        else  {
            params.put(page.pageKey(),page.currentPage());
        }
        params.put(page.sizeKey(),page.pageSize());
        return params;
    }

    /**
     * Converts the dp slops to pixels and takes the platform paging slop for direction locking,
     * then builds header and footer, which every later touch and scroll callback uses.
     */
    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        pagingTouchSlop = ViewConfigurationCompat
                .getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        horizontalSlop = dpToPx(horizontalSlop);
        verticalSlop = dpToPx(verticalSlop);
        swipeState = SWIPE_STATE_CLICK;

        initHeader(context, attrs, defStyle);
        initFooter(context);

        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wraps the caller's adapter so menus are built by whatever menuCreator is set at creation
        // time and menu clicks go to menuItemClickListener.
        super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {
            @Override
            public void onCreateMenu(SwipeMenu menu) {
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
            }

            @Override
            public void onMenuItemSelected(SwipeMenuView view,
                                           SwipeMenu menu, int index) {
                boolean selectResult = false;
                if (menuItemClickListener != null) {
                    int position = view.getPosition();
                    selectResult = menuItemClickListener.onMenuItemClick(position, menu,
                            index);
                }

                // The open row closes after a menu click unless the listener returns true.
                if (activeItemView != null && !selectResult) {
                    activeItemView.close();
                }
            }
        });
    }


    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    /**
     * With no active row, only non-DOWN events take the first branch, which tracks direction and
     * feeds vertical moves to the header; every DOWN takes the second branch, which also picks the
     * row to swipe. Events the swipe consumes reach ListView as CANCEL so it drops pressed state
     * and click handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();


        if (event.getAction() != MotionEvent.ACTION_DOWN && activeItemView == null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchStart(event);
                    onHeaderTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // The header only gets UP when the gesture was locked vertical; moveDir is
                    // cleared either way.
                    if (moveDir == MoveDir.Y) {
                        moveDir = MoveDir.NONE;
                        onHeaderTouchUp(event);
                    }
                    moveDir = MoveDir.NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateMoveDirection(event);

                    if (moveDir == MoveDir.Y) {
                        onHeaderMove(event);
                    }

                    break;
            }
            return super.onTouchEvent(event);
        }


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordTouchStart(event);
                onHeaderTouchDown(event);
                // A DOWN on the same row that is already open keeps swiping it, e.g. dragging an
                // open menu shut.
                int oldPos = touchedPosition;
                downX = event.getX();
                downY = event.getY();
                swipeState = SWIPE_STATE_CLICK;
                touchedPosition = pointToPosition((int) event.getX(), (int) event.getY());
                if (touchedPosition == oldPos && activeItemView != null
                        && activeItemView.isOpen()) {
                    swipeState = SWIPE_STATE_MOVE;
                    activeItemView.handleTouch(event);
                    return true;
                }
                // pointToPosition can return -1, giving a negative index for which getChildAt
                // returns null, so no row becomes active.
                View view = getChildAt(touchedPosition - getFirstVisiblePosition());
                // A DOWN on another row while one is open only closes the open row; that touch
                // starts no new swipe.
                if (activeItemView != null && activeItemView.isOpen()) {
                    activeItemView.close();
                    activeItemView = null;
                    return super.onTouchEvent(event);
                }
                // Only SwipeItemView rows become active; the header and footer are other view
                // types and never swipe.
                if (view instanceof SwipeItemView) {
                    activeItemView = (SwipeItemView) view;
                }
                if (activeItemView != null) {
                    activeItemView.handleTouch(event);
                }

                break;
            case MotionEvent.ACTION_UP:
                // A vertical gesture ends the header pull. It skips the swipe ending unless a row
                // had already started swiping, which must still settle open or closed.
                if (moveDir == MoveDir.Y) {
                    moveDir = MoveDir.NONE;
                    onHeaderTouchUp(event);
                    if (swipeState != SWIPE_STATE_MOVE) {
                        break;
                    }
                }
                moveDir = MoveDir.NONE;
                // A row that ends closed after release is forgotten, so onSwipeEnd then receives
                // -1 as the position.
                if (swipeState == SWIPE_STATE_MOVE) {
                    if (activeItemView != null) {
                        activeItemView.handleTouch(event);
                        if (!activeItemView.isOpen()) {
                            touchedPosition = -1;
                            activeItemView = null;
                        }
                    }

                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchedPosition);
                    }
                    // Passing CANCEL makes ListView end its own gesture without treating the
                    // release as a click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                updateMoveDirection(event);
                // Once locked vertical, moves go only to the header and skip all swipe handling.
                if (moveDir == MoveDir.Y) {
                    onHeaderMove(event);
                    break;
                }

                // Distances are from the DOWN point and the vertical test runs first: with
                // verticalSlop 10 px, a move 12 px down and 20 px sideways becomes a vertical
                // gesture.
                float absDy = Math.abs((event.getY() - downY));
                float absDx = Math.abs((event.getX() - downX));
                if (swipeState == SWIPE_STATE_MOVE) {
                    if (activeItemView != null) {
                        activeItemView.handleTouch(event);
                    }

                    // A state set without pressed removes the row's pressed highlight while it
                    // slides.
                    getSelector().setState(new int[]{0});
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    return true;
                } else if (swipeState == SWIPE_STATE_CLICK) {
                    if (Math.abs(absDy) > verticalSlop) {
                        swipeState = SWIPE_STATE_VERTICAL_MOVE;
                    } else if (absDx > horizontalSlop) {
                        swipeState = SWIPE_STATE_MOVE;
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(touchedPosition);
                        }

                    }
                }


                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The cast truncates, e.g. 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(
            MenuItemClickListener onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(SwipeListener onSwipeListener) {
        this.swipeListener = onSwipeListener;
    }

    /**
     * Return true to keep the row's menu open after the click; false lets the list close it.
     */
    public static interface MenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * onSwipeStart gets the touched position once horizontal slop is passed; onSwipeEnd gets it on
     * UP, or -1 if the row ended closed.
     */
    public static interface SwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * A null or empty text falls back to the no_more_data string resource.
     */
    public void setFooterNoMoreDataString(String str) {
        this.footerNoMoreText = str;
    }

    /**
     * Acts only when the last item, counted with header and footer rows, is on screen. A list
     * longer than the screen goes through checkFooterState; a list that fits shows the
     * no-more-data text directly once loading is off and there is at least one row besides header
     * and footer.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {


        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            if (totalItemCount > visibleItemCount) {
                checkFooterState();
            } else {//没有滑动条的时候依然需要显示 更多数据的提示
                if (!footerRefreshEnabled && totalItemCount > 2 && !noMoreDataShown) {// 2代表头尾位置
                    noMoreDataShown = true;
                    footerLayout.setPadding(0, dpToPx(10), 0, dpToPx(15));
                    if (!TextUtils.isEmpty(footerNoMoreText))
                        footPromptView.setText(footerNoMoreText);
                    else footPromptView.setText(context.getString(ResourceIds.StringRes.no_more_data));
                    footProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * At the last position this either starts a footer load (footer shown, listener called,
     * loading text) or, with loading disabled, shows the no-more-data text once. footerLoading
     * blocks both until resetFooter, so repeated scroll callbacks at the bottom fire the listener
     * once per load.
     */
    void checkFooterState() {
        if (getLastVisiblePosition() == getCount() - 1) {
            if (!footerLoading && footerRefreshEnabled) {
                footerLayout.setPadding(0, 0, 0, 0);
                footerLoading = true;
                noMoreDataShown = false;
                if (footerRefreshListener != null) {
                    footerRefreshListener.onFooterRefresh();
                }
                footPromptView.setText(this.context.getString(ResourceIds.StringRes.loading_data));
                footProgressBar.setVisibility(View.VISIBLE);
            } else if (!footerLoading && !footerRefreshEnabled && !noMoreDataShown) {
                noMoreDataShown = true;
                footerLayout.setPadding(0, dpToPx(10), 0, dpToPx(15));
                if (!TextUtils.isEmpty(footerNoMoreText))
                    footPromptView.setText(footerNoMoreText);
                else footPromptView.setText(this.context.getString(ResourceIds.StringRes.no_more_data));
                footProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(listener);
    }

    /**
     * Hides the footer by a negative bottom padding of its measured height and lets the next
     * bottom scroll start a load.
     */
    public void resetFooter() {
        footerLayout.setPadding(0, 0, 0, footerHeight * -1);
        footerLoading = false;
    }

    /**
     * Measures the footer before it is attached to learn its height; the false flag to
     * addFooterView makes the footer row unselectable.
     */
    private void initFooter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerLayout = (LinearLayout) inflater.inflate(ResourceIds.LayoutRes.listview_foot, null);
        footProgressBar = (ProgressBar) footerLayout.findViewById(ResourceIds.IdRes.foot_progress);
        footPromptView = (TextView) footerLayout.findViewById(ResourceIds.IdRes.foot_promt);
        measureView(footerLayout);
        footerHeight = footerLayout.getMeasuredHeight();
        footerLayout.setPadding(0, 0, 0, footerHeight * -1);
        footerLayout.invalidate();
        addFooterView(footerLayout, null, false);
    }

    /**
     * A PullHeaderView is created only if headerView is still null after initAttributes, so a
     * header set there is kept.
     */
    private void initHeader(Context context, AttributeSet attributeSet, int defStyle) {
        this.initAttributes(context, attributeSet, defStyle);

        if (headerView == null) headerView = new PullHeaderView(context);
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        // Rotations about the arrow's centre: 0 to -180 degrees in 250 ms, and back in 200 ms;
        // fillAfter holds the end angle.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        refreshState = DONE;
    }


    /**
     * Measures a view that has no parent yet: width from its layout params against a zero parent
     * size, height exact when a positive height is set, otherwise unbounded, so getMeasuredHeight
     * gives its natural height. Without params it uses match-parent width and wrap-content height.
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec
                    .EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    // 上拉下拉方法

    public void setOnFooterRefreshListener(FooterRefreshListener listener) {
        // Registering a listener also turns footer loading on.
        this.footerRefreshListener = listener;
        footerRefreshEnabled = true;
    }

    /**
     * Registering also enables header pulls; setHeaderRefreshEnable(true) has no effect before
     * this.
     */
    public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
        headerRefreshEnabled = true;
    }

    /**
     * 向下拉动监听事件
     *
     * @param ev
     */
    public void onHeaderTouchDown(MotionEvent ev) {


        // recordTouchStart clears pulling on each DOWN, so every new gesture re-anchors pullStartY
        // here unless a refresh is running.
        if ((refreshState != REFRESHING)) {
            if (scrollOffset == 0 && !pulling) {
                pulling = true;
                pullStartY = (int) ev.getY();
            }

        }
    }

    /**
     * On release a PULL state collapses the header and a RELEASE state moves to REFRESHING and
     * notifies the listener. While REFRESHING nothing changes here; the refresh is left for
     * collapseHeader or collapseHeaderSilently to end.
     */
    public void onHeaderTouchUp(MotionEvent ev) {

        if (refreshState != REFRESHING) {
            if (refreshState != REFRESHING && refreshState != LOADING) {

                // Both checks cannot match in one call: the first moves the state to DONE before
                // the second is tested.
                if (refreshState == PULL_To_REFRESH) {
                    refreshState = DONE;
                    updateHeaderState();
                }

                if (refreshState == RELEASE_To_REFRESH) {
                    refreshState = REFRESHING;
                    updateHeaderState();

                    notifyHeaderRefresh();
                }
            }

            pulling = false;
            pullReleased = false;
        }

    }

    /**
     * 下拉移动时执行的方法
     *
     * @param ev
     */
    public void onHeaderMove(MotionEvent ev) {


        // Pulls are tracked only while header pulling is enabled and the first position is on
        // screen.
        if (headerRefreshEnabled && getFirstVisiblePosition() <= 0) {
            int tmpY = (int) ev.getY();
            if (refreshState != REFRESHING) {
                if (!pulling && scrollOffset == 0) {
                    pulling = true;
                    pullStartY = tmpY;
                }

                if ((refreshState != REFRESHING) && pulling && refreshState != LOADING) {
                    if (refreshState == RELEASE_To_REFRESH) {
                        setSelection(0);

                        // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
                        if (((tmpY - pullStartY) / 3 < headerView.contentHeight) && (tmpY - pullStartY) > 0) {
                            refreshState = PULL_To_REFRESH;
                            updateHeaderState();
                        }
                        // 一下子推到顶了
                        else if (tmpY - pullStartY <= 0) {
                            refreshState = DONE;
                            updateHeaderState();
                        }
                    }

                    if (refreshState == PULL_To_REFRESH) {
                        // Travel is divided by 3 for damping: with a 60 px header, RELEASE needs
                        // at least 180 px of finger travel from pullStartY.
                        if (((tmpY - pullStartY) / 3 >= headerView.contentHeight)) {
                            refreshState = RELEASE_To_REFRESH;
                            pullReleased = true;
                            updateHeaderState();
                        }
                        // 上推到顶了
                        else if (tmpY - pullStartY <= 0) {
                            refreshState = DONE;
                            updateHeaderState();
                        }
                    }

                    // From DONE any downward travel past the start re-enters PULL, after the two
                    // transitions above have run for this move.
                    if (refreshState == DONE && tmpY - pullStartY > 0) {
                        refreshState = PULL_To_REFRESH;
                        updateHeaderState();
                    }

                    if (refreshState == PULL_To_REFRESH) {
                        // Top padding grows from minus the height toward zero: with a 60 px header
                        // and 90 px of travel it is -60 + 30 = -30, half shown.
                        headerView.setPadding(0, -1 * headerView.contentHeight + (tmpY - pullStartY) / 3, 0, 0);

                    }

                    if (refreshState == RELEASE_To_REFRESH) {

                        // Past the threshold the padding turns positive, e.g. 240 px of travel
                        // gives 80 - 60 = 20 px of space above the content.
                        headerView.setPadding(0, (tmpY - pullStartY) / 3 - headerView.contentHeight, 0, 0);

                    }

                }
            }
        }
    }


    /**
     * Applies the view side of refreshState: tip text for the pull states, expanded header with
     * the refreshing text and arrow animation for REFRESHING, and hidden header with the animation
     * stopped for DONE.
     */
    private void updateHeaderState() {
        switch (refreshState) {
            case RELEASE_To_REFRESH:
                headerView.tipsView.setVisibility(TextView.VISIBLE);
                headerView.tipsView.setText(this.context.getString(ResourceIds.StringRes.release_to_refresh));
                break;

            case PULL_To_REFRESH:
                headerView.tipsView.setVisibility(TextView.VISIBLE);

                if (pullReleased) {
                    pullReleased = false;
                    headerView.tipsView.setText(this.context.getString(ResourceIds.StringRes.pull_to_refresh));
                } else {
                    headerView.tipsView.setText(this.context.getString(ResourceIds.StringRes.pull_to_refresh));
                }

                break;

            case REFRESHING:
                setHeaderText(ResourceIds.StringRes.refreshing,true);
                headerView.startArrowAnimation();
                break;
            case DONE:
                headerView.hideContent();
                headerView.stopArrowAnimation();
                headerView.tipsView.setText(this.context.getString(ResourceIds.StringRes.pull_to_refresh));
                break;
        }
    }


    private void setHeaderText(int res,boolean loading){
        // Zeroing the padding shows the whole header before its text is set.
        headerView.resetPadding();
        headerView.tipsView.setText(this.context.getString(res));
    }

    /**
     * 头部重置状态
     */
    public void collapseHeader() {
        refreshState = DONE;
        updateHeaderState();
    }

    private void notifyHeaderRefresh() {
        // A refresh clears the flag so the footer can show the no-more-data text again for the new
        // data.
        noMoreDataShown = false;
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh();
        }
    }

    /**
     * 重置状态以外的文字恢复状态
     */
    public void collapseHeaderSilently(){
        refreshState = DONE;
        updateHeaderState();
    }

    public void endFooterLoading(){
        resetFooter();
    }

    /**
     * Enabling needs a registered listener, otherwise the call changes nothing; disabling also
     * collapses the header, ending any refresh shown.
     */
    public void setHeaderRefreshEnable(boolean enable) {
        if (enable) {
            if (headerRefreshListener != null)
                this.headerRefreshEnabled = enable;
        } else {
            this.headerRefreshEnabled = enable;
            collapseHeaderSilently();
        }
    }

    /**
     * 设置 footer 是否可用
     *
     * @param enable
     */
    public void setRefreshFooterEnable(boolean enable) {
        // Same rule as the header: enabling needs a footer listener, and disabling also hides the
        // footer and clears footerLoading.
        if (enable) {
            if (footerRefreshListener != null)
                this.footerRefreshEnabled = enable;
        } else {
            this.footerRefreshEnabled = enable;
            endFooterLoading();
        }
    }

    /**
     * Adds each move's absolute X and Y steps to running sums; once either sum passes
     * pagingTouchSlop the larger one picks the direction, which then stays locked. E.g. with a
     * slop of 4 px, steps (3,1) then (2,4) give sums 5 and 5, and the tie locks Y.
     */
    private void updateMoveDirection(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        totalDeltaX += dx;
        sumDy += dy;
        lastX = x;
        lastY = y;
        // 点击不判断
        if (totalDeltaX > pagingTouchSlop || sumDy > pagingTouchSlop) {
            if (totalDeltaX > sumDy) {
                if (moveDir == MoveDir.NONE) {
                    moveDir = MoveDir.X;
                }
            } else {
                if (moveDir == MoveDir.NONE) {
                    moveDir = MoveDir.Y;
                }
            }
        }
    }

    /**
     * Must run on DOWN. Otherwise the sums, the locked direction and the pull carry over from the
     * previous gesture, e.g. one that ended in CANCEL.
     */
    private void recordTouchStart(MotionEvent ev) {
        sumDy = 0;
        totalDeltaX = 0;
        moveDir = MoveDir.NONE;
        pulling = false;
        lastX = ev.getX();
        lastY = ev.getY();
    }

    /**
     * The list must already have a parent ViewGroup, since the empty view is added to it; the view
     * starts GONE and ListView shows it when the adapter is empty.
     */
    public void setEmpty(String empty) {
        TextView emptyView = new TextView(this.context);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.FILL_PARENT));
        emptyView.setText(empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) getParent()).addView(emptyView);
        setEmptyView(emptyView);

    }


    /**
     * Hook run from the constructors through initAttributes before the header is built; field
     * initialisers declared in a subclass have not run yet at that point.
     */
    protected void onInit(Context context){
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        onInit(context);
    }

    public void setFootTextViewVisibility(int visibility){
        footPromptView.setVisibility(visibility);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels (sp), so the value is in sp.
     */
    public void setFootTextViewTextSize(int size){
        footPromptView.setTextSize(size);
    }

}
