/*
 * Shows a paged list of comments for one target, a works item when commentType is 1 or a post when
 * it is 2, with the target id, starting count, type and optional top image read from the launching
 * intent. Pages are fetched through CommonRequest using the inherited mOffset and mCursor. Loaded
 * pages pile up in comments, and displayComments is rebuilt from them minus deletedIds. The
 * adapter holds displayComments itself, so every change goes through that list and is followed by
 * an adapter notify. New comments arrive over EventBus, likes update the view first and the model
 * on reply, and a one-shot timer opens the comment editor 500 ms after start.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.common.CommonWriteCommentFragment;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PostCommentListParams;
import com.midato.wenhuahutong.network.gsonbean.params.WorksCommentListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonCommentListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommentUtil;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ViewAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.android.util.DisplayUtils;

/**
 * A simple activity that shows all comments.
 */

public class CommonCommentListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.common_comment_top_img)
    ImageView mTopIv;

    /**
     * Built in initView around displayComments, so it must only be used after initView has run.
     */
    private CommonCommentAdapter commentAdapter;

    /**
     * Every comment loaded so far, in server order, including ones deleted here; addComment
     * replaces it with the list returned by CommentUtil.insertComment.
     */
    private ArrayList<CommonCommentInfo> comments = new ArrayList<>();
    /**
     * Filled in place and never reassigned, because the adapter keeps this exact list object;
     * positions given by the item listener index into it.
     */
    private List<CommonCommentInfo> displayComments = new ArrayList<>();


    /**
     * From the "target_id" extra; sent in list and delete requests and matched against the
     * targetId of comments received over EventBus.
     */
    private String targetId;

    /**
     * 1 selects the works list request and 2 the post list request; any other value, including the
     * default 0, makes buildRequestParams throw.
     */
    private int commentType;

    /**
     * Compared case-insensitively with a comment's userId to decide between the delete menu and
     * replying.
     */
    private String currentUserId = "";

    private CommonRequestUtils requestUtils;

    private String topImg;
    /**
     * Ids removed by successful deletes; filtered out on every rebuild so a deleted comment stays
     * hidden, and cleared when a first page with data arrives.
     */
    private Set<String> deletedIds = new HashSet<>();

    /**
     * Created on first use and reused for every later new comment or reply.
     */
    private CommonWriteCommentFragment writeFragment;
    /**
     * Starts from the "comment_num" extra, then goes up by one per added comment and down by one
     * per delete; shown in the title.
     */
    private int commentNum;
    /**
     * Kept so onDestroy can cancel the delayed editor opening.
     */
    private Disposable startDelayDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_comment_list);
        // Registered here and unregistered in onDestroy; onCommentEvent receives comments only
        // between the two.
        EventBus.getDefault().register(this);
        // Views must be bound before initView, which reads them straight away.
        ButterKnife.bind(this);

        initView();
    }

    protected void initView() {
        mImmersionBar.fitsSystemWindows(false).init();
        final Intent intent = getIntent();
        if (intent != null) {
            this.targetId = intent.getStringExtra("target_id");
            this.commentNum = intent.getIntExtra("comment_num", 0);
            this.commentType = intent.getIntExtra("comment_type", 0);
            this.topImg = intent.getStringExtra("top_img");
        }
        // Read once, so a login made later on this screen does not change which comments get the
        // delete menu.
        currentUserId = App.getInstance().getDataManager().getUserId();

        initToolbar(R.id.toolbar);
        updateTitle();
        showTopImage();
        // Must exist before any like or delete request is sent.
        requestUtils = new CommonRequestUtils(this.mContext);

        // 设置RecyclerView的属性
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations keeps notifyContentItemChanged after a like from
        // cross-fading the row.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // 设置Adapter
        commentAdapter = new CommonCommentAdapter(this.mContext, this.displayComments, null, this.loadMoreListener);
        // The listener receives clicks on rows, likes, avatars and reply names.
        commentAdapter.setListener(this.itemListener);
        mRecyclerView.setAdapter(commentAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this.refreshListener);
        // Lets view.showContextMenu on a row call onCreateContextMenu and, in turn,
        // onContextItemSelected.
        registerForContextMenu(mRecyclerView);
        // The first request uses whatever mOffset and mCursor hold at this point.
        loadComments();
        // open the comment editor shortly after the page is shown
        startDelayDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> onStartDelayed(aLong));

    }

    /**
     * The timer can fire while the activity is closing, so the editor is only shown when it is not
     * finishing; null opens it for a new comment rather than a reply.
     */
    private void onStartDelayed(Long aLong) throws Exception {
        if (isFinishing()) return;
        showWriteComment(null);

    }

    private void updateTitle() {
        // The format string receives the current commentNum, so the title must be refreshed after
        // each change to the count.
        mToolbarTitle.setText(getString(R.string.comment_list_title_format, commentNum));
    }

    /**
     * Shows the image only when a top image string was passed; otherwise the view keeps its layout
     * state.
     */
    private void showTopImage() {
        if (!TextUtils.isEmpty(this.topImg)) {
            mTopIv.setVisibility(View.VISIBLE);
            // The image string doubles as the transition name, pairing this view with the one in
            // the image viewer opened on touch.
            ViewCompat.setTransitionName(mTopIv, topImg);
            mTopIv.setOnTouchListener(this::onTopImageTouch);
            int margin = DisplayUtils.dpToPx(mContext, 6);
            int height = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
            int minWidth = (int) (height / 1.5f);
            int maxWidth = (int) (height * 1.5);
            // Index 0 is read as the width and index 1 as the height.
            int[] size = AppUtils.parseImageSize(topImg);
            // The width follows the image's aspect ratio at the toolbar height, then is clamped
            // between minWidth and maxWidth. For example, with height 48 px the bounds are 32 and
            // 72. A 400x200 image gives 96, which is clamped to 72. A 100x400 image gives 12,
            // which is raised to 32.
            int width = size[0] * height / size[1];
            width = Math.min(width, maxWidth);
            width = Math.max(width, minWidth);

            FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(
                    width,
                    height
            );
            // Pins the image to the top-right corner, inset by 6 dp on both sides.
            ps.gravity = Gravity.RIGHT | Gravity.TOP;
            ps.topMargin = margin;
            ps.rightMargin = margin;
            mTopIv.setLayoutParams(ps);
            ImageLoader2.Companion.getInstance().loadImage(mContext, topImg, mTopIv);
        }
    }


    /**
     * Opens the viewer as soon as a finger goes down, without waiting for release, and returns
     * true so the view consumes every touch event.
     */
    private boolean onTopImageTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            IntentNavigator.getInstance().viewImage(mContext, this.topImg, null, view, false, false);
        }
        return true;
    }


    /**
     * Full rebuild: the shown list becomes all loaded comments minus deleted ids, then the whole
     * adapter is redrawn.
     */
    private void refreshDisplayList() {
        displayComments.clear();
        displayComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(comments, deletedIds));
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The new comment goes through CommentUtil.insertComment and the shown list is rebuilt the
     * same way as in refreshDisplayList; the count and title go up by one.
     */
    private void addComment(CommonCommentInfo comment) {
        comments = CommentUtil.INSTANCE.insertComment(comment, comments);
        displayComments.clear();
        displayComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(comments, deletedIds));
        commentAdapter.notifyDataSetChanged();
        commentNum++;
        updateTitle();
    }


    /**
     * Returns early when checkIsLogin fails. A non-null replyTo opens the editor as a reply to
     * that comment, and null opens it for a plain comment.
     */
    private void showWriteComment(CommonCommentInfo replyTo) {
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) return;
        if (writeFragment == null) {
            writeFragment = CommonWriteCommentFragment.factory.createWithHint(targetId, commentType, getString(R.string.works_detail_no_comment));
        }
        if (replyTo != null) {
            writeFragment.showReply(getSupportFragmentManager(), replyTo);
        } else {
            writeFragment.showFor(getSupportFragmentManager());
        }
    }


    /**
     * Called through the binding class's debouncing listener on the hint view.
     */
    @OnClick({R.id.common_comment_hint_tv})
    void onClick(View view) {
        if (view.getId() == R.id.common_comment_hint_tv) {
            showWriteComment(null);
        }
    }

    /*
     * Private class members
     * */
    private CommonCommentAdapter.CommentActionListener itemListener = new CommonCommentAdapter.CommentActionListener() {
        // Own comments open the context menu, which offers delete; any other comment opens the
        // editor as a reply to it.
        @Override
        public void onItemClicked(int position, View view) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            if (currentUserId.equalsIgnoreCase(comment.userId)) {
                view.showContextMenu();
            } else {
                showWriteComment(comment);
            }
        }

        // The button is toggled and animated before the request, and the comment model only
        // changes when the server answers.
        @Override
        public void onLikeClicked(int position, View view) {
            LogUtil.info(TAG, "----->onClickLike: " + position);
            if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                updateLikeState(position, view);
                requestLike(position);
            }
        }

        @Override
        public void onUserClicked(int position) {
            LogUtil.info(TAG, "----->onClickPortrait: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, comment.userId);
        }

        // Opens the profile of discussUserId, the user this comment replies to, not the comment's
        // author.
        @Override
        public void onReplyClicked(int position) {
            LogUtil.info(TAG, "----->onClickReplyUser: " + position);
            CommonCommentInfo comment = displayComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, comment.discussUserId);
        }

    };

    /**
     * Selects the button when isLike is not 1 and clears it when it is; the model is left as it
     * is, and any exception such as a stale position is caught and printed.
     */
    private void updateLikeState(int position, View view) {
        try {
            CommonCommentInfo comment = displayComments.get(position);
            if (comment.isLike == 1) { // 之前是喜欢状态，改为不喜欢
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
            ViewAnimator.startScaleAnimation(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment object is captured now, so the answer is applied to it even if the list moves in
     * the meantime.
     */
    private void requestLike(int position) {
        final CommonCommentInfo comment = displayComments.get(position);
        this.requestUtils.likeComment(comment.id, commentType, (likeState, likeNum, commentId) -> {
            onLikeResult(comment, position, likeState, likeNum, commentId);
        });
    }

    /**
     * Stores the server's like state and count in the comment, then finds its current index with
     * indexOf, since the list may have been rebuilt; nothing is redrawn when it is no longer
     * shown.
     */
    private void onLikeResult(CommonCommentInfo comment, int position, int likeState, int likeNum, String commentId) {
        try {
            LogUtil.info(TAG, "----->requestLikeWorksComment callback: " + likeState + ", " + likeNum + ", " + commentId);
            comment.isLike = likeState;
            comment.likeNum = likeNum;
            int current = displayComments.indexOf(comment);
            if (current >= 0) commentAdapter.notifyContentItemChanged(current);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDelete(int position) {
        // The id is captured before the request, so deletedIds receives the id of the tapped
        // comment. Its position is looked up again when the response comes back.
        final CommonCommentInfo comment = displayComments.get(position);
        final String commentId = comment.id;
        this.requestUtils.deleteComment(targetId, commentId, position, commentType, pos -> {
            onDeleteResult(commentId, displayComments.indexOf(comment));
        });
    }

    /**
     * pos is -1 when the comment left the shown list before the answer came; remove then throws,
     * and the catch skips the id, redraw and count change.
     */
    private void onDeleteResult(String commentId, int pos) {
        try {
            displayComments.remove(pos);
            deletedIds.add(commentId);
            // The data index is mapped to the adapter's own position for the removal notice, and a
            // full refresh follows.
            commentAdapter.notifyItemRemoved(commentAdapter.getRealPosition(pos));
            commentAdapter.notifyDataSetChanged();
            commentNum--;
            updateTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both request types carry the same paging fields: mOffset, LIMIT_CNT and mCursor, plus the
     * target id under a type-specific name.
     */
    private ApiRequest buildRequestParams() {
        if (this.commentType == 2) {
            PostCommentListParams param = new PostCommentListParams(getRequestTag());
            param.offset = mOffset;
            param.limit = LIMIT_CNT;
            param.cursor = mCursor;
            param.postId = this.targetId;
            return param;
        } else if (this.commentType == 1) {
            WorksCommentListParams params = new WorksCommentListParams(getRequestTag());
            params.offset = mOffset;
            params.limit = LIMIT_CNT;
            params.cursor = mCursor;
            params.worksId = this.targetId;
            return params;
        } else {
            throw new IllegalArgumentException("unknown commentType: " + this.commentType);
        }
    }


    private void loadComments() {
        // Snapshot of the offset this request asks for, checked against mOffset when the answer
        // comes.
        final int requestOffset = mOffset;
        new CommonRequest<CommonCommentListResult>(mContext).requestWithCallback(buildRequestParams(), CommonCommentListResult.class, new ResponseCallback<CommonCommentListResult>() {
            @Override
            public void onSuccess(CommonCommentListResult resultBody) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-arms load-more so scrolling to the end can request the next page.
                commentAdapter.resetLoadMore();
                if (resultBody.status == 1) {
                    List<CommonCommentInfo> commentList = resultBody.commentList;
                    if (commentList != null && commentList.size() > 0) {
                        // Offset 0 means a first page or a refresh, so old data and deleted ids
                        // are dropped before the new page is added.
                        if (mOffset == 0) {
                            comments.clear();
                            displayComments.clear();
                            deletedIds.clear();
                        }
                        comments.addAll(commentList);
                        // The next request resumes from the server's cursor, and the offset moves
                        // by the page size; for example, 20 rows at offset 0 make the next offset
                        // 20.
                        mCursor = resultBody.cursor;
                        mOffset += commentList.size();
                        refreshDisplayList();
                    } else { //无评论，提示加载完毕
                        // An empty first page clears the loaded and shown lists and hides the adapter's
                        // extra items. An empty later page marks loading as finished.
                        if (mOffset == 0) {
                            comments.clear();
                            displayComments.clear();
                            commentAdapter.notifyDataSetChanged();
                            commentAdapter.hideAll();
                        } else {
                            commentAdapter.showLoadFinish();
                        }

                    }
                } else {
                    // A status other than 1 shows the error, and the error view only replaces the
                    // list when nothing is shown.
                    ErrorMessages.showError(mContext, resultBody.errorCode);
                    if (displayComments.size() <= 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.error(TAG, "----->onError: " + code);
                mSwipeRefreshLayout.setRefreshing(false);
                commentAdapter.resetLoadMore();
                ErrorMessages.showError(mContext, code);
                if (displayComments.size() <= 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Restarting from offset 0 also makes the stale-offset check in loadComments drop answers to
     * requests already in flight for later pages.
     */
    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        mCursor = 0;
        loadComments();
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Load-more is skipped during a pull-to-refresh, which is already fetching from
                // offset 0, and while the activity is finishing.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadComments();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh();

    /**
     * Runs on the main thread and only accepts comments whose type and target match this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommonCommentInfo comment) {
        if (!isFinishing() && comment.commentType == this.commentType && this.targetId.equals(comment.targetId)) {
            this.addComment(comment);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_delete, menu);
    }

    /**
     * The delete entry converts the menu's position to a data position and asks the server to
     * delete that comment; any exception is caught and the item still counts as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            ContextMenuRecyclerView.RecyclerViewContextMenuInfo info = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
            try {
                //当有load more item时，info.position是不对的
                int pos = commentAdapter.getDataPosition(info.position);
                LogUtil.info(TAG, "----->delete position: " + info.position);
                LogUtil.info(TAG, "----->dataPosition: " + pos);
                requestDelete(pos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and true is returned for every item, so other menu items are
        // consumed without action.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps the editor from opening after the activity is destroyed.
        DisposableUtil.dispose(startDelayDisposable);
        EventBus.getDefault().unregister(this);
    }
}
