/*
 * Shows one auction session: a collapsing header with its cover, title, end time and watch count,
 * and below it the session's auctions, which reload when the user pulls down. The session id comes
 * from the launching intent. loadSession fetches the session and its full auction list in one
 * request, fills the header, replaces the list and resets a local clock from the server's time. A
 * one-second timer advances that clock and redraws the visible rows while the activity is started.
 * App-bar scrolling decides when pull-to-refresh is allowed and when the title appears in the
 * toolbar, and the menu opens a share dialog.
 */
package com.midato.wenhuahutong.ui.auction;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionSessionParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionSessionResult;
import com.midato.wenhuahutong.ui.auction.adapter.AuctionAdapter;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class AuctionSessionActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.auction_session_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.auction_list) RecyclerView mAuctionRecyclerView;

    @BindView(R.id.auction_session_top_iv) ImageView mTopIv;
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.auction_session_top_title_tv) TextView mTopTitleTv;
    @BindView(R.id.auction_session_top_end_time_tv) TextView mTopEndTimeTv;
    @BindView(R.id.auction_session_top_watch_num_tv) TextView mTopWatchNumTv;
    @BindView(R.id.auction_session_top_artist_home_btn) Button mTopArtistHomeBtn;

    /**
     * Shared by reference with the adapter; it is cleared and refilled in place on each load.
     */
    private ArrayList<AuctionInfo> mAuctionList = new ArrayList<>();
    /**
     * Null until the first successful load. The header, the toolbar title, the share actions and
     * the artist button all read it.
     */
    private AuctionSessionInfo mSessionInfo;
    private String mSessionId;
    private AuctionAdapter mAdapter;

    private int mToolbarMinHeight; //单位px
    private int mAppBarHeight; //单位px
    /**
     * Remaining header height above the toolbar at which the toolbar title appears, computed as
     * density times 10.
     */
    private int mTitleShowOffset; //单位px

    /**
     * True between onStop and onStart. The clock keeps counting but rows are not redrawn.
     */
    private boolean mStopped;

    private CountDownTimer mRefreshTimer;
    /**
     * Server clock from the last load, advanced by one on each timer tick.
     */
    private long mServerTime;

    private ShareHelper mShareHelper;
    private ShareDialog mShareMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        createContentView(R.layout.activity_auction_session);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mToolbarMinHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_min_height);
        mAppBarHeight = getResources().getDimensionPixelSize(R.dimen.auction_session_app_layout_height);
        mTitleShowOffset = (int) (App.getInstance().getSessionManager().getDensity() * 10.0F);
        mAppBarLayout.addOnOffsetChangedListener(this);

        // Accepts the session id under either extra key. The first key wins unless its value is
        // empty.
        mSessionId = getIntent().getStringExtra("auction_session_id");
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = getIntent().getStringExtra("auctionSessionId");
        }
        initToolbar(R.id.toolbar);

        mAuctionRecyclerView.setHasFixedSize(true);
        mAuctionRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        mAuctionRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext, false));
        // There is no paging here: loadSession fetches the whole list in one request and always
        // replaces it.
        mAdapter = new AuctionAdapter(mContext, mAuctionList, null);
        mAdapter.setOnItemClickListener(mItemClickListener);
        mAuctionRecyclerView.setAdapter(mAdapter);
        RecyclerView.ItemAnimator itemAnimator;
        itemAnimator = mAuctionRecyclerView.getItemAnimator();
        // Change animations are off so that the per-second range updates do not animate each row.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);

        loadSession();
    }


    private void bindSessionHeader() {
        // Nothing is bound until a session has loaded.
        if (mSessionInfo != null) {
            ImageLoader2.Companion.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(mSessionInfo.cover), mTopIv);
            mTopTitleTv.setText(mSessionInfo.title);
            mTopEndTimeTv.setText(getString(R.string.item_auction_end_time,
                    CommonUtils.formatTimestamp(mSessionInfo.endTime)));
            mTopWatchNumTv.setText(mSessionInfo.watchNum + "");
            // The artist home button is shown only for personal sessions; for every other type it
            // is hidden.
            if (mSessionInfo.type == AuctionSessionInfo.AUCTION_SESSION_TYPE_PERSONAL) {
                mTopArtistHomeBtn.setVisibility(View.VISIBLE);
            } else {
                mTopArtistHomeBtn.setVisibility(View.GONE);
            }
        }
    }

    private void loadSession() {
        AuctionSessionParams params = new AuctionSessionParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.specialId = mSessionId;
        new CommonRequest<AuctionSessionResult>(mContext).requestWithCallback(params, AuctionSessionResult.class,
                new ResponseCallback<AuctionSessionResult>() {
                    @Override
                    public void onSuccess(AuctionSessionResult response) {
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null body is reported with the fixed code 997 and leaves the current
                        // content as it is.
                        if (response == null) {
                            ErrorMessages.showError(mContext, 997);
                        } else if (response.status == 1) {
                            mSessionInfo = response.auctionSessionInfo;
                            bindSessionHeader();
                            ArrayList<AuctionInfo> auctionArray = response.auctionList;

                            // Cleared even when the reply has no auctions, so an empty session
                            // shows an empty list.
                            mAuctionList.clear();
                            if (auctionArray != null && auctionArray.size() > 0) {
                                mAuctionList.addAll(auctionArray);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Every successful reply restarts the clock from the server's time.
                            updateServerTime(response.serverTime);
                        } else {
                            ErrorMessages.showError(mContext, response.errorCode);
                            showErrorView();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, errorCode);
                        showErrorView();
                    }
                });
    }

    private void updateServerTime(long serverTime) {
        LogUtil.info(TAG, "----->refreshTimer: " + serverTime);
        mServerTime = serverTime;
        stopTimer();
        startTimer();
    }

    private void startTimer() {
        // Creates the timer on demand, because stopTimer discards it.
        if (mRefreshTimer == null) {
            createTimer();
        }
        mRefreshTimer.start();
    }

    private void stopTimer() {
        if (mRefreshTimer != null) {
            // The timer is dropped after cancelling, so the next startTimer builds a fresh one.
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    private void refreshVisibleItems() {
        if (mAuctionList == null) return;
        // Counted before the stopped and scroll checks, so the clock stays current while redraws
        // are paused.
        mServerTime++;
        if (mStopped) return;
        if (mAuctionRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        //刷新可见区域item数据
        mAdapter.setCurrentTime(mServerTime);

        LinearLayoutManager lm = (LinearLayoutManager) mAuctionRecyclerView.getLayoutManager();
        int firstVisibleItem = lm.findFirstVisibleItemPosition();
        int lastVisibleItem = lm.findLastVisibleItemPosition();
        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            // For example, first 0 and last 3 notify 4 rows. NO_POSITION appears when no item is
            // laid out.
            int changeCount = lastVisibleItem - firstVisibleItem + 1;
            mAdapter.notifyItemRangeChanged(firstVisibleItem, changeCount);
        }
    }

    private void createTimer() {
        if (mRefreshTimer == null) {
            // Integer.MAX_VALUE milliseconds is about 24.8 days, so the ticks in practice never
            // end; onFinish does nothing.
            mRefreshTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refreshVisibleItems();
                }

                @Override
                public void onFinish() {
                }
            };
        }
    }


    @OnClick({R.id.auction_session_top_artist_home_btn})
    void onClick(View v) {
        if (v.getId() == R.id.auction_session_top_artist_home_btn) {
            // Reads mSessionInfo.userId, which exists only after a successful load.
            IntentNavigator.getInstance().openHomePage(mContext, mSessionInfo.userId);
        }
    }

    private BaseAdapter.OnItemClickListener<AuctionInfo> mItemClickListener = (position, auctionInfo) -> {
        IntentNavigator.getInstance().openAuctionDetail(mContext, auctionInfo.id);
    };


    @Override
    public void onRefresh() {
        // A refresh reloads everything; the reply replaces both the header data and the list.
        loadSession();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded.
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // Example: header 600 px, toolbar 168 px, density 3 gives a threshold of 30. At offset
        // -300, 600 - 300 - 168 = 132 is over 30, so the title is cleared. At -410 the result is
        // 22, so the session title shows.
        if (mAppBarHeight + verticalOffset - mToolbarMinHeight > mTitleShowOffset) {
            mToolbarTitle.setText("");
        } else if (mSessionInfo != null) {
            mToolbarTitle.setText(mSessionInfo.title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_more:
                try {
                    // The share helper and dialog are created together on the first tap, then
                    // reused.
                    if (mShareHelper == null) {
                        mShareHelper = new ShareHelper(this);
                        mShareMenu = new ShareDialog(mContext, mShareMenuListener, 3);
                    }
                    mShareMenu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ShareDialog.ShareActionListener mShareMenuListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int type) {
            mShareHelper.shareAuctionSession(mSessionInfo, type);
        }

        @Override
        public void onOptionClick(int type) {
            // Option type 2 copies the session's share URL to the clipboard; no other type does
            // anything here.
            if (type == 2) {
                AppUtils.copyToClipboard(mContext, mShareHelper.getSessionShareUrl(mSessionInfo));
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
    }

    @Override
    protected void onDestroy() {
        // Detaches the offset listener and discards the timer before the base teardown.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
        stopTimer();
        super.onDestroy();
    }
}
