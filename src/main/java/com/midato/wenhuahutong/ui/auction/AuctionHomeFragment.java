/*
 * Shows an auction home screen with a collapsing banner pager, a header listing auction sessions
 * and a paged auction list, all filled from one paged request. loadAuctions is the single entry
 * point for the first page, pull-to-refresh and load-more. mOffset holds the number of auctions
 * already loaded, and a successful reply is applied only if mOffset has not moved since the
 * request was sent. Each successful reply also restarts a one-second CountDownTimer that advances
 * a local copy of the server time and redraws the visible rows. Banner auto-play and those row
 * redraws pause while the fragment is hidden.
 */
package com.midato.wenhuahutong.ui.auction;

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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.DataLoadListener;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.common.banner.BannerController;
import com.midato.wenhuahutong.common.banner.CommonBannerAdapter;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.ViewPagerStateView;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionListStudentParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionListResult;
import com.midato.wenhuahutong.ui.auction.adapter.AuctionAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class AuctionHomeFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener,
        DataLoadListener, Reloadable {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.auction_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.auction_banner_vp)
    ViewPager mBannerViewPager;
    @BindView(R.id.auction_banner_indicate)
    ViewPagerStateView mBannerIndicate;

    @BindView(R.id.auction_list)
    RecyclerView mAuctionRecyclerView;

    /**
     * The outer header part is hidden when there are no sessions; the inner one receives one
     * inflated row per session, with dividers between rows.
     */
    private LinearLayout sessionContainer;
    private LinearLayout sessionItemContainer;

    private Unbinder unbinder;

    /**
     * Server time from the last successful reply, advanced by one on each timer tick and handed to
     * the adapter as its current time.
     */
    private long serverTime;
    private CountDownTimer refreshTimer;

    private CommonBannerAdapter bannerAdapter;
    private ArrayList<com.midato.wenhuahutong.model.Banner> banners = new ArrayList<>();

    private AuctionAdapter auctionAdapter;
    private ArrayList<AuctionInfo> auctions = new ArrayList<>();

    /**
     * Sessions from the latest first-page reply; indexes match the integer tags that bindSessions
     * puts on session rows.
     */
    private ArrayList<AuctionSessionInfo> sessions = new ArrayList<>();

    private BannerController<com.midato.wenhuahutong.model.Banner> bannerHelper;
    /**
     * Mirrors onHiddenChanged so timer ticks skip redraws while the fragment is hidden.
     */
    private boolean hidden;

    /**
     * Positions index straight into banners, the same list the banner adapter was built on.
     */
    private OnItemClickListener bannerClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            com.midato.wenhuahutong.model.Banner bannerInfo = banners.get(position);
            IntentNavigator.getInstance().openBanner(getActivity(), bannerInfo);
        }
    };

    private View.OnClickListener sessionClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The tag is the session's index set in bindSessions, so it matches sessions only
            // until the next first-page reply rebuilds the rows.
            int position = (Integer) v.getTag();
            AuctionSessionInfo session = sessions.get(position);
            IntentNavigator.getInstance().openAuctionSession(mContext,session.id);
        }
    };


    private BaseAdapter.OnItemClickListener<AuctionInfo> auctionClickListener = new BaseAdapter.OnItemClickListener<AuctionInfo>() {

        @Override
        public void onItemClick(int position, AuctionInfo auctionInfo) {
            onAuctionClick(position, auctionInfo);
        }

        protected void onAuctionClick(int position, AuctionInfo auction) {
            IntentNavigator.getInstance().openAuctionDetail(getActivity(), auction.id);
        }
    };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {

            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // No page is requested while a pull-to-refresh runs, because the refresh has reset
                // mOffset to 0 and its reply replaces the whole list.
                if (!AuctionHomeFragment.this.isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadAuctions();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_auction_home, container, false);
        // Binding must run before initViews, which reads the bound views; onDestroyView releases
        // it through unbinder.
        unbinder = ButterKnife.bind(this, layout);


        initViews();

        return layout;
    }

    private void initViews(){
        ViewGroup.LayoutParams lp = mAppBarLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // App bar height follows screen width at a fixed ratio plus one divider: a 1080-pixel-wide
        // screen gives 1080 / 2.08 ≈ 519.2 plus the divider height, truncated to whole pixels.
        lp.height = (int)(App.getInstance().getSessionManager().getScreenWidth() / 2.08 + getResources().getDimensionPixelSize(R.dimen.common_item_divider_height));
        mAppBarLayout.addOnOffsetChangedListener(this);

        mAuctionRecyclerView.setHasFixedSize(true);
        mAuctionRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        mAuctionRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext, true));
        // The session header is built here, so sessionContainer and sessionItemContainer are set
        // before any reply reaches bindSessions.
        auctionAdapter = new AuctionAdapter(getActivity(), auctions, createHeaderView(), loadMoreListener);
        auctionAdapter.setOnItemClickListener(auctionClickListener);
        mAuctionRecyclerView.setAdapter(auctionAdapter);
        // Change animations are off because the timer notifies the visible rows every second,
        // which would otherwise cross-fade them on each tick.
        RecyclerView.ItemAnimator itemAnimator = mAuctionRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The timer is created before the first load because resetTimer, called on success, starts
        // it only if it already exists.
        createTimer();

        // The banner controller must exist before the first reply, since updateBanners uses
        // bannerHelper directly.
        initBanner();

        loadAuctions();
    }

    private View createHeaderView(){
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_auction_home, mAuctionRecyclerView, false);
        sessionContainer = (LinearLayout) headView.findViewById(R.id.auction_home_auction_session_container);
        sessionItemContainer = (LinearLayout) headView.findViewById(R.id.auction_home_auction_session_item_container);
        return headView;
    }

    private void loadAuctions() {

        // The offset is captured so the callback can tell whether its reply still matches the
        // current list state.
        int offset = mOffset;

        AuctionListStudentParams params = new AuctionListStudentParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = offset;
        params.limit = LIMIT_CNT;


        CommonRequest<AuctionListResult> httpGet = new CommonRequest<>(mContext);

        httpGet.requestGet(params, AuctionListResult.class, new ResponseCallback<AuctionListResult>() {
            @Override
            public void onSuccess(AuctionListResult result) {
                // A reply for an offset that is no longer current is dropped.
                if (offset != mOffset) {
                    // For example, a load-more sent at offset 20 whose reply arrives after a
                    // pull-to-refresh has set mOffset to 0 is ignored.
                    return;
                }
                hideLoadingPager();

                mSwipeRefreshLayout.setRefreshing(false);
                auctionAdapter.resetLoadMore();

                if(result.status == 1){
                    ArrayList<com.midato.wenhuahutong.model.Banner> bannerInfos = result.bannerList;
                    // A missing or empty banner list keeps the banners already shown rather than
                    // clearing them.
                    if (bannerInfos != null && bannerInfos.size() > 0) {
                        banners.clear();
                        banners.addAll(bannerInfos);
                    }

                    // Sessions are rebuilt only with the first page; later pages leave the header
                    // untouched.
                    if(mOffset == 0) {
                        sessions.clear();
                        if(result.auctionSessionList != null && result.auctionSessionList.size() > 0) {
                            sessions.addAll(result.auctionSessionList);
                        }
                        bindSessions(result.serverTime);
                    }

                    ArrayList<AuctionInfo> auctionList = result.auctionList;

                    if (auctionList != null && auctionList.size() > 0) {
                        // mOffset still holds its pre-reply value here, so 0 means this reply is
                        // the first page and replaces the list.
                        if (mOffset == 0) {
                            auctions.clear();
                            auctions.addAll(auctionList);


                            auctionAdapter.notifyDataSetChanged();
                        } else {
                            auctions.addAll(auctionList);
                            // The inserted range starts one past the old list size: with 10
                            // auctions and 5 new ones, the size becomes 15 and 5 items are
                            // inserted from position 11.
                            auctionAdapter.notifyItemRangeInserted(auctions.size() - auctionList.size() + 1, auctionList.size());
                        }

                        // The next page starts after everything loaded so far, for example offset
                        // 15 after 10 + 5.
                        mOffset += auctionList.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");

                        // An empty first page clears the list; an empty later page ends paging and
                        // leaves mOffset unchanged.
                        if(mOffset == 0) {

                            auctions.clear();
                            auctionAdapter.notifyDataSetChanged();
                        }

                        else {
                            LogUtil.info(TAG, "----->no more data");
                            auctionAdapter.showLoadFinish();
                        }
                    }

                    // Every successful reply, even an empty one, restarts the timer from the
                    // server's time, replacing the locally ticked value.
                    resetTimer(result.serverTime);

                    updateBanners();

                }else{
                    ErrorMessages.showError(getActivity(), result.errorCode);
                    // A failed status on the first page swaps in the error view; on a later page
                    // the load-more row shows the error instead.
                    if (mOffset == 0) {
                        showErrorView();

                    }else{
                        auctionAdapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int error) {

                LogUtil.error(TAG, "----->onError: " + error);

                hideLoadingPager();

                mSwipeRefreshLayout.setRefreshing(false);

                ErrorMessages.showError(mContext, error);

                if (mOffset == 0) {
                    showErrorView();

                }else{
                    auctionAdapter.showLoadError();
                }

            }
        });

    }

    /**
     * Cancelling first clears pending ticks, so the restarted countdown runs once from its full
     * length.
     */
    private void resetTimer(long serverTime){
        LogUtil.info(TAG, "----->refreshTimer: " + serverTime);
        this.serverTime = serverTime;
        cancelTimer();
        startTimer();
    }

    private void updateBanners() {
        bannerHelper.reload(banners);
    }

    /**
     * With no sessions the header is hidden. Otherwise each session gets a row with cover, title,
     * end time or finished label and watch count, and n sessions get n - 1 white dividers between
     * them.
     */
    private void bindSessions(long serverTime){
        if(sessions == null || sessions.size() == 0){
            sessionContainer.setVisibility(View.GONE);
            return;
        }

        sessionContainer.setVisibility(View.VISIBLE);

        // Old rows are removed so that a refresh does not append a second copy of every session.
        sessionItemContainer.removeAllViewsInLayout();

        for(int i = 0; i < sessions.size(); i++) {
            AuctionSessionInfo session = sessions.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_auction_session, sessionItemContainer, false);
            itemView.setTag(i);

            ImageView img = (ImageView) itemView.findViewById(R.id.item_auction_session_img);
            TextView titleTv = (TextView) itemView.findViewById(R.id.item_auction_session_title_tv);
            TextView endTimeTv = (TextView) itemView.findViewById(R.id.item_auction_session_end_time_tv);
            TextView watchNumTv = (TextView) itemView.findViewById(R.id.item_auction_session_watch_num_tv);


            ImageLoader2.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(session.cover), img);
            titleTv.setText(session.title);

            // A session counts as finished once its end time is at or before the reply's server
            // time; timer ticks do not update this label.
            if (session.endTime <= serverTime) {
                endTimeTv.setText(getString(R.string.item_auction_state_has_finish));
            } else {
                endTimeTv.setText(getString(R.string.item_auction_end_time, new Object[]{CommonUtils.formatTimestamp(session.endTime)}));
            }

            watchNumTv.setText("" + session.watchNum);

            sessionItemContainer.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(sessionClickListener);

            if (i < sessions.size() - 1) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0xFFFFFFFF);
                int height = getResources().getDimensionPixelSize(R.dimen.common_item_divider_height);
                sessionItemContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    /**
     * Wires the banner pager, its adapter over the shared banners list and the indicator to a
     * controller that later reloads the pager and drives auto-play.
     */
    private void initBanner() {

        try {
            bannerAdapter = new CommonBannerAdapter(mContext, banners);
            bannerAdapter.setItemClickListener(bannerClickListener);
            mBannerViewPager.setAdapter(bannerAdapter);
            mBannerIndicate.setDrawable(R.drawable.auction_banner_indicate_selected_drawable, R.drawable.auction_banner_indicate_drawable);

            bannerHelper = new BannerController<>(mBannerViewPager, bannerAdapter, mBannerIndicate);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void createTimer(){
        if(refreshTimer == null) {
            // Integer.MAX_VALUE milliseconds is about 24.8 days, so in practice the timer ticks
            // every 1000 ms until it is cancelled or restarted by the next reply.
            refreshTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long l) {
                    onTimerTick();


                }

                @Override
                public void onFinish() {
                    LogUtil.info(TAG, "----->CountDownTimer onFinish");

                }
            };
        }
    }

    /**
     * The time advances on every tick, but the adapter and rows update only while the fragment is
     * shown and the list is idle. For example, with rows 2 to 6 visible, 5 rows are notified
     * starting at position 2.
     */
    private void onTimerTick(){
        if(auctions != null) {
            serverTime += 1;

            if (!hidden && mAuctionRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                auctionAdapter.setCurrentTime(serverTime);

                LinearLayoutManager manager = (LinearLayoutManager) mAuctionRecyclerView.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();

                // NO_POSITION is returned when no row is laid out, such as before the first reply.
                if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                    auctionAdapter.notifyItemRangeChanged(first, last - first + 1);
                }
            }
        }
    }

    private void startTimer() {
        if(refreshTimer != null) {
            refreshTimer.start();
        }
    }

    private void cancelTimer(){
        if(refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Banner auto-play follows visibility; the timer keeps ticking while hidden, and only its
     * redraws stop.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.info(TAG, "----->hidden: " + hidden);

        this.hidden = hidden;
        if(hidden){
            if(bannerHelper != null){
                bannerHelper.stopAutoPlay();
            }
        }else{
            if(bannerHelper != null){
                bannerHelper.startAutoPlay();
            }
        }
    }

    /**
     * The timer is nulled as well as cancelled so that a recreated view gets a new one from
     * createTimer, which skips creation when a timer already exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if(bannerHelper != null){
            bannerHelper.stopAutoPlay();
        }

    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so the
     * gesture cannot start while the bar is collapsing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        if(offset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        }else{
            mSwipeRefreshLayout.setEnabled(false);

        }

    }

    /**
     * Resetting mOffset to 0 sends the reply down the first-page paths and makes any load-more
     * reply still in flight stale.
     */
    @Override
    public void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");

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

    /**
     * Tab show and hide events are only logged; loading is not tied to them.
     */
    @Override
    public void onStartLoad() {
        LogUtil.info(TAG, "----->onTabShow");
    }

    @Override
    public void onStopLoad() {
        LogUtil.info(TAG, "----->onTabHide");
    }

    /**
     * Reload only scrolls back to the first row; it sends no request.
     */
    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");

        try {
            mAuctionRecyclerView.scrollToPosition(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
