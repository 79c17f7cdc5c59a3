/*
 * Shows one status's order list, loading orders page by page over the network into a RecyclerView
 * with pull-to-refresh and load-more on scroll. A reload, whether from a pull-down, an adapter
 * action or a payment-success broadcast, resets the offset, raises a generation counter and
 * requests the first page again; load-more requests the next page at the current offset. Each
 * successful response also restarts the host activity's countdown with the server time and payment
 * timeout. The activity's once-a-second ticks then call notifyAdapterIfVisible on the first two
 * tabs.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GoodsOrderListParams;
import com.midato.wenhuahutong.network.gsonbean.result.GoodsOrderResult;
import com.midato.wenhuahutong.ui.store.adapter.GoodsOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListFragment extends ViewPagerFragment {

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter and changed in place through clear and addAll, with the adapter
     * notified after each change.
     */
    private List<StoreItem> orders = new ArrayList<>();

    private GoodsOrderAdapter adapter;

    private Unbinder unbinder;

    /**
     * Status code read from the arguments; -1 (all orders) and 0 (awaiting payment) are the two
     * that listen for payment broadcasts.
     */
    private int orderType;

    // Raised on each reload so that responses to requests sent before it are ignored.
    private int mRequestGeneration;

    /**
     * Any action the adapter reports triggers a full reload from the first page.
     */
    private GoodsOrderAdapter.GoodsOrderListener adapterListener = new GoodsOrderAdapter.GoodsOrderListener() {
        @Override
        public void onAction() {
            reloadOrders();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            reloadOrders();
        }
    };

    /**
     * Skipped while a pull-down refresh is in progress, so a next-page request does not run
     * alongside the first-page reload.
     */
    private OnRecyclerScrollListener loadMoreListener = new OnRecyclerScrollListener() {

        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");

            try {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    requestOrders();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The status code is stored in the arguments, where initPrepare reads it back, so it survives
     * fragment recreation.
     */
    public static GoodsOrderListFragment newInstance(int orderType) {

        GoodsOrderListFragment goodsOrderListFragment = new GoodsOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        goodsOrderListFragment.setArguments(bundle);
        return goodsOrderListFragment;
    }

    /**
     * Called on each tick by the activity while auto refresh is on; only a fragment whose
     * user-visible hint is set rebinds, so off-screen tabs do no work.
     */
    public void notifyAdapterIfVisible() {
        if (adapter != null && getUserVisibleHint()) {
            LogUtil.info(TAG, "----->frequencyNotify mType: " + orderType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registered only for status -1 and 0; a payment success reloads those lists from the start.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.midato.wenhuahutong.GOODS_PAY_SUCCESS".equals(intent.getAction())) {
                reloadOrders();
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");

        orderType = getArguments().getInt("order_type");
        LogUtil.info(TAG, "----->userType: " + orderType);

        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
            mLoadingPager.setEmptyTitle(R.string.transaction_empty);
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        // Change animations are turned off so the repeated full rebinds do not animate every row.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        adapter = new GoodsOrderAdapter(mContext, orders, adapterListener);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(loadMoreListener);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Registration here and the unregister in onDestroyView use the same condition, so each
        // registered receiver is removed.
        if (orderType == -1 || orderType == 0) {
            BroadcastHelper.getInstance(mContext).registerLocalReceiver(payReceiver, "com.midato.wenhuahutong.GOODS_PAY_SUCCESS");
        }
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        requestOrders();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private void requestOrders() {
        LogUtil.info(TAG, "----->requestMyOrder");

        // Asks for LIMIT_CNT orders starting at mOffset; the generation is captured now so the
        // callbacks can tell whether a reload happened while this request was in flight.
        GoodsOrderListParams request = new GoodsOrderListParams(getRequestTag());
        request.status = orderType;
        request.offset = mOffset;
        request.limit = LIMIT_CNT;
        final int generation = mRequestGeneration;

        CommonRequest<GoodsOrderResult> orderRequest = new CommonRequest<>(mContext);
        orderRequest.requestGet(request, GoodsOrderResult.class, new ResponseCallback<GoodsOrderResult>() {

            @Override
            public void onSuccess(GoodsOrderResult response) {
                // Example: a load-more sent at generation 2 returns after a pull-down raised it to
                // 3 and reset the offset to 0; its result is dropped, so old-page rows are not
                // appended to the new first page.
                if (generation != mRequestGeneration) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                loadMoreListener.resetLoadMore();

                // A null body shows error 997; a status other than 1 shows the response's own
                // error code.
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (response.status == 1) {

                    long serverTime = response.serverTime;
                    long timeout = response.timeoutPay;
                    // 通知更新倒计时的剩余时间。
                    if (mContext instanceof GoodsOrderListActivity) {
                        ((GoodsOrderListActivity) mContext).startCountdown(serverTime, timeout);
                    }

                    ArrayList<? extends StoreItem> orderList = response.orderList;
                    if (orderList != null && orderList.size() > 0) {
                        LogUtil.info(TAG, "----->orderList size: " + orderList.size());

                        // Offset 0 means the first page, so earlier rows are replaced rather than
                        // extended; the offset then moves by one page, for example 0, 10, 20 with
                        // a limit of 10.
                        if (mOffset == 0) {
                            orders.clear();
                        }

                        orders.addAll(orderList);
                        mOffset += LIMIT_CNT;
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");

                        // An empty first page shows the empty view; an empty later page marks the
                        // end of the list and leaves the rows as they are.
                        if (mOffset == 0) {
                            orders.clear();
                            adapter.notifyDataSetChanged();

                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }

                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                    // The error view replaces the list only when nothing has been loaded yet;
                    // after a later page fails the existing rows stay.
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }

            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                if (generation != mRequestGeneration) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false); //  确定刷新完成
                loadMoreListener.resetLoadMore();

                ErrorMessages.showError(mContext, errorCode);

                if (mOffset == 0) {
                    showErrorView();
                }

            }
        });
    }

    /**
     * Paging is reset and the generation raised before requesting, so responses to earlier
     * requests are ignored; whichever callback handles the new response turns the spinner off
     * again.
     */
    private void reloadOrders() {
        mOffset = 0;
        mCursor = 0;
        mRequestGeneration++;
        mSwipeRefreshLayout.setRefreshing(true);
        requestOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are released here, while the fragment itself may stay alive in the
        // pager.
        unbinder.unbind();

        if (orderType == -1 || orderType == 0) {
            BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(payReceiver);
        }
    }

}
