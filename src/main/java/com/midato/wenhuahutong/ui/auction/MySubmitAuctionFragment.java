/*
 * Shows a paged list of the current user's submitted auctions for the auction type given to
 * newInstance, in a swipe-to-refresh RecyclerView. refreshData resets the inherited offset and
 * requests the first page. Scrolling to the end requests more pages through the adapter's
 * load-more callback. Each response either replaces or extends auctionList, which this fragment
 * and the adapter both use. Row actions either open detail or order screens or, after a confirm
 * dialog, send revoke, reapply or delete requests: revoke and delete remove the row locally, while
 * reapply reloads from offset 0.
 */
package com.midato.wenhuahutong.ui.auction;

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

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ApplyAuctionAgainParams;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionListTeacherParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteAuctionParams;
import com.midato.wenhuahutong.network.gsonbean.params.RevokeApplyParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionListTeacherResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.auction.adapter.MySubmitAuctionListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

public class MySubmitAuctionFragment extends ViewPagerFragment {
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

	private Unbinder unbinder;
	/**
	 * Every change to this list below is followed by an adapter notify call so the rows stay in
	 * step with it.
	 */
	private ArrayList<AuctionInfo> auctionList = new ArrayList<>();
	private MySubmitAuctionListAdapter adapter;
	/**
	 * Read from the arguments in initPrepare, then sent as the request type and appended to the
	 * request tag.
	 */
	private int auctionType;

	/**
	 * Stores auctionType in the arguments Bundle so it survives fragment re-creation; initPrepare
	 * reads it back under the same key.
	 */
	public static MySubmitAuctionFragment newInstance(int auctionType) {
		MySubmitAuctionFragment fragment = new MySubmitAuctionFragment();
		Bundle args = new Bundle();
		args.putInt("auction_type", auctionType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getRequestTag() {
		// Appending the type gives fragments for different auction types distinct tags, e.g. the
		// base tag followed by 2, so their requests are tagged apart.
		return super.getRequestTag() + auctionType;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initPrepare() {
		LogUtil.info(TAG, "----->initPrepare");
		// getArguments() is non-null only when the fragment was built through newInstance or given
		// arguments some other way.
		auctionType = getArguments().getInt("auction_type");
		LogUtil.info(TAG, "----->userType: " + auctionType);
		if(mLoadingPager != null) {
			mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
			mLoadingPager.setEmptyTitle(R.string.transaction_empty);
		}
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
		// The adapter gets auctionList and loadMoreListener; the response handlers below change
		// that list and then notify this adapter.
		adapter = new MySubmitAuctionListAdapter(mContext, auctionList, loadMoreListener);
		adapter.setListener(itemClickListener);
		mRecyclerView.setAdapter(adapter);
		mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
	}

	@Override
	protected void initData() {
		LogUtil.info(TAG, "----->initData");
		refreshData();
	}

	@Override
	protected void onVisible() {
		LogUtil.info(TAG, "----->onVisible");
	}

	@Override
	protected void onInvisible() {
		LogUtil.info(TAG, "----->onInvisible");
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			LogUtil.info(TAG, "----->onRefresh");
			refreshData();
		}
	};

	private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			LogUtil.info(TAG, "----->onLoadMore");
			try {
				// Skipping while a pull-to-refresh runs stops a page request at the old offset
				// from competing with the refresh that restarts at 0; any exception here is only
				// printed.
				if(!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
					requestAuctionList();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Fetches LIMIT_CNT items starting at the inherited mOffset. At offset 0 a non-empty result
	 * replaces the list, otherwise it is appended; mOffset then grows by LIMIT_CNT, so after two
	 * non-empty pages it equals 2 × LIMIT_CNT. An empty page at offset 0 shows the empty view, and
	 * at a later offset it marks loading as finished. Failures show the full error view on the
	 * first page and a load-more error row after that.
	 */
	private void requestAuctionList() {
		LogUtil.info(TAG, "----->requestSubmitAuctionList");
		AuctionListTeacherParams params = new AuctionListTeacherParams(getRequestTag());
		params.userId = App.getInstance().getDataManager().getUserId();
		params.type = auctionType;
		params.offset = mOffset;
		params.limit = LIMIT_CNT;
		CommonRequest<AuctionListTeacherResult> request = new CommonRequest<>(mContext);
		request.requestWithCallback(params, AuctionListTeacherResult.class, new ResponseCallback<AuctionListTeacherResult>() {
			@Override
			public void onSuccess(AuctionListTeacherResult result) {
				// Every success path first clears the loading page, the refresh spinner and the
				// load-more state, then handles the data.
				hideLoadingPager();
				mSwipeRefreshLayout.setRefreshing(false);
				adapter.resetLoadMore();
				if(result == null) {
					// A null body is reported with the fixed code 997.
					ErrorMessages.showError(mContext, 997);
				} else if(result.status == 1) {
					ArrayList<AuctionInfo> list = result.auctionList;
					if(list != null && list.size() > 0) {
						LogUtil.info(TAG, "----->auctionList size: " + list.size());
						if(mOffset == 0) {
							auctionList.clear();
						}
						auctionList.addAll(list);
						// The offset grows by LIMIT_CNT even when fewer rows came back; the next
						// load then gets an empty page and shows load finish.
						mOffset += LIMIT_CNT;
						adapter.notifyDataSetChanged();
					} else {
						LogUtil.info(TAG, "----->data size 0");
						if(mOffset == 0) {
							auctionList.clear();
							adapter.notifyDataSetChanged();
							showEmptyView();
						} else {
							LogUtil.info(TAG, "----->no more data");
							adapter.showLoadFinish();
						}
					}
				} else {
					// Any status other than 1 is handled as a server error, using the result's
					// errorCode.
					ErrorMessages.showError(mContext, result.errorCode);
					if(mOffset == 0) {
						showErrorView();
					} else {
						adapter.showLoadError();
					}
				}
			}
			@Override
			public void onError(int errorCode) {
				LogUtil.error(TAG, "----->onError: " + errorCode);
				hideLoadingPager();
				mSwipeRefreshLayout.setRefreshing(false);
				ErrorMessages.showError(mContext, errorCode);
				if(mOffset == 0) {
					showErrorView();
				} else {
					adapter.showLoadError();
				}
			}
		});
	}

	/**
	 * Positions come from the adapter and index auctionList directly.
	 */
	private MySubmitAuctionListAdapter.OnItemActionListener itemClickListener = new MySubmitAuctionListAdapter.OnItemActionListener() {
		@Override
		public void onItemClick(int position) {
			LogUtil.info(TAG, "----->onItemClick: " + position);
			AuctionInfo auction = auctionList.get(position);
			// verifyStatus 3 opens the auction detail, unless auctionStatus is 2, in which case
			// the seller order view for orderId opens instead. verifyStatus 0, 1 and 2 each show
			// their own hint toast, and any other value does nothing.
			if(3 == auction.verifyStatus) {
				if(2 != auction.auctionStatus) {
					IntentNavigator.getInstance().openAuctionDetail(mContext, auction.id);
				} else {
					IntentNavigator.getInstance().openAuctionOrderAsSeller(mContext, auction.orderId);
				}
			} else {
				if(auction.verifyStatus == 0) {
					ToastUtils.showToastRes(mContext, R.string.my_submit_auction_processing_hint);
				} else if(1 == auction.verifyStatus) {
					ToastUtils.showToastRes(mContext, R.string.my_submit_auction_pass_hint);
				} else if(2 == auction.verifyStatus) {
					ToastUtils.showToastRes(mContext, R.string.my_submit_auction_reject_hint);
				}
			}
		}

		@Override
		public void onShipmentClick(int position) {
			AuctionInfo auction = auctionList.get(position);
			IntentNavigator.getInstance().openAuctionOrderAsSeller(mContext, auction.orderId);
		}

		// The revoke request is sent only from the dialog's confirm callback, using the position
		// captured when the row was clicked.
		@Override
		public void onRevokeClick(int position) {
			LogUtil.info(TAG, "----->onClickRevokeApply: " + position);
			DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_revoke_auction));
			builder.setConfirmCallback(new ConfirmCallback() {
				@Override
				public boolean onConfirm() {
					requestRevokeApply(position);
					return true;
				}
			});
			showInfoDialog(builder.build());
		}

		@Override
		public void onReapplyClick(int position) {
			LogUtil.info(TAG, "----->onClickApplyAgain: " + position);
			try {
				AuctionInfo auction = auctionList.get(position);
				// The dialog opens with the current start price; requestApplyAgain sends the price
				// the user confirms. Exceptions, such as a bad position or a missing activity, are
				// only printed.
				AuctionApplyAgainDialogFragment dialog = AuctionApplyAgainDialogFragment.newInstance(auction.startPrice);
				dialog.setPriceListener(new AuctionApplyAgainDialogFragment.PriceListener() {
					@Override
					public void onPriceConfirmed(long startPrice) {
						requestApplyAgain(auction.id, startPrice);
					}
				});
				dialog.show(getActivity().getSupportFragmentManager(), AuctionApplyAgainDialogFragment.TAG);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDeleteClick(int position) {
			LogUtil.info(TAG, "----->onClickDeleteAuction: " + position);
			DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_delete_auction));
			builder.setConfirmCallback(new ConfirmCallback() {
				@Override
				public boolean onConfirm() {
					requestDeleteAuction(position);
					return true;
				}
			});
			showInfoDialog(builder.build());
		}
	};

	//重新申请
	private void requestApplyAgain(String auctionId, long startPrice) {
		LogUtil.info(TAG, "----->requestApplyAgain: " + auctionId);
		ApplyAuctionAgainParams params = new ApplyAuctionAgainParams(getRequestTag());
		params.auctionId = auctionId;
		params.startPrice = startPrice;
		CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
		request.requestWithListener(params, new CommonResultListener() {
			@Override
			public void onSuccess(CommonResult result) {
				LogUtil.info(TAG, "----->requestApplyAgain onSuccess: " + auctionId + ", startPriceCent:" + startPrice);
				refreshData();
			}
		});
	}

	//取消申请
	private void requestRevokeApply(int position) {
		LogUtil.info(TAG, "----->requestRevokeApply: " + position);
		// The item is captured now so that the response handler can find it again by object, even
		// if rows shifted while the request was in flight.
		AuctionInfo auction = auctionList.get(position);
		String auctionId = auction.id;
		RevokeApplyParams params = new RevokeApplyParams(getRequestTag());
		params.auctionId = auctionId;
		CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
		request.requestWithListener(params, new CommonResultListener() {
			@Override
			public void onSuccess(CommonResult result) {
				LogUtil.info(TAG, "----->requestRevokeApply onSuccess: " + position);
				// indexOf finds the item again; if a refresh replaced the list in the meantime and
				// no equal item remains, it returns -1 and nothing is removed.
				int index = auctionList.indexOf(auction);
				if(index >= 0) {
					auctionList.remove(index);
					adapter.notifyItemRemoved(index);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	//删除拍卖
	private void requestDeleteAuction(int position) {
		LogUtil.info(TAG, "----->requestDeleteAuction: " + position);
		AuctionInfo auction = auctionList.get(position);
		String auctionId = auction.id;
		DeleteAuctionParams params = new DeleteAuctionParams(getRequestTag());
		params.auctionId = auctionId;
		CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
		request.requestWithListener(params, new CommonResultListener() {
			@Override
			public void onSuccess(CommonResult result) {
				LogUtil.info(TAG, "----->requestDeleteAuction onSuccess: " + position);
				int index = auctionList.indexOf(auction);
				if(index >= 0) {
					auctionList.remove(index);
					// Keeps mOffset equal to the number of rows still loaded: deleting one of 2 ×
					// LIMIT_CNT rows makes the next page start at 2 × LIMIT_CNT − 1. The guard
					// keeps it from going below 0.
					if(mOffset > 0) {
						mOffset--;
					}
					adapter.notifyItemRemoved(index);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Resetting mOffset to 0 makes the next success replace the list rather than append to it, and
	 * makes a failure show the full error view.
	 */
	private void refreshData() {
		LogUtil.info(TAG, "----->refreshData");
		mOffset = 0;
		mCursor = 0;
		requestAuctionList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views after super has torn down the view; unbinder was set in
		// createContentView.
		unbinder.unbind();
	}
}
