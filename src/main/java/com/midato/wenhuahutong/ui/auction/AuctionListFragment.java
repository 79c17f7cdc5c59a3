/*
 * Shows a paged, pull-to-refresh list of auctions, with a header listing auction sessions, and
 * keeps a local clock that ticks each second so visible rows can redraw their time-dependent
 * state. initPrepare builds the RecyclerView, the adapter and the header, and initData creates the
 * timer and fetches the first page. loadAuctions requests a page starting at mOffset. Its callback
 * replaces the list and the sessions when mOffset is 0 and appends otherwise, then advances
 * mOffset, resets the clock from the server's time and restarts the timer. Pull-to-refresh resets
 * mOffset to 0, the adapter's load-more callback fetches the next page, and mLoadSeq lets only the
 * newest reply take effect.
 */
package com.midato.wenhuahutong.ui.auction;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionListStudentParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionListResult;
import com.midato.wenhuahutong.ui.auction.adapter.AuctionAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class AuctionListFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter is notified,
     * never replaced.
     */
    private ArrayList<AuctionInfo> mAuctionList = new ArrayList<>();
    /**
     * Sessions shown in the header. It is refilled only just before renderSessions rebuilds the
     * rows, which keeps each row's index tag in step with this list.
     */
    private ArrayList<AuctionSessionInfo> mAuctionSessionList = new ArrayList<>();
    private AuctionAdapter mAdapter;
    private CountDownTimer mRefreshTimer;
    /**
     * Server clock from the last successful reply, advanced by one on each timer tick and passed
     * to the adapter as the current time.
     */
    private long mServerTime;

    /**
     * Set by onHiddenChanged. While it is true the clock still advances but rows are not redrawn.
     */
    private boolean mHidden;

    /**
     * Increased for each page request, so only the latest request's response is applied.
     */
    private int mLoadSeq;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mAuctionRecyclerView;

    /**
     * Found in createHeaderView. renderSessions toggles the outer container's visibility and
     * rebuilds the session rows inside the inner one.
     */
    private LinearLayout mAuctionSessionContainer;
    private LinearLayout mAuctionSessionItemContainer;
    private Unbinder mUnbinder;


    public AuctionListFragment() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // Binds the @BindView fields through AuctionListFragment_ViewBinding. mUnbinder releases
        // them in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    private View createHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets the RecyclerView's
        // layout params without being attached. The view is handed to the AuctionAdapter in
        // initPrepare.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_auction_home,
                mAuctionRecyclerView, false);
        mAuctionSessionContainer = headerView.findViewById(R.id.auction_home_auction_session_container);
        mAuctionSessionItemContainer = headerView.findViewById(R.id.auction_home_auction_session_item_container);
        return headerView;
    }

    private void loadAuctions() {
        // mOffset, LIMIT_CNT, TAG and mContext are inherited from the base fragment. mOffset is 0
        // for the first page and after a refresh.
        AuctionListStudentParams params = new AuctionListStudentParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        // Captured per call. If a refresh starts while a load-more is still pending, the load-more
        // holds seq 3 and the refresh holds 4, so the older reply fails the check below and is
        // dropped.
        final int seq = ++mLoadSeq;
        new CommonRequest<AuctionListResult>(mContext).requestWithCallback(params, AuctionListResult.class,
                new ResponseCallback<AuctionListResult>() {
                    @Override
                    public void onSuccess(AuctionListResult response) {
                        if (seq != mLoadSeq) return;
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Load-more state is reset on every current reply, whether its status
                        // succeeded or failed.
                        mAdapter.resetLoadMore();
                        if (response.status == 1) {
                            // Only the first page refills the session header; later pages leave it
                            // untouched.
                            if (mOffset == 0) {
                                mAuctionSessionList.clear();
                                if (response.auctionSessionList != null && response.auctionSessionList.size() > 0) {
                                    mAuctionSessionList.addAll(response.auctionSessionList);
                                }
                                // Uses the response's time directly because mServerTime is updated
                                // only at the end of this callback.
                                renderSessions(response.serverTime);
                            }

                            ArrayList<AuctionInfo> auctionArray = response.auctionList;
                            if (auctionArray != null && auctionArray.size() > 0) {
                                if (mOffset == 0) {
                                    mAuctionList.clear();
                                    mAuctionList.addAll(auctionArray);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAuctionList.addAll(auctionArray);
                                    // Insert start is one past the old size. With 20 items held
                                    // and 10 new, the call is 30 - 10 + 1 = 21 with a count of 10.
                                    mAdapter.notifyItemRangeInserted(mAuctionList.size() - auctionArray.size() + 1,
                                            auctionArray.size());
                                }
                                // Advances by the number of items actually returned, so a short
                                // page still gives the correct next offset.
                                mOffset += auctionArray.size();
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page empties the list, while an empty later page
                                // marks the end of paging.
                                if (mOffset == 0) {
                                    mAuctionList.clear();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    mAdapter.showLoadFinish();
                                }
                            }

                            // The clock is resynchronised on every successful status, even when no
                            // auctions came back.
                            updateServerTime(response.serverTime);
                        } else {
                            ErrorMessages.showError(getActivity(), response.errorCode);
                            // A failed first page shows the full error view; a failed later page
                            // only puts the adapter into its load-error state.
                            if (mOffset == 0) {
                                showErrorView();
                            } else {
                                mAdapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Logged before the sequence check, so stale failures are still logged.
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        if (seq != mLoadSeq) return;
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, errorCode);
                        if (mOffset == 0) {
                            showErrorView();
                        } else {
                            mAdapter.showLoadError();
                        }
                    }
                });
    }

    /**
     * Cancelling and then starting restarts the countdown, so ticks line up with this response.
     * Nothing runs if createTimer has not been called.
     */
    private void updateServerTime(long serverTime) {
        LogUtil.info(TAG, "----->refreshTimer: " + serverTime);
        mServerTime = serverTime;
        stopTimer();
        startTimer();
    }

    private void renderSessions(long serverTime) {
        // With no sessions the header block is hidden and its old rows are not removed.
        if (mAuctionSessionList == null || mAuctionSessionList.size() == 0) {
            mAuctionSessionContainer.setVisibility(View.GONE);
        } else {
            mAuctionSessionContainer.setVisibility(View.VISIBLE);
            // Clears the previous rows so that a refresh does not duplicate them.
            mAuctionSessionItemContainer.removeAllViewsInLayout();
            int len = mAuctionSessionList.size();
            for (int i = 0; i < len; i++) {
                AuctionSessionInfo info = mAuctionSessionList.get(i);
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_auction_session, mAuctionSessionItemContainer, false);
                // The index tag lets the single shared click listener find this row's session.
                view.setTag(i);
                ImageView imageView = view.findViewById(R.id.item_auction_session_img);
                TextView titleTv = view.findViewById(R.id.item_auction_session_title_tv);
                TextView timeTv = view.findViewById(R.id.item_auction_session_end_time_tv);
                TextView watchTv = view.findViewById(R.id.item_auction_session_watch_num_tv);
                ImageLoader2.Companion.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(info.cover), imageView);
                titleTv.setText(info.title);
                // The end label is fixed when the row is rendered: it reads as finished if endTime
                // is at or before the server time, otherwise it shows the formatted end time. The
                // timer never updates it.
                if (info.endTime <= serverTime) {
                    timeTv.setText(getString(R.string.item_auction_state_has_finish));
                } else {
                    timeTv.setText(getString(R.string.item_auction_end_time,
                            CommonUtils.formatTimestamp(info.endTime)));
                }
                watchTv.setText(info.watchNum + "");
                mAuctionSessionItemContainer.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(mSessionClickListener);

                // Dividers go only between rows. Three sessions give three rows and two dividers,
                // five children in all.
                if (i < len - 1) {
                    View child = new View(mContext);
                    child.setBackgroundColor(Color.WHITE);
                    mAuctionSessionItemContainer.addView(child, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.common_item_divider_height)));
                }
            }

        }
    }

    private View.OnClickListener mSessionClickListener = view -> {
        // The tag holds the row's list index, set in renderSessions.
        int position = (int) view.getTag();
        AuctionSessionInfo sessionInfo = mAuctionSessionList.get(position);
        IntentNavigator.getInstance().openAuctionSession(mContext, sessionInfo.id);
    };

    private BaseAdapter.OnItemClickListener<AuctionInfo> mAuctionClickListener =
            (position, auctionInfo) -> IntentNavigator.getInstance().openAuctionDetail(getActivity(), auctionInfo.id);

    private BaseLoadMoreAdapter.LoadMoreListener mLoadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Paging is skipped after detachment or while a pull-to-refresh is running,
                // because that refresh has reset mOffset to 0.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadAuctions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Creates at most one timer. Integer.MAX_VALUE milliseconds is about 24.8 days of one-second
     * ticks, so in practice it keeps ticking while the fragment lives.
     */
    private void createTimer() {
        if (mRefreshTimer == null) {
            mRefreshTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refreshVisibleItems();
                }

                @Override
                public void onFinish() {
                    LogUtil.info(TAG, "----->CountDownTimer onFinish");
                }
            };
        }
    }

    private void refreshVisibleItems() {
        if (mAuctionList == null) return;
        // Advanced before the hidden and scroll checks, so the clock keeps counting even when no
        // redraw happens.
        mServerTime++;
        if (mHidden) return;
        // Redraws are skipped while the list is being dragged or is settling.
        if (mAuctionRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        //刷新可见区域item数据
        mAdapter.setCurrentTime(mServerTime);

        LinearLayoutManager lm = (LinearLayoutManager) mAuctionRecyclerView.getLayoutManager();
        int firstVisibleItem = lm.findFirstVisibleItemPosition();
        int lastVisibleItem = lm.findLastVisibleItemPosition();
        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            // Only visible positions are rebound. For example, first 2 and last 6 notify 5 rows.
            // NO_POSITION appears when nothing is laid out.
            int changeCount = lastVisibleItem - firstVisibleItem + 1;
            mAdapter.notifyItemRangeChanged(firstVisibleItem, changeCount);
        }
    }

    private void startTimer() {
        // The timer is null before createTimer and after onDestroyView, and then nothing starts.
        if (mRefreshTimer != null) {
            mRefreshTimer.start();
        }
    }

    private void stopTimer() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.info(TAG, "----->hidden: " + hidden);
        mHidden = hidden;
    }


    @Override
    protected void initPrepare() {
        mAuctionRecyclerView.setHasFixedSize(true);
        mAuctionRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        mAuctionRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext, true));
        // The adapter gets mAuctionList itself, the header view, and the load-more callback that
        // fetches the next page.
        mAdapter = new AuctionAdapter(getActivity(), mAuctionList, createHeaderView(), mLoadMoreListener);
        mAdapter.setOnItemClickListener(mAuctionClickListener);
        mAuctionRecyclerView.setAdapter(mAdapter);
        RecyclerView.ItemAnimator itemAnimator;
        itemAnimator = mAuctionRecyclerView.getItemAnimator();
        // Turning off change animations stops the once-a-second notifyItemRangeChanged from
        // animating every visible row.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The timer must exist before the success handler calls startTimer, or the clock would
        // never tick.
        createTimer();
        loadAuctions();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The timer is then cancelled and dropped, so no further tick
        // reaches refreshVisibleItems.
        mUnbinder.unbind();
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    @Override
    public void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        // Going back to the first page makes the reply replace the list and rebuild the session
        // header.
        mOffset = 0;
        loadAuctions();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "----->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "----->onPause");
    }
}
