package com.midato.wenhuahutong.ui.mine.myauction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.MyAuction;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ConfirmReceiptParams;
import com.midato.wenhuahutong.network.gsonbean.params.MyAuctionParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.MyAuctionResult;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 我拍到的拍品（买家订单）的一页，tabType 为服务器的订单类型，按 20 条分页
 */
public class MyOfferAuctionFragment extends ViewPagerFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<MyAuction> auctionList = new ArrayList<>();
    private MyAuctionAdapter adapter;
    private int tabType;
    private int mRefreshSeq;

    public static MyOfferAuctionFragment newInstance(int tabType) {
        MyOfferAuctionFragment fragment = new MyOfferAuctionFragment();
        Bundle args = new Bundle();
        args.putInt("tab_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getRequestTag() {
        return super.getRequestTag() + tabType;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        return view;
    }

    @Override
    protected void initPrepare() {
        tabType = getArguments().getInt("tab_type");
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
            mLoadingPager.setEmptyTitle(R.string.transaction_empty);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        adapter = new MyAuctionAdapter(mContext, auctionList, loadMoreListener);
        adapter.setListener(actionListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = () -> {
        if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
            requestAuctionList();
        }
    };

    private void refreshData() {
        mRefreshSeq++;
        mOffset = 0;
        requestAuctionList();
    }

    private void requestAuctionList() {
        final int seq = mRefreshSeq;
        MyAuctionParams params = new MyAuctionParams(getRequestTag());
        params.type = tabType;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        new CommonRequest<MyAuctionResult>(mContext).requestWithCallback(params, MyAuctionResult.class, new ResponseCallback<MyAuctionResult>() {
            @Override
            public void onSuccess(MyAuctionResult result) {
                if (seq != mRefreshSeq) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    ArrayList<MyAuction> list = result.auctionList;
                    if (list != null && list.size() > 0) {
                        if (mOffset == 0) {
                            auctionList.clear();
                        }
                        auctionList.addAll(list);
                        mOffset += list.size();
                        adapter.notifyDataSetChanged();
                    } else if (mOffset == 0) {
                        auctionList.clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    } else {
                        adapter.showLoadFinish();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (seq != mRefreshSeq) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    /**
     * 点击条目或付款按钮打开买家订单（付款前需在订单里选地址），待收货的按钮确认收货
     */
    private MyAuctionAdapter.OnAuctionActionListener actionListener = new MyAuctionAdapter.OnAuctionActionListener() {
        @Override
        public void onItemClick(int pos) {
            IntentNavigator.getInstance().openAuctionOrderAsBuyer(mContext, auctionList.get(pos).orderId);
        }

        @Override
        public void onButtonClick(int pos) {
            MyAuction auction = auctionList.get(pos);
            if (3 == auction.orderState) {
                DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.order_detail_confirm_receipt_hint));
                builder.setConfirmCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        confirmReceipt(auction.orderId);
                        return true;
                    }
                });
                showInfoDialog(builder.build());
            } else {
                onItemClick(pos);
            }
        }
    };

    private void confirmReceipt(String orderId) {
        ConfirmReceiptParams params = new ConfirmReceiptParams(getRequestTag());
        params.orderId = orderId;
        new CommonRequest<>(mContext).requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                ToastUtils.showToastRes(mContext, R.string.order_detail_confirm_receipt_success);
                refreshData();
            }
        });
    }
}
