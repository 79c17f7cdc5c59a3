/*
 * Shows the detail page of one work. onCreate takes the work id from the launching intent, either
 * directly or from a message record that can also ask for the comment box to open. loadWorksDetail
 * fetches everything in one GET request, fills worksInfo and three lists, and bindData pushes them
 * into the header views and the two-column recommendation grid. Later changes update worksInfo
 * first and then re-bind only the affected views: likes, follows and new comments arrive as
 * EventBus events, while collects, comment likes and deletes arrive through request callbacks. The
 * AppBarLayout offset decides when the collapsed toolbar shows the title, and list scrolling
 * slides the bottom bar.
 */
package com.midato.wenhuahutong.ui.works;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.common.CommonWriteCommentFragment;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;
import com.midato.wenhuahutong.custom.MyClickableSpan;
import com.midato.wenhuahutong.custom.SpannableTouchTextView;
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksDetailResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksOptionsResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.CommentUtil;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.TipManager;
import com.midato.wenhuahutong.utils.ViewAnimator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品详情
 */
public class WorksDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.bottom_bar)
    CommonBottomHandleBarView mBottomBarView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_view)
    ImageView mImgView;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.header_works_detail_sale_scene_tv)
    TextView mSaleSceneTv;

    /**
     * Grid adapter over recommendWorksList. The inflated detail header is handed to it, so the
     * whole header scrolls as part of the recycler above the recommended works.
     */
    private WorksFlowAdapter flowAdapter;

    private StaggeredGridLayoutManager layoutManager;
    /**
     * Filled by findFirstVisibleItemPositions, which needs an array at least as long as the span
     * count of 2. Only index 0, the first span, is read.
     */
    private int[] firstVisiblePositions = new int[2];
    /**
     * First span's first visible position from the previous scroll callback. The bottom bar only
     * animates when this value moves between 0 and a non-zero position.
     */
    private int lastFirstPosition = 0;
    /**
     * Created lazily on first use and then reused, so reverse() plays back from wherever the last
     * start() left the translation.
     */
    private ObjectAnimator bottomBarAnimator = null;

    private View galleryContainer;
    private TextView galleryNameTv;

    private Button followBtn;

    private ImageView headerPortrait;
    private ImageView typeIcon;
    private TextView authorNameTv;

    private TextView watchCountTv;
    private TextView countTv;

    private TextView categoryTv;
    private TextView descriptionTv;
    private TextView commentCountTv;

    private ImageView userPortrait;
    private View commentHintView;

    private Button buyBtn;

    private TextView priceTv;
    private TextView mountTv;
    private TextView certificationTv;

    private View mountCertificationContainer;
    private View introduceContainer;
    private LinearLayout otherWorksContainer;
    private View writeCommentContainer;
    private LinearLayout commentContainer;
    private View seeMoreCommentContainer;
    private TextView seeMoreCommentTv;
    private View commentBottomBlock;

    private TextView titleTv;

    /**
     * Comments from the detail response plus any added by onCommentAdded. refreshComments does not
     * render it directly; it goes through the hiddenCommentIds filter into displayComments first.
     */
    private ArrayList<CommonCommentInfo> commentList = new ArrayList<>();
    /**
     * The filtered comments actually rendered. refreshComments builds one row per entry, and every
     * position-based comment handler indexes into this list.
     */
    private List<CommonCommentInfo> displayComments = new ArrayList<>();
    /**
     * Author's other works from the detail response. bindOtherWorks renders at most the first four
     * as thumbnails.
     */
    private ArrayList<WorksInfo> otherWorksList = new ArrayList<>(3);
    /**
     * Shared with flowAdapter. Each load clears and refills it in place, so the adapter keeps
     * reading the same list instance.
     */
    private ArrayList<WorksInfo> recommendWorksList = new ArrayList<>();
    /**
     * 作品ID
     */
    private String worksId;

    /**
     * Empty until initViews reads the logged-in user id. Compared with authorId to set isOwnWorks,
     * and with a comment's userId to decide whether tapping it opens the delete menu.
     */
    private String currentUserId = "";
    private WorksInfo worksInfo;

    /**
     * 是否当前用户自己的作品
     */
    private boolean isOwnWorks;

    private CommonRequestUtils requestUtils;

    /**
     * Ids of comments deleted on this page. It is cleared on every successful load, because the
     * fresh server list already leaves them out.
     */
    private Set<String> hiddenCommentIds = new HashSet<>();
    private ClassifyManager classifyManager;
    /**
     * Set when the user taps one of their own comments and read by onContextItemSelected. It is -1
     * until such a tap happens.
     */
    private int selectedCommentPosition = -1;
    /**
     * Last toolbar state computed by onOffsetChanged. The delayed toolbar tip also checks it
     * before showing.
     */
    private boolean toolbarVisible = false;
    private int statusBarHeight;
    private int actionBarMinHeight;
    /**
     * Pixel height given to the cover image by bindWorksInfo. It is 0 before the first successful
     * load.
     */
    private int headerImageHeight;
    /**
     * 10 dp expressed in pixels. For example, a density of 3.0 gives 30 px.
     */
    private int toolbarShowThreshold;
    /**
     * One-shot 8-second timer started in initViews and disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable delayedToolbarTip;
    private MenuItem moreMenuItem;

    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    private MsgInfo msgInfo;
    /**
     * Set in onCreate when the launching message carries a non-empty extra2. bindData clears it on
     * its first run, so the write-comment box opens once and only after worksInfo exists.
     */
    private boolean pendingCommentOpen;
    /**
     * Created on first use and then reused for every later comment or reply.
     */
    private CommonWriteCommentFragment writeCommentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_works_detail);
        // Needed by the @Subscribe handlers below and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Lookup order: a non-empty "worksId" extra wins. Otherwise the "works_id" extra is used,
        // and a MsgInfo under "msg_info" replaces it with msgInfo.extra.
        String id = intent.getStringExtra("worksId");
        if (!TextUtils.isEmpty(id)) {
            worksId = id;
        } else {
            worksId = intent.getStringExtra("works_id");
            msgInfo = intent.getParcelableExtra("msg_info");
            if (msgInfo != null) {
                // msgInfo is kept, so the first showWriteComment call replies to this message
                // before clearing it.
                worksId = msgInfo.extra;
                if (!TextUtils.isEmpty(msgInfo.extra2)) {
                    pendingCommentOpen = true;
                }
            }
        }
        // Runs only after worksId is resolved, because loadWorksDetail and getRequestTag both read
        // it.
        initViews();
    }

    private void initViews() {
        // Must be read before loadWorksDetail, because its callback compares this value with the
        // author id.
        currentUserId = App.getInstance().getDataManager().getUserId();
        mImmersionBar.titleBar(mToolbar).init();
        initToolbar(R.id.toolbar);
        // A toolbar tap goes to the R.id.toolbar case of clickListener, which scrolls the list to
        // the top and expands the app bar.
        mToolbar.setOnClickListener(clickListener);

        statusBarHeight = AppUtils.getStatusBarHeight(mContext);
        actionBarMinHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_min_height);
        // Margin in pixels used by onOffsetChanged. The toolbar counts as visible once the visible
        // header image is within this distance of the bars.
        toolbarShowThreshold = (int) (10.0f * App.getInstance().getSessionManager().getDensity());
        // Registers this activity's onOffsetChanged; onDestroy removes it again.
        mAppBarLayout.addOnOffsetChangedListener(this);

        // Configures the empty view for a deleted work. It is shown when the detail request
        // returns error code 20501.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.mkd_has_deleted);
            mLoadingPager.setEmptyTitle(R.string.works_already_deleted_hint);
        }

        classifyManager = new ClassifyManager(mContext);
        requestUtils = new CommonRequestUtils(mContext);

        // 设置RecycleView
        int gapSize = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        LogUtil.info(TAG, "----->gapUnit: " + gapSize);
        // Horizontal padding of one gap unit. Together with StaggeredGridDividerDecoration below,
        // it spaces the two columns evenly.
        mRecyclerView.setPadding(gapSize, 0, gapSize, 0);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Only the first span is checked. For example, scrolling down moves position from 0 to 2,
        // which calls animateBottomBar(true); scrolling back to 0 calls animateBottomBar(false).
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (layoutManager != null) {
                    layoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                    int position = firstVisiblePositions[0];
                    if (lastFirstPosition == 0 && position > 0) {
                        animateBottomBar(true);
                    } else if (lastFirstPosition > 0 && position == 0) {
                        animateBottomBar(false);
                    }
                    lastFirstPosition = position;
                }
            }
        });
        // The decoration takes the same span count and gap size as the adapter so item spacing
        // matches.
        mRecyclerView.addItemDecoration(new StaggeredGridDividerDecoration(2, gapSize, true));
        // Turning off change animations makes changed items redraw in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        //添加头部
        View headerView = createHeaderView();

        // The header view must be created before the adapter, because createHeaderView also fills
        // every header field the bind methods use.
        flowAdapter = new WorksFlowAdapter(
                mContext, recommendWorksList, 2, gapSize, headerView, null);
        // Stable ids let the grid keep item identity across the notifyDataSetChanged call in
        // bindData.
        flowAdapter.setHasStableIds(true);
        flowAdapter.setShowPrice(true);
        flowAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(flowAdapter);

        // 底部操作栏
        mBottomBarView.hideInputHint();
        // All bottom-bar actions go through this listener; the input-hint and share callbacks are
        // left empty.
        mBottomBarView.setHandleListener(new CommonBottomHandleBarView.CommonBottomHandleBarListener() {
            @Override
            public void onInputHintClick() {
            }

            @Override
            public void onCommentClick() {
                // Nothing happens until the detail has loaded. With existing comments the list
                // sheet opens; with none, the write box opens directly.
                if (worksInfo != null) {
                    if (worksInfo.commentNum > 0) {
                        CommonCommentListSheetFragment sheetFragment = CommonCommentListSheetFragment.
                                CommentSheetFactory.newInstance(worksId, worksInfo.commentNum, 1);
                        sheetFragment.show(getSupportFragmentManager(), TAG);
                    } else {
                        showWriteComment(null);
                    }
                }
            }

            @Override
            public void onTransmitClick() {
                showShareDialog();
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onLikeClick(ImageView likeView) {
                onLikeWorksClick(likeView);
            }

            @Override
            public void onCollectClick(ImageView collectView) {
                toggleCollect(collectView);
            }

            @Override
            public void onEditClick() {
                // Besides the pre-sold case, saleState 3 (sold) also blocks editing with its own
                // toast. Only other states open the edit screen.
                if (worksInfo != null) {
                    // 已预售的作品,不能编辑删除
                    if (worksInfo.saleState == 2) {
                        ToastUtils.showLongToast(mContext,
                                getString(R.string.works_detail_book_works_can_not_edit_delete));
                        return;
                    } else if (worksInfo.saleState == 3) {
                        ToastUtils.showLongToast(mContext,
                                getString(R.string.works_detail_sold_works_can_not_edit_delete));
                        return;
                    }
                    IntentNavigator.getInstance().openEditWorks(WorksDetailActivity.this,
                            worksInfo);

                }
            }
        });
        // Starts the single detail request. Everything the header shows is bound from its
        // callback.
        loadWorksDetail();

        // Fires once, 8 seconds later, on the main thread. The tip is shown only if the activity
        // is still alive and the toolbar title is visible at that moment; any exception is logged
        // and dropped.
        delayedToolbarTip = io.reactivex.Observable.timer(8L, TimeUnit.SECONDS,
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(delay -> {
            try {
                LogUtil.info(TAG, "----->准备弹出Toolbar的提示");
                if (!isFinishing() && mAppBarLayout != null && toolbarVisible) {
                    TipManager.INSTANCE.showToolbarTopTip(
                            mContext, mToolbar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Inflates the header against the recycler for layout params without attaching it, since the
     * adapter attaches it. It caches every header view in fields, so it must run before any bind
     * method.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_works_detail, mRecyclerView, false);

        headerPortrait = headerView.findViewById(R.id.portrait);
        typeIcon = headerView.findViewById(R.id.type_icon);
        authorNameTv = headerView.findViewById(R.id.author_name);
        countTv = headerView.findViewById(R.id.count_view);

        // One button with two roles: following the author, or opening your own homepage when this
        // is your own work (see bindFollowState).
        followBtn = headerView.findViewById(R.id.see_more_works_btn);

        titleTv = headerView.findViewById(R.id.works_title);
        galleryContainer = headerView.findViewById(R.id.header_works_detail_gallery_container);
        galleryNameTv = headerView.findViewById(R.id.header_works_detail_gallery_name_tv);
        watchCountTv = headerView.findViewById(R.id.watch_cnt);

        categoryTv = headerView.findViewById(R.id.category);
        descriptionTv = headerView.findViewById(R.id.description);

        commentCountTv = headerView.findViewById(R.id.comment_cnt_view);
        commentHintView = headerView.findViewById(R.id.comment_hint_view);
        userPortrait = headerView.findViewById(R.id.header_works_detail_user_portrait);

        buyBtn = headerView.findViewById(R.id.header_works_detail_buy_btn);

        priceTv = headerView.findViewById(R.id.header_works_detail_price_tv);

        mountTv = headerView.findViewById(R.id.header_works_detail_mount_tv);
        certificationTv = headerView.findViewById(R.id.header_works_detail_certification_tv);

        mountCertificationContainer = headerView.findViewById(
                R.id.header_works_detail_mount_certification_container);

        introduceContainer = headerView.findViewById(R.id.header_works_detail_introduce_container);
        otherWorksContainer = headerView.findViewById(R.id.header_works_detail_other_works_container);
        writeCommentContainer = headerView.findViewById(R.id.header_works_detail_write_comment_container);
        commentContainer = headerView.findViewById(R.id.header_works_detail_comment_container);
        seeMoreCommentContainer = headerView.findViewById(R.id.header_works_detail_see_more_comment_container);
        seeMoreCommentTv = headerView.findViewById(R.id.header_works_detail_see_more_comment_tv);
        commentBottomBlock = headerView.findViewById(R.id.header_works_detail_comment_bottom_block_v);

        seeMoreCommentContainer.setOnClickListener(clickListener);
        // mImgView sits in the activity layout, not the header, but shares the same click
        // dispatcher.
        mImgView.setOnClickListener(clickListener);

        galleryNameTv.setOnClickListener(clickListener);
        headerPortrait.setOnClickListener(clickListener);
        followBtn.setOnClickListener(clickListener);
        commentHintView.setOnClickListener(clickListener);
        buyBtn.setOnClickListener(clickListener);
        writeCommentContainer.setOnClickListener(clickListener);

        // A long press on the description copies its text.
        descriptionTv.setOnLongClickListener(this::copyDescription);

        return headerView;
    }

    /**
     * Copies the currently displayed description text and confirms with a toast. It returns true
     * even when copying throws, so the long press is always consumed.
     */
    private boolean copyDescription(View v) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(descriptionTv.getText());
            ToastUtils.showToastRes(mContext, R.string.copy_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * start() moves the bar from translationY 0 down by its own height, and reverse() moves it
     * back to 0. Because one animator is reused, a reverse during a running start plays back from
     * the current point.
     */
    private void animateBottomBar(boolean show) {
        if (bottomBarAnimator == null) {
            float height = getResources().getDimensionPixelSize(R.dimen.common_bottom_handle_bar_height);
            bottomBarAnimator = ObjectAnimator.ofFloat(mBottomBarView, "translationY", 0f, height);
            bottomBarAnimator.setDuration(200);
        }

        if (show) {
            bottomBarAnimator.start();
        } else {
            bottomBarAnimator.reverse();
        }
    }

    /**
     * Item点击事件
     */
    private BaseAdapter.OnItemClickListener<WorksInfo> itemClickListener =
            (position, itemInfo) -> {
                LogUtil.info(TAG, "----->onItemClick: " + position);
                // Opens another detail page for the tapped recommended work.
                IntentNavigator.getInstance().openWorksDetail(mContext, itemInfo.worksId);
            };

    /**
     * UI刷新
     */
    private void bindData() {
        // displayComments is rebuilt before bindWorksInfo, because bindCommentCount compares
        // commentNum with displayComments.size().
        displayComments.clear();
        displayComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(
                commentList, hiddenCommentIds));
        // The bottom bar's show type depends only on whether the current user owns the work.
        if (isOwnWorks) {
            mBottomBarView.setShowType(46);
        } else {
            mBottomBarView.setShowType(30);
        }
        bindWorksInfo();
        bindLikeState();
        bindCollectState();
        bindTransmitCount();
        refreshComments();
        // Refreshes the grid so it shows the newly loaded recommended works below the header.
        flowAdapter.notifyDataSetChanged();
        // The flag is cleared before opening the box, so later reloads do not reopen it.
        if (pendingCommentOpen) {
            pendingCommentOpen = false;
            showWriteComment(null);
        }
    }

    private void bindWorksInfo() {
        if (worksInfo != null) {
            WorksGalleryInfo galleryInfo = worksInfo.galleryInfo;
            if (galleryInfo != null) {
                galleryContainer.setVisibility(View.VISIBLE);
                // Gallery label: a title "Spring" with 12 works shows as "Spring(12幅)".
                galleryNameTv.setText(galleryInfo.title + "(" + galleryInfo.worksNum + "幅)");
            } else {
                galleryContainer.setVisibility(View.GONE);
            }

            ImageUtils.showUserBadge(typeIcon, worksInfo.userType, worksInfo.authorId);
            ImageLoader2.getInstance().loadPortrait(
                    mContext, worksInfo.authorPortrait, headerPortrait);

            authorNameTv.setText(worksInfo.authorName);
            bindFollowState();

            titleTv.setText(worksInfo.title);

            watchCountTv.setText(mContext.getString(R.string.watch_num_and_time,
                    worksInfo.watchNum, CommonUtils.formatTimestamp(worksInfo.releaseTime)));

            // Builds the suffix after the category tag. For example, size "60x80" plus a year
            // value gives " / 60x80cm / " followed by the year; empty fields are skipped.
            StringBuilder categorySb = new StringBuilder();
            if (!TextUtils.isEmpty(worksInfo.size)) {
                categorySb.append(" / ").append(worksInfo.size).append("cm");
            }
            if (!TextUtils.isEmpty(worksInfo.year)) {
                categorySb.append(" / ").append(worksInfo.year);
            }

            String categoryName = classifyManager.getCategoryName(worksInfo.category);
            String catStr = getString(R.string.tag_format, categoryName);
            // The clickable span covers only the formatted category part, from 0 to
            // catStr.length(), not the size and year suffix.
            SpannableString tagString = new SpannableString(
                    catStr + categorySb.toString());
            tagString.setSpan(new MyClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The category is looked up again on each tap. Nothing opens if
                    // ClassifyManager has no entry for it.
                    ClassifyInfo classifyInfo = classifyManager.getCategory(worksInfo.category);
                    if (classifyInfo != null) {
                        IntentNavigator.getInstance().openWorksRecommend(mContext, classifyInfo);
                    }
                }
            }, 0, catStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            categoryTv.setOnTouchListener(new SpannableTouchTextView(tagString));
            categoryTv.setText(tagString);

            // The introduction block is hidden entirely when there is no text. Otherwise URLs in
            // the text are turned into link spans.
            if (!TextUtils.isEmpty(worksInfo.introduction)) {
                introduceContainer.setVisibility(View.VISIBLE);

                SpannableString spannableString = SpanUtils.linkifyUrls(mContext, worksInfo.introduction);
                descriptionTv.setOnTouchListener(new SpannableTouchTextView(spannableString));
                descriptionTv.setText(spannableString);
            } else {
                introduceContainer.setVisibility(View.GONE);
            }

            int screenWidth = App.getInstance().getSessionManager().getScreenWidth();
            int worksDetailImageMinHeight = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.works_detail_image_min_height);
            // Scales the cover's own size to screen width. For example, an 800x1200 cover on a
            // 1080 px screen gives 1200 * 1080 / 800 = 1620 px. Multiplying before dividing keeps
            // integer precision.
            int[] sizePair = AppUtils.parseImageSize(worksInfo.cover);
            int worksHeight = sizePair[1] * screenWidth / sizePair[0];

            LogUtil.info(TAG, "----->worksHeight: " + worksHeight);
            // Short covers are raised to the minimum height from resources, so the header image is
            // never lower than that dimension.
            if (worksHeight < worksDetailImageMinHeight) {
                worksHeight = worksDetailImageMinHeight;

                LogUtil.info(TAG, "----->set minHeight: " + worksHeight);
            }
            // Stored for onOffsetChanged, which measures the collapse against this height.
            headerImageHeight = worksHeight;

            ViewGroup.LayoutParams params = mImgView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = worksHeight;
            mImgView.setLayoutParams(params);

            ColorDrawable placeholder;
            // An all-zero RGB is treated as no color given, and the base background color is used
            // instead.
            if (worksInfo.colorR == 0 && worksInfo.colorG == 0 && worksInfo.colorB == 0) {
                placeholder = new ColorDrawable(
                        mContext.getResources().getColor(R.color.base_bg_color));
            } else {
                placeholder = new ColorDrawable(AppUtils.getColor(
                        mContext, worksInfo.colorR, worksInfo.colorG, worksInfo.colorB));
            }
            // The cover URL doubles as the shared-element transition name of the header image.
            ViewCompat.setTransitionName(mImgView, worksInfo.cover);
            // Loads the cover without its thumbnail suffix, at screen width by the computed
            // height, with the color placeholder shown until it arrives.
            ImageLoader2.getInstance().loadImage(mContext,
                    AppUtils.removeThumbSuffix(worksInfo.cover), mImgView,
                    App.getInstance().getSessionManager().getScreenWidth(),
                    worksHeight, placeholder);

            // 设置价格并设置购买按钮状态
            if (worksInfo.saleState == 0) {
                // saleState 0 hides every sale view. saleState 3 shows a gray sold label in place
                // of a price. Any other state shows the price and the buy button.
                buyBtn.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
                mountCertificationContainer.setVisibility(View.GONE);
            } else if (worksInfo.saleState == 3) {
                buyBtn.setVisibility(View.GONE);
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setTextColor(getResources().getColor(R.color.text_color_gray_dark));
                priceTv.setText(getString(R.string.works_detail_has_sold));
                mountCertificationContainer.setVisibility(View.GONE);
            } else {
                buyBtn.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.VISIBLE);

                priceTv.setText(getString(R.string.price_format,
                        CommonUtils.formatAmount(worksInfo.price)));
                // The sale-scene line is set only when the work has one. onOffsetChanged later
                // shows it again only if it has text.
                if (worksInfo.saleSceneInfo != null) {
                    mSaleSceneTv.setVisibility(View.VISIBLE);
                    mSaleSceneTv.setText("适用于：" + worksInfo.saleSceneInfo.title);
                }

                // The row shows when either flag is 1, and each of the two labels shows only for
                // its own flag.
                if (worksInfo.isMount == 1 || worksInfo.hasCertification == 1) {
                    mountCertificationContainer.setVisibility(View.VISIBLE);
                    mountTv.setVisibility(worksInfo.isMount == 1 ? View.VISIBLE : View.GONE);
                    certificationTv.setVisibility(worksInfo.hasCertification == 1 ? View.VISIBLE : View.GONE);
                } else {
                    mountCertificationContainer.setVisibility(View.GONE);
                }

                // State 2 shows a disabled booked label. Other sale states enable buying for
                // everyone except the owner.
                if (worksInfo.saleState == 2) {
                    buyBtn.setEnabled(false);
                    buyBtn.setText(getString(R.string.works_detail_has_book));
                } else {
                    buyBtn.setText(getString(R.string.buy_now));
                    buyBtn.setEnabled(!isOwnWorks);
                }
            }

            // Other works and comment counts are re-bound with every works-info bind.
            bindOtherWorks();
            bindCommentCount();
        }
    }

    private View.OnClickListener tagClickListener = view -> {
        // The tag is the worksId that bindOtherWorks stored on each thumbnail.
        String tag = (String) view.getTag();
        IntentNavigator.getInstance().openWorksDetail(mContext, tag);
    };

    private void bindOtherWorks() {
        // The row is rebuilt from scratch on every call, so repeated binds never stack duplicate
        // thumbnails.
        if (otherWorksList != null && otherWorksList.size() > 0) {
            otherWorksContainer.removeAllViews();
            otherWorksContainer.setVisibility(View.VISIBLE);
            final int childCount = Math.min(4, otherWorksList.size());
            MetricUtils metricUtils = new MetricUtils(mContext);
            int gapSize = metricUtils.dpToPx(10.f);
            int moreWidth = metricUtils.dpToPx(60.f);
            // Four equal tiles share the width left after margins, the "more" tile and four gaps.
            // For example, at density 3 on a 1080 px screen with a 48 px margin: (1080 - 96 - 180
            // - 120) / 4 = 171 px.
            int childWidth = (metricUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(
                    R.dimen.activity_horizontal_margin) * 2
                    - moreWidth - gapSize * 4) / 4;
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = new ImageView(mContext);

                LinearLayout.LayoutParams imgParams =
                        new LinearLayout.LayoutParams(childWidth, childWidth);
                imgParams.rightMargin = gapSize;
                otherWorksContainer.addView(imageView, imgParams);

                WorksInfo worksInfo = otherWorksList.get(i);
                imageView.setTag(worksInfo.worksId);

                ImageLoader2.getInstance().loadCover(mContext,
                        worksInfo.cover, imageView);

                imageView.setOnClickListener(tagClickListener);
                // The "more" tile is added only after the fourth thumbnail, so it appears only
                // when the author has at least four other works. It opens the author's homepage.
                if (i == 3) {
                    imageView = new ImageView(mContext);
                    imageView.setBackgroundColor(mContext.getResources().getColor(
                            R.color.base_gray_bg_color));
                    imageView.setImageResource(R.drawable.dynamic_more_icon);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setOnClickListener(this::openAuthorHomepage);
                    imgParams = new LinearLayout.LayoutParams(moreWidth, childWidth);
                    otherWorksContainer.addView(imageView, imgParams);
                }
            }
        } else {
            otherWorksContainer.setVisibility(View.GONE);
        }
    }

    private void openAuthorHomepage(View v) {
        IntentNavigator.getInstance().openHomePage(mContext, worksInfo.authorId);
    }

    private void bindCommentCount() {
        if (worksInfo != null) {
            // With comments, the header shows the count. With none, it shows the write hint with
            // the current user's own portrait.
            if (worksInfo.commentNum > 0) {
                commentCountTv.setText(getString(R.string.comment_cnt_format,
                        worksInfo.commentNum));
                commentHintView.setVisibility(View.GONE);
            } else {
                commentCountTv.setText(R.string.comment);
                commentHintView.setVisibility(View.VISIBLE);
                String userPortraitUrl = App.getInstance().getDataManager().getPortrait();
                ImageLoader2.getInstance().loadPortrait(mContext, userPortraitUrl,
                        userPortrait);
            }

            // "See more" appears when the server count is higher than the rows shown. For example,
            // commentNum 12 with 3 displayed rows shows the link and removes the bottom block's
            // top margin; otherwise the margin is 15 dp.
            if (worksInfo.commentNum > displayComments.size()) {
                seeMoreCommentContainer.setVisibility(View.VISIBLE);
                seeMoreCommentTv.setText(getString(R.string.works_detail_see_more_comment,
                        worksInfo.commentNum));
                ((LinearLayout.LayoutParams) commentBottomBlock.getLayoutParams())
                        .topMargin = 0;
            } else {
                seeMoreCommentContainer.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) commentBottomBlock.getLayoutParams())
                        .topMargin = org.wordpress.android.util.DisplayUtils.dpToPx(mContext, 15);
            }
            // Keeps the bottom bar's comment count equal to the header count.
            mBottomBarView.setCommentCount(worksInfo.commentNum);
        }
    }

    private void bindTransmitCount() {
        if (worksInfo != null) {
            mBottomBarView.setTransmitCount(worksInfo.transmitNum);
        }
    }

    private void bindCollectState() {
        if (worksInfo != null) {
            mBottomBarView.setCollectStateAndCount(1 == worksInfo.isCollect, worksInfo.collectNum);
        }
    }

    private void toggleCollect(ImageView collectView) {
        // The icon's selected state is flipped before the request. worksInfo.isCollect and the
        // count change only in the success callbacks.
        if (worksInfo != null && IntentNavigator.getInstance().checkIsLogin(mContext)) {
            if (1 == worksInfo.isCollect) {
                collectView.setSelected(false);
                cancelCollectWorks();
            } else {
                collectView.setSelected(true);
                collectWorks();
            }
            ViewAnimator.startScaleAnimation(collectView);
        }
    }

    private void refreshComments() {
        // Removes and re-inflates every comment row. Each place that changes displayComments
        // reruns this method, so the positions captured below match the list.
        commentContainer.removeAllViews();
        for (int i = 0; i < displayComments.size(); i++) {
            CommonCommentInfo commentInfo = displayComments.get(i);
            final int type = commentInfo.type;
            // Rows with type 1 are replies and use the reply layout. All other types use the
            // comment layout with a portrait.
            View itemView = LayoutInflater.from(mContext).inflate((1 == type) ?
                            R.layout.item_common_reply : R.layout.item_common_comment,
                    commentContainer, false);
            commentContainer.addView(itemView);
            itemView.setOnLongClickListener(WorksDetailActivity::onCommentLongClick);
            // Registration lets onItemClicked call showContextMenu on this row, which inflates the
            // delete menu through onCreateContextMenu.
            registerForContextMenu(itemView);

            TextView nameTv = itemView.findViewById(R.id.name_tv);
            TextView timeTv = itemView.findViewById(R.id.time_view);
            TextView contentTv = itemView.findViewById(R.id.content);
            View likeView = itemView.findViewById(R.id.like_view);
            ImageView likeIcon = itemView.findViewById(R.id.like_icon);
            TextView likeCountTv = itemView.findViewById(R.id.like_count);

            TextView replyNameTv = itemView.findViewById(R.id.reply_name);

            nameTv.setText(commentInfo.nickName);
            timeTv.setText(CommonUtils.formatTimestamp(commentInfo.releaseTime));
            SpannableString ss = SpanUtils.linkifyUrls(mContext, commentInfo.content);
            contentTv.setOnTouchListener(new SpannableTouchTextView(ss));
            contentTv.setText(ss);

            // A count of zero or less shows the plain "like" text instead of a number.
            if (commentInfo.likeNum <= 0) {
                likeCountTv.setText(R.string.like);
            } else {
                likeCountTv.setText(AppUtils.formatCount(commentInfo.likeNum));
            }
            if (1 == commentInfo.isLike) {
                likeIcon.setSelected(true);
                likeCountTv.setTextColor(mContext.getResources().getColor(
                        R.color.text_color_red));
            } else {
                likeIcon.setSelected(false);
                likeCountTv.setTextColor(mContext.getResources().getColor(
                        R.color.text_color_gray_dark));
            }
            final int position = i;
            // throttleFirst lets only the first tap in each one-second window through to the like
            // handler.
            com.jakewharton.rxbinding3.view.RxView.clicks(likeView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(clickEvent -> {
                onCommentLikeClick(position, likeIcon, clickEvent);
            });
            nameTv.setOnClickListener(v -> onCommentNameClick(position, v));

            // Type-specific views are bound inside try/catch, so a failure there is logged and the
            // row stays with its common fields set.
            try {
                if (type == 1) {
                    replyNameTv.setText(commentInfo.discussNickName);
                    replyNameTv.setOnClickListener(v -> onReplyUserClick(position, v));
                } else {
                    // 用户头像、类型
                    ImageView portraitView = itemView.findViewById(R.id.portrait);
                    ImageUtils.showUserBadge(
                            itemView.findViewById(R.id.type_icon),
                            commentInfo.userType, commentInfo.userId);

                    ImageLoader2.getInstance().loadPortrait(mContext,
                            commentInfo.authorPortrait, portraitView);
                    portraitView.setOnClickListener(v -> onCommentPortraitClick(position, v));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemView.setOnClickListener(v -> onCommentItemClick(position, v));
        }
    }

    /**
     * Declared to throw Exception to fit the RxJava Consumer lambda that calls it. It only
     * forwards to commentActionListener.
     */
    private void onCommentLikeClick(int position, ImageView likeIcon, kotlin.Unit clickEvent) throws Exception {
        if (commentActionListener != null) {
            commentActionListener.onLikeClicked(position, likeIcon);
        }
    }

    private void onCommentNameClick(int position, View v) {
        if (commentActionListener != null) {
            commentActionListener.onUserClicked(position);
        }
    }

    private void onReplyUserClick(int position, View v) {
        if (commentActionListener != null) {
            commentActionListener.onReplyClicked(position);
        }
    }

    private void onCommentPortraitClick(int position, View v) {
        if (commentActionListener != null) {
            commentActionListener.onUserClicked(position);
        }
    }

    private void onCommentItemClick(int position, View v) {
        if (commentActionListener != null) {
            commentActionListener.onItemClicked(position, v);
        }
    }

    private void onCommentAdded(CommonCommentInfo commentInfo) {
        // insertComment returns the list to use from now on, so the field is reassigned rather
        // than changed in place. The filter then runs again so deleted comments stay hidden.
        commentList = CommentUtil.INSTANCE.insertComment(
                commentInfo, commentList);
        displayComments.clear();
        displayComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(
                commentList, hiddenCommentIds));
        refreshComments();
        // The count is raised locally because no reload follows. bindCommentCount then refreshes
        // the header, the see-more link and the bottom bar.
        ++worksInfo.commentNum;
        bindCommentCount();
    }

    private void showWriteComment(CommonCommentInfo targetComment) {
        // Does nothing for a user who is not logged in; checkIsLogin handles that case itself.
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            return;
        }
        if (writeCommentFragment == null) {
            writeCommentFragment = CommonWriteCommentFragment.factory.createWithHint(
                    worksId, 1,
                    getString(R.string.works_detail_no_comment));
        }
        // A pending message reply takes priority and is consumed once. After msgInfo is cleared,
        // later calls reply to targetComment or open a plain comment box.
        if (msgInfo != null) {
            writeCommentFragment.showReplyToMsg(getSupportFragmentManager(), msgInfo);
            msgInfo = null;
        } else {
            if (targetComment != null) {
                writeCommentFragment.showReply(getSupportFragmentManager(), targetComment);
            } else {
                writeCommentFragment.showFor(getSupportFragmentManager());
            }
        }
    }

    private void onPortraitClick() {
        if (worksInfo != null) {
            IntentNavigator.getInstance().openHomePage(mContext, worksInfo.authorId);
        }
    }

    private void followAuthor() {
        if (worksInfo != null) {
            // The button is not updated here. bindFollowState runs from onFollowEvent once a
            // FollowUserResult is posted on EventBus.
            requestUtils.followUser(worksInfo.authorId);
        }
    }

    private void bindFollowState() {
        if (worksInfo != null) {
            // The owner always gets an enabled "my homepage" button. Other users see a disabled
            // "already following" or an enabled "follow" button.
            if (isOwnWorks) {
                followBtn.setEnabled(true);
                followBtn.setText(getString(R.string.works_detail_goto_my_homepage));
            } else {
                if (1 == worksInfo.isFollow) {
                    followBtn.setText(R.string.explore_attention_already);
                    followBtn.setEnabled(false);
                } else {
                    followBtn.setText(R.string.explore_attention_add);
                    followBtn.setEnabled(true);
                }
            }
            // Shows the author's works count and fans count, both taken from worksInfo.
            countTv.setText(getString(R.string.works_detail_count, worksInfo.worksNum,
                    worksInfo.fansNum));
        }
    }

    private void bindLikeState() {
        try {
            if (worksInfo != null && mBottomBarView != null) {
                mBottomBarView.setLikeStateAndCount(1 == worksInfo.isLike, worksInfo.likeNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLikeWorksClick(ImageView likeView) {
        if (worksInfo != null && IntentNavigator.getInstance().checkIsLogin(mContext)) {
            // Only the icon is flipped here. The stored like state and count change in
            // onLikeEvent.
            if (worksInfo.isLike == 1) {
                likeView.setSelected(false);
            } else {
                likeView.setSelected(true);
            }
            ViewAnimator.startScaleAnimation(likeView);
            likeWorks();
        }
    }

    private void likeWorks() {
        if (worksInfo != null) {
            requestUtils.likeWorks(worksInfo.worksId);
        }
    }

    private void updateCommentLikeView(int position, View view) {
        try {
            // Flips the comment's like icon from its stored state ahead of the request result.
            if (displayComments.get(position).isLike == 1) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
            ViewAnimator.startScaleAnimation(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void likeComment(int position) {
        if (worksInfo != null) {
            // The comment object is captured before the request, so the callback updates that same
            // object even if positions change meanwhile.
            CommonCommentInfo info = displayComments.get(position);
            requestUtils.likeComment(info.id, 1,
                    (isLike, likeCount, commentId) -> this.onLikeCommentResult(info, isLike, likeCount, commentId));
        }
    }

    private void onLikeCommentResult(CommonCommentInfo info, int isLike,
                                     int likeCount, String commentId) {
        LogUtil.info(TAG,
                "----->requestLikeWorksComment callback: "
                        + isLike + ", " + likeCount + ", " + commentId);
        // Writes the server's like state and count back, then rebuilds all rows to show them.
        info.isLike = isLike;
        info.likeNum = likeCount;
        refreshComments();
    }

    /**
     * 收藏作品
     */
    private void collectWorks() {
        requestUtils.collectWorks(worksId,
                this::onCollectSuccess);
    }

    private void onCollectSuccess(WorksOptionsResult response) {
        LogUtil.info(TAG, "----->onSuccess collectWorks: " + response.worksId);
        // A result for a different work id does not change worksInfo, but bindCollectState still
        // runs and re-syncs the icon with the stored state.
        if (worksId.equals(response.worksId)) {
            LogUtil.info(TAG, "----->update map collectWorks: " + response.worksId);
            worksInfo.isCollect = 1;
            ++worksInfo.collectNum;
            ToastUtils.showToastRes(mContext, R.string.favor_success);
        }
        bindCollectState();
    }

    /**
     * 取消收藏
     */
    private void cancelCollectWorks() {
        requestUtils.cancelCollectWorks(worksId,
                this::onCancelCollectSuccess);
    }

    private void onCancelCollectSuccess(WorksOptionsResult response) {
        LogUtil.info(TAG, "----->onSuccess cancelCollectWorks: " + response.worksId);
        // Unlike collecting, nothing is re-bound when the ids differ.
        if (worksId.equals(response.worksId)) {
            LogUtil.info(TAG, "----->update map cancelCollectWorks: " + response.worksId);
            worksInfo.isCollect = 0;
            --worksInfo.collectNum;
            bindCollectState();
            ToastUtils.showToastRes(mContext, R.string.favor_cancel_success);
        }
    }

    public void confirmDeleteWorks() {
        // Only the owner gets the confirmation dialog; for other users this does nothing.
        if (!isOwnWorks) return;
        DialogParams.Builder builder = new DialogParams.Builder(
                getString(R.string.my_works_delete_works_hint));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                if (worksInfo != null) {
                    deleteWorks(worksInfo.worksId);
                }
                return true;
            }
        });
        showInfoDialog(builder.build());
    }

    private void deleteWorks(String worksId) {
        // On success, onDeleteWorksSuccess shows a toast and closes this page.
        requestUtils.deleteWorks(worksId, 0,
                this::onDeleteWorksSuccess);
    }

    private void onDeleteWorksSuccess(int position) {
        LogUtil.info(TAG, "----->requestDeleteWorks onSuccess");
        ToastUtils.showToastRes(mContext, R.string.delete_success);
        finish();
    }

    private void deleteComment(int position) {
        try {
            // The comment is read before the request so the callback removes and records it even
            // after positions shift.
            final CommonCommentInfo comment = displayComments.get(position);
            final String commentId = comment.id;
            requestUtils.deleteComment(worksId, commentId, position,
                    1, (pos) -> this.onCommentDeleted(commentId, comment)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the comment only touches displayComments. commentList still holds it, so its id
     * goes into hiddenCommentIds, which keeps every later filter from showing it again.
     */
    private void onCommentDeleted(String commentId, CommonCommentInfo comment) {
        try {
            // Removes the captured object rather than an index, which stays correct even if rows
            // moved after the request started.
            displayComments.remove(comment);
            hiddenCommentIds.add(commentId);
            refreshComments();
            // The count is lowered locally, then the header and bottom bar are re-bound from it.
            --worksInfo.commentNum;
            bindCommentCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载作品详情信息
    private void loadWorksDetail() {
        // The tag from getRequestTag includes worksId.
        WorksDetailParams params = new WorksDetailParams(getRequestTag());
        params.worksId = worksId;
        CommonRequest<WorksDetailResult> request = new CommonRequest<>(mContext);
        request.requestGet(params,
                WorksDetailResult.class, new ResponseCallback<WorksDetailResult>() {
                    @Override
                    public void onSuccess(WorksDetailResult result) {
                        // status 1 with a non-null worksInfo is the only path that binds data and
                        // hides the loading pager.
                        if (result.status == 1) {
                            if (result.worksInfo != null) {
                                worksInfo = result.worksInfo;
                                // An empty currentUserId never equals a real author id, so a
                                // logged-out user never counts as the owner.
                                isOwnWorks = currentUserId.equals(worksInfo.authorId);
                                // All lists are cleared in place before refilling, so a repeated
                                // load neither duplicates entries nor replaces the adapter's list.
                                otherWorksList.clear();
                                recommendWorksList.clear();
                                commentList.clear();
                                hiddenCommentIds.clear();
                                if (result.authorOtherWorksList != null) {
                                    otherWorksList.addAll(result.authorOtherWorksList);
                                }

                                if (result.recommendWorksList != null) {
                                    recommendWorksList.addAll(result.recommendWorksList);
                                }

                                if (result.worksInfo.commentList != null &&
                                        result.worksInfo.commentList.size() > 0) {
                                    commentList.addAll(result.worksInfo.commentList);
                                }

                                LogUtil.info(TAG, "----->updateUI");
                                bindData();

                                hideLoadingPager();
                            } else {
                                // A success status without worksInfo is reported with the local
                                // error code 997 and the error view.
                                ErrorMessages.showError(mContext, 997);
                                showErrorView();
                            }
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                            // 处理已删除的情况
                            if (20501 == result.errorCode) {
                                // Shows the deleted-work empty view configured in initViews.
                                showEmptyView();
                            } else {
                                showErrorView();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        ErrorMessages.showError(mContext, errorCode);

                        showErrorView();
                    }
                });
    }

    private void showShareDialog() {
        try {
            if (worksInfo != null) {
                // The dialog is built on the first open only, using the isOwnWorks value at that
                // time, and the share helper is created with it.
                if (shareDialog == null) {
                    if (isOwnWorks) {
                        shareDialog = new ShareDialog(mContext,
                                shareActionListener,
                                115);
                    } else {
                        shareDialog = new ShareDialog(mContext,
                                shareActionListener,
                                103);
                    }
                    shareHelper = new ShareHelper(this);
                }
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShareDialog.ShareActionListener shareActionListener = new ShareDialog.
            ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            shareHelper.shareWorks(worksInfo, shareType, false);
        }

        @Override
        public void onOptionClick(int optionType) {
            if (optionType == 64) {
                IntentNavigator.getInstance().shareWorks(mContext, worksInfo);
            } else if (optionType == 8) {
                if (worksInfo != null) {
                    IntentNavigator.getInstance().openEditWorks(
                            WorksDetailActivity.this, worksInfo);
                }
            } else if (optionType == 2) {
                AppUtils.copyToClipboard(mContext,
                        shareHelper.getWorksShareUrl(worksInfo));
            } else if (optionType == 4) {
                IntentNavigator.getInstance().openReport(mContext,
                        0, worksInfo.worksId);
            } else if (optionType == 16) {
                confirmDeleteWorks();
            }
        }
    };

    /**
     * The dark flag switches both the status bar font and the more-menu icon. onCreateOptionsMenu
     * passes false, which selects the white icon.
     */
    private void updateToolbarStyle(boolean dark) {
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(dark).init();

        }
        setCustomNavigationBackBtnColor(dark);
        if (moreMenuItem != null) {
            moreMenuItem.setIcon(dark ? R.drawable.mkd_menu_more : R.drawable
                    .mkd_menu_more_white);
        }
    }


    /**
     * 点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(CommonLikeResult result) {
        // Only events with likeType 1 whose target id matches this work are applied.
        if (!isFinishing() && result.likeType == 1 && worksInfo != null &&
                result.targetId.equals(worksInfo.worksId)) {
            LogUtil.info(TAG, "----->like result: " + result);
            worksInfo.likeNum = result.likeNum;
            worksInfo.isLike = result.isLike;
            bindLikeState();
        }
    }

    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommonCommentInfo commentInfo) {
        // Only comments with commentType 1 aimed at this work's id are added, and only after the
        // detail has loaded.
        if (!isFinishing() &&
                commentInfo.commentType == 1 && worksInfo != null &&
                worksId.equals(commentInfo.targetId)) {
            onCommentAdded(commentInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowUserResult event) {
        // Applies follow changes for this work's author, including ones made on other screens, and
        // re-binds the button and fan count.
        if (worksInfo != null && worksInfo.authorId.equals(event.followUserId)) {
            worksInfo.isFollow = event.isFollow;
            worksInfo.fansNum = event.followNum;
            bindFollowState();
        }
    }

    /**
     * 来自AppBarLayout的偏移量
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // For example, with a 1620 px image, 168 px bar, 72 px status bar and a 30 px threshold,
        // the toolbar counts as visible once 1620 + offset - 240 <= 30, that is at offset -1350 or
        // lower.
        boolean isToolbarVisible = headerImageHeight + verticalOffset -
                actionBarMinHeight - statusBarHeight <= toolbarShowThreshold;
        // Views change only on a real state change, not on every offset callback.
        if (toolbarVisible != isToolbarVisible) {
            toolbarVisible = isToolbarVisible;
            if (worksInfo != null) {
                if (isToolbarVisible) {
                    mToolbarTitle.setText(worksInfo.title);
                    // While the title is in the toolbar, the sale-scene line is hidden. It returns
                    // only if it has text.
                    mSaleSceneTv.setVisibility(View.INVISIBLE);
                } else {
                    mToolbarTitle.setText("");
                    if (!TextUtils.isEmpty(mSaleSceneTv.getText())) {
                        mSaleSceneTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.info(TAG, "----->onClick: " + v.getId());
            // One listener dispatches all header, image and toolbar clicks by view id.
            switch (v.getId()) {
                case R.id.img_view:
                    if (worksInfo != null) {
                        IntentNavigator.getInstance().viewImage(mContext,
                                worksInfo.cover, worksInfo.authorName, v, false, false);
                    }
                    break;
                case R.id.see_more_works_btn:
                    if (worksInfo != null) {
                        if (isOwnWorks) {
                            IntentNavigator.getInstance().openHomePage(
                                    mContext, worksInfo.authorId);
                        } else {
                            followAuthor();
                        }
                    }
                    break;
                case R.id.header_works_detail_gallery_name_tv:
                    if (worksInfo != null) {
                        WorksGalleryInfo galleryInfo = worksInfo.galleryInfo;
                        if (galleryInfo != null) {
                            IntentNavigator.getInstance().openWorksGalleryFlow(mContext,
                                    worksInfo.authorId, galleryInfo.worksGalleryId);
                        }
                    }
                    break;
                case R.id.portrait:
                    onPortraitClick();
                    break;
                case R.id.header_works_detail_buy_btn:
                    IntentNavigator.getInstance().openWorksPreOrder(mContext, worksId);
                    break;
                case R.id.header_works_detail_write_comment_container:
                case R.id.comment_hint_view:
                    showWriteComment(null);
                    break;
                case R.id.header_works_detail_see_more_comment_container:
                    // Opens the full comment sheet with the server's comment count.
                    CommonCommentListSheetFragment sheetFragment = CommonCommentListSheetFragment.
                            CommentSheetFactory.newInstance(worksId, worksInfo.commentNum, 1);
                    sheetFragment.show(getSupportFragmentManager(), TAG);
                    break;
                case R.id.toolbar:
                    try {
                        if (mRecyclerView != null) {
                            // Jumps to the top, then aligns item 0 with a zero offset, and finally
                            // expands the app bar so the full cover shows again.
                            mRecyclerView.scrollToPosition(0);
                            ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager())
                                    .scrollToPositionWithOffset(0, 0);
                        }
                        if (mAppBarLayout != null) {
                            mAppBarLayout.setExpanded(true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private CommonCommentAdapter.CommentActionListener commentActionListener = new CommonCommentAdapter.CommentActionListener() {
        @Override
        public void onItemClicked(int position, View view) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            // Comparing the user ids ignores case. Tapping your own comment records its position
            // and opens the delete menu; tapping any other comment opens a reply to it.
            if (currentUserId.equalsIgnoreCase(comment.userId)) {
                selectedCommentPosition = position;
                view.showContextMenu();
            } else {
                showWriteComment(comment);
            }
        }

        @Override
        public void onLikeClicked(int position, View likeView) {
            LogUtil.info(TAG, "----->onClickLike: " + position);
            // Liking a comment requires login. The icon flips first, then the request is sent.
            if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                updateCommentLikeView(position, likeView);
                likeComment(position);
            }
        }

        @Override
        public void onUserClicked(int position) {
            LogUtil.info(TAG, "----->onClickPortrait: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, comment.userId);
        }

        @Override
        public void onReplyClicked(int position) {
            LogUtil.info(TAG, "----->onClickReplyUser: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, comment.discussUserId);
        }
    };

    /**
     * Returning true consumes the long press, so the context menu does not open from a long press.
     * It opens only through showContextMenu in onItemClicked.
     */
    private static boolean onCommentLongClick(View v) {
        return true;
    }

    /**
     * Left empty; the immersion bar is set up in initViews with titleBar(mToolbar) instead.
     */
    @Override
    protected void initImmersionBar() {

    }

    @Override
    public String getRequestTag() {
        // Adds worksId to the base tag, so requests from detail pages of different works carry
        // different tags.
        return super.getRequestTag() + "_" + worksId;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same delete menu is inflated for every comment row registered in refreshComments.
        getMenuInflater().inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delete acts on selectedCommentPosition, the last own comment the user tapped.
        if (item.getItemId() == R.id.menu_delete) {
            try {
                LogUtil.info(TAG, "----->delete position: " + selectedCommentPosition);
                deleteComment(selectedCommentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        // The item is kept so updateToolbarStyle can swap its icon.
        moreMenuItem = menu.findItem(R.id.menu_more);
        updateToolbarStyle(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up button closes the page; the more item opens the share dialog.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_more) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the follow button on every resume. Before the first load worksInfo is null, so
        // this does nothing.
        bindFollowState();
    }

    @Override
    protected void onDestroy() {
        // Cleanup before super.onDestroy: the offset listener is removed, the adapter detached,
        // the tip timer disposed and EventBus unregistered, so no callback reaches this activity
        // after it is destroyed.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        DisposableUtil.dispose(delayedToolbarTip);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
