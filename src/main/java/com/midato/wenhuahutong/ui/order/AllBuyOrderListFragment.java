/*
 * Shows one paged list of buy orders, filtered by the order type passed in the arguments, inside a
 * view pager. initPrepare wires up the RecyclerView, adapter, pull-to-refresh and scroll listener,
 * and initData issues the first requestOrders. requestOrders fetches a page at the shared mOffset
 * and appends it. reload resets the offset to 0 so the next reply replaces the list.
 * Pull-to-refresh, the adapter's refresh callback and the local pay-success broadcasts all lead to
 * reload, while scrolling to the end asks for the next page. The orders list is owned here and
 * handed to the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.midato.wenhuahutong.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.midato.wenhuahutong.network.gsonbean.params.AllOrderListParams;
import com.midato.wenhuahutong.network.gsonbean.result.AllBuyOrderResult;
import com.midato.wenhuahutong.ui.order.adapter.AllBuyOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AllBuyOrderListFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;

    private AllBuyOrderAdapter adapter;
    /**
     * Shared with the adapter by reference: it is cleared and filled in place and never
     * reassigned, so the adapter always reads the current rows.
     */
    private List<StoreItem> orders = new ArrayList<>();

    /**
     * Read from the "order_type" argument in initPrepare and sent as the request's status filter;
     * the values -1 and 0 also turn on the pay-success receivers.
     */
    private int orderType;

    /**
     * Storing orderType in the arguments bundle keeps it across fragment recreation, and
     * initPrepare reads it back from there.
     */
    public static AllBuyOrderListFragment newInstance(int orderType) {
        AllBuyOrderListFragment fragment = new AllBuyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until initPrepare has built the adapter, and nothing while this page is not the
     * visible one.
     */
    public void notifyDataChanged() {
        if (adapter != null && getUserVisibleHint()) {
            LogUtil.info(TAG, "----->frequencyNotify mType: " + orderType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // getArguments() must be non-null here, which holds when the fragment was built by
        // newInstance.
        orderType = getArguments().getInt("order_type");
        LogUtil.info(TAG, "----->userType: " + orderType);
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
            mLoadingPager.setEmptyTitle(R.string.transaction_empty);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        adapter = new AllBuyOrderAdapter(mContext, orders, adapterListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // onDestroyView unregisters under the same -1/0 check, so the two conditions must stay
        // identical.
        if (orderType == -1 || orderType == 0) {
            BroadcastHelper.getInstance(mContext).registerLocalReceiver(payReceiver,
                    "com.midato.wenhuahutong.WORKS_PAY_SUCCESS");
            BroadcastHelper.getInstance(mContext).registerLocalReceiver(payReceiver,
                    "com.midato.wenhuahutong.GOODS_PAY_SUCCESS");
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
        // Rebinding on each return to visibility lets rows pick up data that changed while the
        // page was hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    /**
     * 获取全部订单
     */
    private void requestOrders() {
        LogUtil.info(TAG, "----->requestMyOrder");

        // The offset is captured before sending so onSuccess can tell whether a reload reset
        // mOffset while this page was in flight.
        AllOrderListParams params = new AllOrderListParams(getRequestTag());
        params.status = orderType;
        params.offset = mOffset;
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;
        CommonRequest<AllBuyOrderResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, AllBuyOrderResult.class, new ResponseCallback<AllBuyOrderResult>() {

            @Override
            public void onSuccess(AllBuyOrderResult data) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                scrollListener.resetLoadMore();
                if (data == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }

                if (data.status == 1) {
                    long serverTime = data.serverTime;
                    long timeoutPay = data.timeoutPay;
                    // The countdown takes the server clock and the payment timeout from this
                    // reply, and it is started only when the host is AllBuyOrderListActivity.
                    if (mContext instanceof AllBuyOrderListActivity) {
                        ((AllBuyOrderListActivity)mContext).startCountdown(serverTime, timeoutPay);
                    }
                    ArrayList<? extends StoreItem> orderList = data.orderList;
                    if (orderList != null && orderList.size() > 0) {
                        LogUtil.info(TAG, "----->orderList size: " + orderList.size());

                        // Offset 0 means a first page or a reload, so the old rows are replaced
                        // instead of appended to.
                        if (mOffset == 0) {
                            orders.clear();
                        }
                        orders.addAll(orderList);
                        // The offset advances by the full page size, not by orderList.size(). For
                        // example, with LIMIT_CNT at 20, a page loaded at offset 0 moves mOffset
                        // to 20, and the next load-more asks for 20 even if only 7 rows came back.
                        mOffset += LIMIT_CNT;
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page means there are no orders at all, so the old rows go
                        // and the empty view shows. An empty later page only marks the end, and
                        // mOffset stays where it is.
                        if (mOffset == 0) {
                            // 数据全部删除了，则更新界面
                            orders.clear();
                            adapter.notifyDataSetChanged();

                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, data.errorCode);
                    // The error view replaces the list only for a first page; a failed load-more
                    // keeps the rows already shown.
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorType) {
                LogUtil.error(TAG, "----->onError: " + errorType);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                scrollListener.resetLoadMore();
                ErrorMessages.showError(mContext, errorType);
                if (mOffset == 0) {
                    showErrorView();
                }
            }

        });
    }

    /**
     * 从第一页重新加载
     */
    private void reload() {
        // Resetting paging first means onSuccess clears the old rows, and a reply still pending
        // for the older offset fails its offset check and is dropped.
        mOffset = 0;
        mCursor = 0;
        // 显示刷新指示
        mSwipeRefreshLayout.setRefreshing(true);
        requestOrders();
    }

    /**
     * 列表适配器中接口的子类实现
     */
    private AllBuyOrderAdapter.OrderRefreshListener adapterListener = new AllBuyOrderAdapter.OrderRefreshListener() {
        @Override
        public void onRefresh() {
            reload();
        }
    };

    /**
     * 下拉重新刷新列表的接口
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            reload();
        }

    };

    /**
     * 列表滚动监听，加载更多的接口
     */
    private OnRecyclerScrollListener scrollListener = new OnRecyclerScrollListener() {

        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // A load-more is skipped while a reload is showing as refreshing, since that
                // reload has reset mOffset and its reply will replace the list.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    requestOrders();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same receiver is registered for both actions, so either action triggers a reload
            // from offset 0.
            if ("com.midato.wenhuahutong.WORKS_PAY_SUCCESS".equals(intent.getAction())
                    || "com.midato.wenhuahutong.GOODS_PAY_SUCCESS".equals(intent.getAction())) {
                reload();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Uses the same condition as the registration in initPrepare, so the receiver is
        // unregistered only when it was registered.
        if (orderType == -1 || orderType == 0) {
            BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(payReceiver);
        }

    }

}
