/*
 * Shows a paged list of works orders for either the buyer or the seller side, as one page of a
 * view pager. initPrepare reads the arguments fixed in newInstance and builds the adapter, and
 * initData loads the first page. Pull-to-refresh, load-more and a pay-success broadcast all lead
 * into requestOrderList, which shares mOffset and orderList with them. Row buttons reach
 * actionListener, which either opens another screen or, for cancel and confirm receipt, sends a
 * request after a dialog and then edits the list or reloads it.
 */
package com.midato.wenhuahutong.ui.works;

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
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WorksOrderInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.OnPositionListener;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksOrderListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksOrderListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.works.adapter.WorksOrderAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 功能：我的订单列表
 */
public class WorksOrderListFragment extends ViewPagerFragment {
	/**
	 * Set in createContentView and released in onDestroyView, which sets the bound view fields
	 * back to null.
	 */
	private Unbinder unbinder;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Sent as the request type. The values -1 and 0 also enable the pay-success receiver, and with
	 * 0 a cancelled order leaves the list instead of staying with a new status.
	 */
	private int orderType;
	private boolean isSeller;
	/**
	 * Shared by reference with the adapter, so it is cleared and appended in place rather than
	 * replaced.
	 */
	private ArrayList<WorksOrderInfo> orderList = new ArrayList<>();
	private WorksOrderAdapter adapter;

	/**
	 * The arguments go through a Bundle so they survive re-creation of the fragment, and
	 * initPrepare reads them back under the same keys.
	 */
	public static WorksOrderListFragment newInstance(int orderType, boolean isSeller) {
		WorksOrderListFragment fragment = new WorksOrderListFragment();
		Bundle args = new Bundle();
		args.putInt("order_type", orderType);
		args.putBoolean("is_seller", isSeller);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override protected void initPrepare() {
		LogUtil.info(TAG, "----->initPrepare");
		// getArguments is used without a null check, so the fragment must be created through
		// newInstance.
		orderType = getArguments().getInt("order_type");
		LogUtil.info(TAG, "----->userType: " + orderType);
		isSeller = getArguments().getBoolean("is_seller");
		if (mLoadingPager != null) {
			mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
			mLoadingPager.setEmptyTitle(R.string.transaction_empty);
		}
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
		// The adapter gets this same orderList instance, so later notifyDataSetChanged calls show
		// the edits made here.
		adapter = new WorksOrderAdapter(mContext, orderList, isSeller, loadMoreListener);
		adapter.setListener(actionListener);
		mRecyclerView.setAdapter(adapter);
		mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
		// The receiver is registered only for these two types. onDestroyView unregisters it under
		// the same test, which keeps registration and removal in step.
		if (orderType == -1 || orderType == 0) {
			BroadcastHelper.getInstance(mContext).registerLocalReceiver(payReceiver, "com.midato.wenhuahutong.WORKS_PAY_SUCCESS");
		}
	}

	@Override protected void initData() {
		LogUtil.info(TAG, "----->initData");
		requestOrderList();
	}

	@Override protected void onVisible() {
		LogUtil.info(TAG, "----->onVisible");
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override protected void onInvisible() {
		LogUtil.info(TAG, "----->onInvisible");
	}

	public void refreshAdapter() {
		// Skips the redraw when this page is not the one the user currently sees.
		if (adapter != null && this.getUserVisibleHint()) {
			LogUtil.info(TAG, "----->frequencyNotify mType: " + orderType);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches LIMIT_CNT orders starting at mOffset. A non-empty reply replaces the list at offset
	 * 0 and appends at later offsets, then adds LIMIT_CNT to mOffset. An empty reply shows the
	 * empty view at offset 0 and the end-of-list footer at later offsets.
	 */
	private void requestOrderList() {
		LogUtil.info(TAG, "----->requestOfferAuctionList");
		WorksOrderListParams params = new WorksOrderListParams(getRequestTag());
		params.type = orderType;
		params.isSeller = isSeller ? 1 : 0;
		params.offset = mOffset;
		// A reload or the pay broadcast can reset mOffset to 0 while a request is in flight. For
		// example, a load-more sent at offset LIMIT_CNT whose reply lands after a reload finds
		// mOffset at 0.
		final int requestOffset = mOffset;
		params.limit = LIMIT_CNT;
		new CommonRequest<>(mContext).requestGet(params, WorksOrderListResult.class,
				new ResponseCallback<WorksOrderListResult>() {
					@Override public void onSuccess(WorksOrderListResult result) {
						// A reply for an offset that is no longer current is dropped.
						if (requestOffset != mOffset) {
							return;
						}
						hideLoadingPager();
						mSwipeRefreshLayout.setRefreshing(false);
						adapter.resetLoadMore();
						if (result == null) {
							ErrorMessages.showError(mContext, 997);
						} else {
							if (result.status == 1) {
								// The server clock goes to the host activity only on a first-page
								// buyer load, and only when the host is MyWorksOrderActivity.
								if (mOffset == 0 && !isSeller) {
									long serverTime = result.serverTime;
									if (mContext instanceof MyWorksOrderActivity) {
										((MyWorksOrderActivity) mContext).resetTimer(serverTime);
									}
								}

								// This local name shadows the field, which is why the field is
								// written below as WorksOrderListFragment.this.orderList.
								ArrayList<WorksOrderInfo> orderList = result.orderList;
								if (orderList != null && orderList.size() > 0) {
									if (mOffset == 0) {
										WorksOrderListFragment.this.orderList.clear();
									}
									WorksOrderListFragment.this.orderList.addAll(orderList);
									mOffset += LIMIT_CNT;
									adapter.notifyDataSetChanged();
								} else {
									LogUtil.info(TAG, "----->data size 0");
									if (mOffset == 0) {
										WorksOrderListFragment.this.orderList.clear();
										adapter.notifyDataSetChanged();
										showEmptyView();
									} else {
										LogUtil.info(TAG, "----->no more data");
										adapter.showLoadFinish();
									}
								}
							} else {
								ErrorMessages.showError(mContext, result.errorCode);
								// A failure on the first page replaces the screen with the error
								// view. On later pages only the load-more footer shows the error,
								// so the rows already loaded stay.
								if (mOffset == 0) {
									showErrorView();
								} else {
									adapter.showLoadError();
								}
							}
						}
					}

					@Override public void onError(int errorCode) {
						LogUtil.error(TAG, "----->onError: " + errorCode);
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
	 * Each handler gets a list index from the adapter and reads the order at that index in
	 * orderList.
	 */
	private WorksOrderAdapter.OrderActionListener actionListener = new WorksOrderAdapter.OrderActionListener() {
		@Override public void onItemClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			IntentNavigator.getInstance().openWorksOrderDetail(mContext, info.orderId, isSeller);
		}

		@Override public void onPayClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			// The deadline is createTime plus 1800, and the time left is that minus the host's
			// getElapsedSeconds. For example, createTime 1000 and elapsed 2500 leave 300, so the
			// pay screen opens; 0 or less does nothing. The cast needs the host to be
			// MyWorksOrderActivity.
			long expireTime = info.createTime + 1800L;
			long timeoutSeconds = ((MyWorksOrderActivity) mContext).getElapsedSeconds();
			long countDownSeconds = expireTime - timeoutSeconds;
			if (countDownSeconds > 0) {
				IntentNavigator.getInstance().openPay(mContext, info.orderId, countDownSeconds, 4);
			}
		}

		@Override public void onPrimaryActionClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			IntentNavigator.getInstance().openExpressTrace(mContext, info.expressName, info.expressSn);
		}

		@Override public void onCancelClick(final int position) {
			// The cancel request is sent only after the user confirms the dialog. The row position
			// is captured when the dialog is built.
			DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.dialog_sure_to_cancel_order));
			builder.setConfirmCallback(new ConfirmCallback() {
				@Override public boolean onConfirm() {
					ConfirmCallback.super.onConfirm();
					final WorksOrderInfo info = orderList.get(position);
					new CommonRequestUtils(mContext).cancelWorksOrder(info.orderId, position, new OnPositionListener() {
						@Override public void onHandlePosition(int position) {
							// For type 0 the row is removed, and its list index is mapped through
							// getRealPosition for the removal notice. For other types the order
							// stays and its status is set to 4 in place.
							if (orderType == 0) {
								orderList.remove(position);
								adapter.notifyItemRemoved(adapter.getRealPosition(position));
							} else {
								info.status = 4;
								adapter.notifyContentItemChanged(position);
							}
						}
					});
					return true;
				}
			});
			showInfoDialog(builder.build());
		}

		@Override public void onSellerActionClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			IntentNavigator.getInstance().openSubmitExpress(getActivity(), info.orderId, 4);
		}

		@Override public void onConfirmReceiptClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			showConfirmReceiptDialog(info.orderId);
		}

		@Override public void onRemindDeliveryClick(int position) {
			WorksOrderInfo info = orderList.get(position);
			IntentNavigator.getInstance().startPrivateChat(mContext, info.authorId);
		}
	};

	private void showConfirmReceiptDialog(final String orderId) {
		DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.order_detail_confirm_receipt_hint));
		builder.setConfirmCallback(new ConfirmCallback() {
			@Override public boolean onConfirm() {
				confirmReceipt(orderId);
				return true;
			}
		});
		showInfoDialog(builder.build());
	}

	private void confirmReceipt(String orderId) {
		// Only success is handled here. It reloads the whole list from the first page so the new
		// order state shows.
		new CommonRequestUtils(mContext).confirmReceiptWorks(orderId, new CommonResultListener<CommonResult>() {
			@Override public void onSuccess(CommonResult result) {
				LogUtil.info(TAG, "----->confirmReceipt onSuccess");
				ToastUtils.showToastRes(mContext, R.string.order_detail_confirm_receipt_success);
				reload();
			}
		});
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override public void onRefresh() {
			LogUtil.info(TAG, "----->onRefresh");
			reload();
		}
	};

	/**
	 * Paging is reset before the request so requestOrderList treats the reply as a first page and
	 * clears the old rows.
	 */
	public void reload() {
		mOffset = 0;
		mCursor = 0;
		mSwipeRefreshLayout.setRefreshing(true);
		requestOrderList();
	}

	private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
		@Override public void onLoadMore() {
			LogUtil.info(TAG, "----->onLoadMore");
			try {
				// Skipped while a refresh is running, so a page append cannot overlap a reload.
				// Any exception is printed and dropped.
				if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
					requestOrderList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private BroadcastReceiver payReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			// Restarts from the first page with the spinner on, as reload does, but leaves mCursor
			// as it is.
			if ("com.midato.wenhuahutong.WORKS_PAY_SUCCESS".equals(intent.getAction())) {
				mSwipeRefreshLayout.setRefreshing(true);
				mOffset = 0;
				requestOrderList();
			}
		}
	};

	@Override public void onDestroyView() {
		super.onDestroyView();
		// After this, mRecyclerView and mSwipeRefreshLayout are null.
		unbinder.unbind();
		if (orderType == -1 || orderType == 0) {
			BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(payReceiver);
		}
	}
}
