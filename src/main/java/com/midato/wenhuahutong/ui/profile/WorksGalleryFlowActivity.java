/*
 * Shows one works gallery as a two-column staggered grid of works under a header with the cover,
 * title, author and a creation line, and supports paging, pull-to-refresh, sharing, editing and
 * deletion. onCreate binds the views, then setupContent builds the header, adapter and listeners
 * and sends the first page request. The first page's gallery info fills the header, and the cover
 * bitmap is sampled for a muted colour that tints the list and toolbar before the loading pager is
 * hidden. Responses advance the paging state in mOffset and mCursor, and refresh resets it. Edits
 * and deletion are announced by local broadcast.
 */
package com.midato.wenhuahutong.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditOrDeleteWorksGalleryParams;
import com.midato.wenhuahutong.network.gsonbean.params.UserWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonIdsResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.CreateWorksGalleryDialogFragment;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also handles clicks on the header's portrait and author name through onClick.
 */
public class WorksGalleryFlowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null when the binding is unbound.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private ImageView coverView;
    private TextView titleView;
    private TextView authorNameView;
    private TextView createTimeView;
    private ImageView portraitView;
    private String targetUserId;
    private String galleryId;
    private WorksGalleryInfo galleryInfo;
    private ShareDialog shareDialog;
    private boolean isOwner;
    private ShareHelper shareManager;
    private WorksFlowAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Holds one slot per span, so its length must match the span count of 2 used for the layout
     * manager, the divider and the adapter.
     */
    private int[] firstVisiblePositions = new int[2];

    /**
     * The adapter is given this same list, so it is changed only in place and each change is
     * followed by a notify call.
     */
    private ArrayList<WorksInfo> worksList = new ArrayList<>();

    /**
     * Advanced on every refresh so responses to requests sent before it are ignored.
     */
    private int refreshGeneration;

    /**
     * Receives the muted colour sampled from the cover bitmap as hex digits without the leading
     * '#'. Both outcomes hide the loading pager, so the pager stays up until the cover has loaded
     * and been sampled, or has failed.
     */
    private BitmapUtils.ColorCallback paletteCallback = new BitmapUtils.ColorCallback() {

        @Override
        public void onSuccess(String hex) {
            // Skipped once the activity is finishing or when no colour was found; the pager is
            // still hidden.
            if (!isFinishing() && hex != null) {
                int color = Color.parseColor("#" + hex);
                mRecyclerView.setBackgroundColor(color);
                mToolbar.setBackgroundColor(color);
            }
            hideLoadingPager();
        }

        @Override
        public void onFailure() {
            hideLoadingPager();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list_for_dark_theme);
        // Binding has to run before setupContent, which uses the toolbar, recycler view and
        // refresh layout fields.
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        targetUserId = getIntent().getStringExtra("target_user_id");
        galleryId = getIntent().getStringExtra("gallery_id");
        // True only when the signed-in user id equals the extra, and false when the extra is
        // missing; it later picks the share dialog mode.
        isOwner = App.getInstance().getDataManager().getUserId().equals(targetUserId);
        initToolbar(R.id.toolbar);
        // Stays white until the palette callback replaces it with the cover colour.
        mToolbar.setBackgroundColor(Color.WHITE);

        // One gap unit pads the list on both sides, and the same unit goes to the divider and the
        // adapter so item spacing stays even.
        int unit = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        mRecyclerView.setPadding(unit, 0, unit, 0);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new StaggeredGridDividerDecoration(2, unit, true));
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            // 关闭 change 动画
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Each scroll step recomputes the toolbar title from the first visible positions.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateToolbarTitle();
            }
        });

        // createHeaderView runs first and also assigns the header view fields that bindHeader
        // later fills.
        adapter = new WorksFlowAdapter(mContext, worksList,
                2, unit, createHeaderView(), loadMoreListener);
        adapter.setShowPrice(true);
        adapter.setShowTime(true);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Sends the initial page request; its first-page response supplies the gallery info for
        // the header.
        requestWorksList();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarAlpha(0.0F).init();

    }

    @Override
    protected boolean toolBarIsLightStyle() {
        return false;
    }

    /**
     * Adapter position 0 is the header, so only the first span's position is checked. Once it
     * passes 0, for example with positions {3, 4}, the gallery title is shown, and back at 0 the
     * generic title returns. A value of -1, which the layout manager reports when nothing is
     * visible, leaves the title unchanged.
     */
    private void updateToolbarTitle() {
        if (mToolbarTitleTv != null && layoutManager != null) {
            layoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
            if (firstVisiblePositions[0] > 0) {
                if (galleryInfo != null) {
                    mToolbarTitleTv.setText(galleryInfo.title);
                }
            } else if (firstVisiblePositions[0] == 0) {
                mToolbarTitleTv.setText("作品集");
            }
        }
    }

    /**
     * Inflated against the recycler view to get its layout parameters but not attached, because
     * the adapter adds it as its header row.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_works_gallery,
                mRecyclerView, false);
        coverView = headerView.findViewById(R.id.header_works_gallery_cover);
        titleView = headerView.findViewById(R.id.header_works_gallery_title);
        portraitView = headerView.findViewById(R.id.header_works_gallery_portrait);
        authorNameView = headerView.findViewById(R.id.header_works_gallery_name);
        createTimeView = headerView.findViewById(R.id.header_works_gallery_create_time);

        portraitView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);

        return headerView;
    }

    /**
     * Does nothing until gallery info has arrived. The cover is centre-cropped with rounded
     * corners and its bitmap is passed on to the palette step, while the text fields are filled
     * directly.
     */
    private void bindHeader() {
        if (galleryInfo != null) {
            String url = galleryInfo.cover;
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                            mContext.getResources().getDimensionPixelSize(R.dimen.common_small_radius),
                            0,
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Bitmap> target, boolean isFirstResource) {
                            // The palette callback never runs when the load fails, so the loading
                            // pager is hidden here instead.
                            hideLoadingPager();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                                       Object model, Target<Bitmap> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            BitmapUtils bu = new BitmapUtils(mContext);
                            // The muted swatch's colour arrives asynchronously through
                            // paletteCallback.
                            bu.getMainColor(resource, androidx.palette.graphics.Target.MUTED, paletteCallback);
                            // Returning false lets Glide still set the bitmap on coverView.
                            return false;
                        }
                    })
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .skipMemoryCache(true)
                    .into(coverView);

            titleView.setText(galleryInfo.title);
            ImageLoader2.getInstance().loadImage(mContext, galleryInfo.authorPortrait, portraitView);
            authorNameView.setText(galleryInfo.authorName);
            // A zero createTime is treated as unknown and only the count is shown, so worksNum 12
            // gives "共12幅". Otherwise the seconds value is multiplied by 1000 to get milliseconds
            // and formatted as a yyyy/MM/dd date, followed by "创建 · 共12幅".
            if (galleryInfo.createTime == 0L) {
                createTimeView.setText("共" + galleryInfo.worksNum + "幅");
            } else {
                createTimeView.setText(TimeUtils.format(galleryInfo.createTime * 1000L, "yyyy/MM/dd")
                        + "创建" + " · 共" + galleryInfo.worksNum + "幅");
            }
        }
    }

    private BaseAdapter.OnItemClickListener itemClickListener = new BaseAdapter.OnItemClickListener<WorksInfo>() {
        @Override
        public void onItemClick(int position, WorksInfo model) {
            onWorksItemClick(position, model);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            WorksGalleryFlowActivity.this.onRefresh();
        }
    };

    /**
     * Ignored while a pull-to-refresh is running, because that refresh has reset the paging
     * position and its response will rebuild the list. Exceptions are caught and printed.
     */
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                if (!isFinishing()) {
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        requestWorksList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The paging position comes from mOffset and mCursor at send time, and only the response
     * advances them.
     */
    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");
        UserWorksListParams params = new UserWorksListParams(getRequestTag());
        params.teacherId = targetUserId;
        params.worksGalleryId = galleryId;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        params.setOrderType(0);
        // Snapshot taken at send time. Both callbacks compare it with the current value and return
        // early if a refresh has happened since.
        final int generation = refreshGeneration;
        new CommonRequest<>(mContext).requestGet(params, WorksListResult.class,
                new ResponseCallback<WorksListResult>() {
                    @Override
                    public void onSuccess(WorksListResult result) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Clears the footer's loading state before the branches below set it to
                        // finished, error or nothing.
                        adapter.resetLoadMore();
                        if (result.status == 1) {
                            // Only the first page updates the gallery info and rebinds the header;
                            // if galleryInfo is absent, the previous info is kept.
                            if (mOffset == 0) {
                                if (result.galleryInfo != null) {
                                    galleryInfo = result.galleryInfo;
                                    // An empty title is replaced by a string resource so the
                                    // header and toolbar show text.
                                    if (TextUtils.isEmpty(galleryInfo.title)) {
                                        galleryInfo.title = getString(R.string.works_gallery_not_arrange_text);
                                    }
                                    bindHeader();
                                }
                            }
                            List<WorksInfo> list = result.worksList;
                            if (list != null && list.size() > 0) {
                                LogUtil.info(TAG, "----->worksList size: " + list.size());
                                if (mOffset == 0) {
                                    // The first page replaces the list, so a refresh discards
                                    // older pages. Later pages are appended and announced as an
                                    // inserted range after the header. For example, 20 held plus
                                    // 20 new inserts from adapter position 21, count 20.
                                    worksList.clear();
                                    worksList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    worksList.addAll(list);
                                    adapter.notifyItemRangeInserted(worksList.size() - list.size() + 1, list.size());
                                }
                                // The offset grows by the page limit rather than by the number of
                                // items received. With a limit of 20, a reply of 7 items still
                                // moves it from 0 to 20. The server's cursor is stored for the
                                // next request.
                                mOffset += LIMIT_CNT;
                                mCursor = result.cursor;
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page clears the list and shows the empty view,
                                // while an empty later page marks the footer as finished.
                                if (mOffset == 0) {
                                    worksList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    adapter.showLoadFinish();
                                }
                            }
                        } else {
                            // On a non-success status the already-loaded items are kept and, as in
                            // onError, the error view or the footer's error state is shown.
                            hideLoadingPager();
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (mOffset == 0) {
                                showErrorView();
                            } else {
                                adapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int error) {
                        // A stale error is dropped just like a stale success, so it cannot put an
                        // error view over the refreshed list.
                        if (generation != refreshGeneration) {
                            return;
                        }
                        LogUtil.error(TAG, "----->onError: " + error);
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, error);
                        if (mOffset == 0) {
                            showErrorView();
                        } else {
                            adapter.showLoadError();
                        }
                    }
                });
    }

    /**
     * Exceptions from navigation are printed rather than thrown, so a bad item cannot crash the
     * list.
     */
    private void onWorksItemClick(int position, WorksInfo model) {
        try {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            IntentNavigator.getInstance().openWorksDetail(mContext, model.worksId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generation is advanced before the paging reset, so any page still in flight from the old
     * sequence is ignored when it returns; the request then loads the first page again.
     */
    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        refreshGeneration++;
        mOffset = 0;
        mCursor = 0;
        requestWorksList();
    }

    /**
     * Needs the gallery info for its id, so it does nothing before the first page has loaded. The
     * progress dialog is hidden on every outcome, and only success broadcasts the deleted gallery
     * and closes the screen.
     */
    private void deleteWorksGallery() {
        if (galleryInfo == null) {
            return;
        }
        showProgressDialog(null);
        EditOrDeleteWorksGalleryParams params = new EditOrDeleteWorksGalleryParams(TAG);
        params.worksGalleryId = galleryInfo.worksGalleryId;
        params.type = "0";
        new CommonRequest<>(mContext).requestGet(params, CommonIdsResult.class,
                new ResponseCallback<CommonIdsResult>() {
                    @Override
                    public void onSuccess(CommonIdsResult result) {
                        hideProgressDialog();
                        if (result.status == 1) {
                            ToastUtils.showToastRes(mContext, R.string.delete_success);

                            Intent intent = new Intent("com.midato.wenhuahutong.WORKS_GALLERY_DELETE");
                            intent.putExtra("gallery_info", galleryInfo);
                            BroadcastHelper.getInstance(mContext).sendLocalBroadcast(intent);

                            finish();
                        } else {
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    @Override
                    public void onError(int error) {
                        hideProgressDialog();
                        ErrorMessages.showError(mContext, error);
                    }
                });
    }

    /**
     * The portrait and the author name both open the author's home page once gallery info is
     * known.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_works_gallery_portrait:
            case R.id.header_works_gallery_name:
                if (galleryInfo != null) {
                    IntentNavigator.getInstance().openHomePage(mContext, galleryInfo.authorId);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem rightItem = menu.findItem(R.id.menu_more);
        // Uses a white icon to match the dark-themed toolbar.
        rightItem.setIcon(R.drawable.mkd_menu_more_white);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_more:
                // The dialog and the share helper are built once, on the first tap. The mode
                // chosen then stays for the life of the activity, even if gallery info arrives
                // later.
                if (shareDialog == null) {

                    // The owner of a gallery whose id is not "0" gets a different dialog mode from
                    // everyone else. A null galleryInfo also falls back to the second mode.
                    if (isOwner && galleryInfo != null && !"0".equals(galleryInfo.worksGalleryId)) {
                        shareDialog = new ShareDialog(mContext, shareActionListener, 26);
                    } else {
                        shareDialog = new ShareDialog(mContext, shareActionListener, 2);
                    }
                    shareManager = new ShareHelper(this);
                }
                shareDialog.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * shareManager is set together with shareDialog, so it exists whenever the dialog calls this
     * listener.
     */
    private ShareDialog.ShareActionListener shareActionListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int type) {
            if (galleryInfo != null) {
                shareManager.shareWorksGallery(targetUserId, galleryInfo, type);
            }
        }

        @Override
        public void onOptionClick(int type) {
            // Option 2 copies the share URL, 8 opens the edit dialog, and 16 asks for confirmation
            // before deleting; the first two need gallery info.
            if (type == 2) {
                if (galleryInfo != null) {
                    AppUtils.copyToClipboard(mContext,
                            shareManager.getWorksGalleryShareUrl(targetUserId, galleryInfo));
                }
            } else if (type == 8) {
                if (galleryInfo != null) {
                    CreateWorksGalleryDialogFragment fragment = CreateWorksGalleryDialogFragment.newInstance(galleryInfo);
                    // The method reference resolves to onGalleryEdited of this anonymous listener.
                    fragment.setSubmitListener(this::onGalleryEdited);
                    fragment.show(getSupportFragmentManager(), TAG);
                }
            } else if (type == 16) {
                DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.dialog_delete_works_gallery_content));
                builder.setConfirmCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        deleteWorksGallery();
                        return true;
                    }
                });
                showInfoDialog(builder.build());
            }
        }

        // Adopts the edited info, broadcasts it and refreshes the title in the toolbar and the
        // header; the cover and author views are not reloaded.
        private void onGalleryEdited(WorksGalleryInfo info) {
            galleryInfo = info;
            Intent intent = new Intent("com.midato.wenhuahutong.WORKS_GALLERY_EDIT");
            intent.putExtra("gallery_info", galleryInfo);
            BroadcastHelper.getInstance(mContext).sendLocalBroadcast(intent);

            updateToolbarTitle();
            titleView.setText(info.title);
        }

    };

    @Override
    protected void onDestroy() {
        // Detaches the adapter so the recycler view no longer refers to it or to the header view
        // after destruction.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        super.onDestroy();
    }
}
