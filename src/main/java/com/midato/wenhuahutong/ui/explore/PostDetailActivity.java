/*
 * Shows one post with its comment thread in a single list: the post view, a recommended post and
 * the comment count sit in the comment adapter's header, and the comments fill the rows below. One
 * paged GET request serves the first load, pull-to-refresh and load-more. A response with mOffset
 * at 0 resets the post, the comment lists and the deleted ids, while any other response appends
 * comments. Comments live in two lists: allComments holds everything fetched or inserted, and
 * visibleComments is that list minus deletedCommentIds and backs the adapter. Likes, follows and
 * new comments arrive as EventBus events that update postDetail and the bottom bar.
 */
package com.midato.wenhuahutong.ui.explore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.BaseMarker;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.common.CommonWriteCommentFragment;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.post.BasePostView;
import com.midato.wenhuahutong.custom.post.PicPostView;
import com.midato.wenhuahutong.custom.post.PostDetailRecommendPostView;
import com.midato.wenhuahutong.custom.post.ShortVideoPostView;
import com.midato.wenhuahutong.custom.post.TransmitPostView;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.model.PostDetailInfo;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PostDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.gsonbean.result.PostDetailResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommentUtil;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.ViewAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to the comment adapter's constructor and to the post view as its holder listener,
 * and receives refresh and load-more callbacks from the swipe layout and the adapter.
 */
public class PostDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreAdapter.LoadMoreListener,
        BaseMarker {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.bottom_bar)
    CommonBottomHandleBarView mBottomBarView;

    /**
     * Created on the first openCommentWriter call for postId with type 2, then reused for every
     * later write or reply.
     */
    private CommonWriteCommentFragment writeCommentFragment;
    /**
     * Built once on the first showShareMenu call, with its option set chosen by isOwnPost at that
     * moment; later refreshes keep the same dialog.
     */
    private ShareDialog shareDialog;
    private CommonRequestUtils requestUtils;
    private CommonCommentAdapter commentAdapter;

    /**
     * Created in the same step as shareDialog, so the share listener only runs once this is set.
     */
    private ShareHelper shareHelper;
    /**
     * Created on the first successful bind. Its subclass is fixed by that first post's content,
     * and it is inserted at index 0 of the header; later loads rebind the same view.
     */
    private BasePostView postView;

    /**
     * Null until a first-page response with a post arrives; most handlers check it before use.
     */
    private PostDetailInfo postDetail;
    /**
     * Required: initViews finishes the activity when no id can be resolved from the intent.
     */
    private String postId;

    private View headerRecommendContainer;
    private PostDetailRecommendPostView recommendPostView;
    private TextView commentCountView;
    private View commentHintView;

    /**
     * Every comment fetched across pages plus those inserted by addComment, including ones since
     * deleted.
     */
    private ArrayList<CommonCommentInfo> allComments = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place rather than
     * replaced; positions from adapter callbacks index into it.
     */
    private ArrayList<CommonCommentInfo> visibleComments = new ArrayList<>();

    /**
     * Empty until bindPostDetail reads the logged-in user's id.
     */
    private String currentUserId = "";
    private boolean isOwnPost;

    /**
     * Ids deleted in this session. They are filtered out of allComments on every rebuild, so a
     * deleted comment stays hidden even though allComments still holds it. Cleared on each
     * first-page load.
     */
    private Set<String> deletedCommentIds = new HashSet<>();

    /**
     * Extras from onActivityReenter, consumed and nulled by the next onMapSharedElements call.
     */
    private Bundle reenterArgs = null;
    /**
     * One-shot flag read and cleared by autoOpenComment.
     */
    private boolean immediateComment;
    /**
     * When set, the first comment-writer open replies to this message, and it is then nulled.
     */
    private MsgInfo msgInfo;
    private boolean commentOnStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_post_detail);
        // Events may arrive before the post loads; each subscriber checks postDetail and ignores
        // them until then.
        EventBus.getDefault().register(this);
        ActivityCompat.setExitSharedElementCallback(this, sharedElementCallback);
        // Must precede initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            // Id resolution order: the "post_id" extra, overridden by msgInfo.extra when a message
            // is present, then the "postId" extra only if still empty. Example: post_id "a" with
            // msg_info extra "b" gives "b"; both empty falls back to "postId".
            postId = intent.getStringExtra("post_id");
            msgInfo = intent.getParcelableExtra("msg_info");
            immediateComment = intent.getBooleanExtra("immediate_comment", false);
            if (msgInfo != null) {
                postId = msgInfo.extra;
                if (!TextUtils.isEmpty(msgInfo.extra2)) {
                    // A non-empty extra2 makes the writer open as soon as the first page loads.
                    commentOnStart = true;
                }
            }
            if (TextUtils.isEmpty(postId)) {
                postId = intent.getStringExtra("postId");
            }
        }
        // Without an id there is nothing to request, so it logs and finishes before any view is
        // configured.
        if (TextUtils.isEmpty(postId)) {
            LogUtil.error(TAG, "----->mPostId null");
            finish();
            return;
        }

        mBottomBarView.setShowType(14);
        mBottomBarView.hideInputHint();
        // Only the comment, like and transmit buttons act; the other callbacks are left empty.
        mBottomBarView.setHandleListener(new CommonBottomHandleBarView.CommonBottomHandleBarListener() {
            @Override
            public void onInputHintClick() {
            }

            @Override
            public void onCommentClick() {
                openCommentWriter(null);
            }

            @Override
            public void onLikeClick(ImageView view) {
                onPostLikeClick(view);
            }

            @Override
            public void onCollectClick(ImageView view) {
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onEditClick() {
            }

            @Override
            public void onTransmitClick() {
                // The transmit button opens the same share dialog as the toolbar's more item.
                showShareMenu();
            }
        });

        requestUtils = new CommonRequestUtils(mContext);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when notifyContentItemChanged
        // refreshes a like count.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        // createHeaderView runs here, so the header fields are assigned before any response can
        // bind to them.
        commentAdapter = new CommonCommentAdapter(mContext, visibleComments, createHeaderView(), this);
        commentAdapter.setListener(commentItemListener);
        mRecyclerView.setAdapter(commentAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Needed for the view.showContextMenu call on the user's own comments and for
        // onContextItemSelected.
        registerForContextMenu(mRecyclerView);

        loadPostDetail();
    }

    /**
     * Rebuilds visibleComments from allComments minus deleted ids and redraws the whole list.
     */
    private void refreshCommentList() {
        visibleComments.clear();
        visibleComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(allComments, deletedCommentIds));
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after each first-page load. commentOnStart wins when both flags are set, and each flag
     * is cleared as it fires, so one load opens the writer at most once. If both are set, a later
     * refresh would still open it once for immediateComment.
     */
    private void autoOpenComment() {
        if (commentOnStart) {
            commentOnStart = false;
            openCommentWriter(null);
        } else if (immediateComment) {
            immediateComment = false;
            openCommentWriter(null);
        }
    }

    private View createHeaderView() {
        // Inflated against the recycler with attachToRoot false, so it gets layout params while
        // the adapter attaches it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_post_detail, mRecyclerView, false);
        headerRecommendContainer = header.findViewById(R.id.header_post_detail_recommend_container);
        recommendPostView = (PostDetailRecommendPostView) header.findViewById(R.id.header_post_detail_recommend_post_view);
        commentCountView = (TextView) header.findViewById(R.id.comment_cnt_view);
        commentHintView = header.findViewById(R.id.comment_hint_view);

        recommendPostView.setOnClickListener((view) -> {
            onRecommendPostClick(view);
        });

        commentHintView.setOnClickListener((view) -> {
            onCommentHintClick(view);
        });

        return header;
    }

    private void onRecommendPostClick(View view) {
        // Relies on the tag that bindRecommendPost sets to the post id; the view is only visible
        // after that.
        IntentNavigator.getInstance().openPostDetail(mContext, view.getTag().toString());
    }

    private void onCommentHintClick(View view) {
        openCommentWriter(null);
    }

    /**
     * A null post hides the whole recommend block; otherwise the id is stored as the tag for the
     * click handler.
     */
    private void bindRecommendPost(PostInfo postInfo) {
        if (postInfo == null) {
            headerRecommendContainer.setVisibility(View.GONE);
        } else {
            headerRecommendContainer.setVisibility(View.VISIBLE);
            recommendPostView.setTag(postInfo.id);
            recommendPostView.setPostInfo(postInfo);
        }
    }

    /**
     * The view type is chosen once: a transmitInfo makes a TransmitPostView, otherwise a non-empty
     * videoId makes a ShortVideoPostView, otherwise a PicPostView. Example: a post with both
     * transmitInfo and videoId gets TransmitPostView.
     */
    private void bindPostDetail() {
        if (postDetail != null) {
            if (postView == null) {
                if (postDetail.transmitInfo != null) {
                    postView = new TransmitPostView(mContext);
                } else if (!TextUtils.isEmpty(postDetail.videoId)) {
                    postView = new ShortVideoPostView(mContext);
                } else {
                    postView = new PicPostView(mContext);
                }
                // No line limit, so the detail screen shows the full post text.
                postView.setContentMaxLines(Integer.MAX_VALUE);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                postView.setLayoutParams(params);
                // The bottom padding is twice the divider height and separates the post from the
                // header content below it.
                postView.setPadding(0, 0, 0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.common_detail_divider_height) * 2);
                ((LinearLayout) commentAdapter.getHeader()).addView(postView, 0);

                postView.setMHolderListener(this);
                postView.setBottomHandleVisible(false);
            }
            // The user id is read on every bind, so a refresh picks up a change of login; the
            // author match ignores case and hides the follow button on one's own post.
            currentUserId = App.getInstance().getDataManager().getUserId();
            isOwnPost = currentUserId.equalsIgnoreCase(postDetail.authorId);
            postView.setMIsShowFollow(!isOwnPost);
            postView.bindData(mContext, postDetail, 0);

            updateCommentCount();
        }
    }

    /**
     * A count above zero sets the count text and hides the empty hint. Zero or less clears the
     * text, shows the hint and hides the adapter's footer states. Example: deleting the only
     * comment takes commentNum from 1 to 0 and brings the hint back.
     */
    private void updateCommentCount() {
        if (postDetail != null) {
            mBottomBarView.setCommentCount(postDetail.commentNum);
            if (postDetail.commentNum > 0) {
                commentCountView.setText(getString(R.string.comment_cnt_format, postDetail.commentNum));
                commentHintView.setVisibility(View.GONE);
            } else {
                commentCountView.setText("");
                commentHintView.setVisibility(View.VISIBLE);
                commentAdapter.hideAll();
            }
        }
    }

    /**
     * Callers must have a loaded postDetail. insertComment returns a new list, which replaces
     * allComments; visibleComments is refilled in place because the adapter holds it. The count is
     * then raised by one.
     */
    private void addComment(CommonCommentInfo comment) {
        allComments = CommentUtil.INSTANCE.insertComment(comment, allComments);
        visibleComments.clear();
        visibleComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(allComments, deletedCommentIds));
        commentAdapter.notifyDataSetChanged();
        postDetail.commentNum++;
        updateCommentCount();
    }

    /**
     * Returns early if the login check fails. A pending msgInfo takes precedence over replyComment
     * and is nulled so it is used once; with neither, a plain comment writer opens.
     */
    private void openCommentWriter(CommonCommentInfo replyComment) {
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            return;
        }
        if (writeCommentFragment == null) {
            writeCommentFragment = CommonWriteCommentFragment.factory.create(postId, 2);
        }
        if (msgInfo != null) {
            writeCommentFragment.showReplyToMsg(getSupportFragmentManager(), msgInfo);
            msgInfo = null;
        } else if (replyComment != null) {
            writeCommentFragment.showReply(getSupportFragmentManager(), replyComment);
        } else {
            writeCommentFragment.showFor(getSupportFragmentManager());
        }
    }

    private void updateLikeState() {
        if (postDetail != null) {
            // Only isLike equal to 1 counts as liked; any other value shows not-liked.
            mBottomBarView.setLikeStateAndCount(1 == postDetail.isLike, postDetail.likeNum);
        }
    }

    private void updateTransmitCount() {
        if (postDetail != null) {
            mBottomBarView.setTransmitCount(postDetail.transmitNum);
        }
    }

    /**
     * mOffset at 0 selects the first-page path in the callback; otherwise the response only
     * appends comments. mCursor comes from the first page and is sent with each later page.
     */
    private void loadPostDetail() {
        PostDetailParams params = new PostDetailParams(getRequestTag());
        params.postId = postId;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;

        new CommonRequest<PostDetailResult>(mContext).requestGet(params, PostDetailResult.class,
                new ResponseCallback<PostDetailResult>() {
                    @Override
                    public void onSuccess(PostDetailResult result) {
                        // Stops the refresh spinner and resets the load-more footer before the
                        // result is inspected, so both clear on every outcome.
                        mSwipeRefreshLayout.setRefreshing(false);
                        commentAdapter.resetLoadMore();

                        if (result == null) {
                            // A null result shows error 997 and hides the loading pager but shows
                            // no error view.
                            ErrorMessages.showError(mContext, 997);
                            hideLoadingPager();
                        } else {
                            if (result.status == 1) {
                                if (result.postInfo != null) {
                                    if (mOffset == 0) {
                                        // First page: keep the cursor for later pages, replace the
                                        // post and clear both comment lists and the deleted ids,
                                        // so a refresh starts from a clean state.
                                        mCursor = result.cursor;
                                        postDetail = result.postInfo;
                                        // Overwritten with the requested id, so likes, event
                                        // matching, reporting and deletion all use postId.
                                        postDetail.id = postId;
                                        visibleComments.clear();
                                        allComments.clear();

                                        deletedCommentIds.clear();

                                        if (postDetail != null) {
                                            updateLikeState();
                                            updateTransmitCount();
                                            bindPostDetail();
                                            if (result.recommendList != null && result.recommendList.size() > 0) {
                                                bindRecommendPost(result.recommendList.get(0));
                                            } else {
                                                bindRecommendPost(null);
                                            }
                                        }
                                        // Runs after binding, so the writer opens over a loaded
                                        // post.
                                        autoOpenComment();
                                    }

                                    if (result.postInfo.commentList != null && result.postInfo.commentList.size() > 0) {
                                        allComments.addAll(result.postInfo.commentList);
                                        // The offset grows by the number received and becomes the
                                        // next page's offset. Example: if LIMIT_CNT is 20, a full
                                        // page of 20 moves 0 to 20 and leaves load-more on, while
                                        // a following page of 7 moves 20 to 27 and shows the
                                        // finished footer.
                                        mOffset += result.postInfo.commentList.size();
                                        refreshCommentList();
                                        if (result.postInfo.commentList.size() < LIMIT_CNT) {
                                            commentAdapter.showLoadFinish();
                                        }
                                    } else {
                                        // No comments on the first page turns load-more off and
                                        // hides the footer; none on a later page just marks the
                                        // end.
                                        if (mOffset == 0) {
                                            commentAdapter.enableLoadMore(false);
                                            commentAdapter.hideAll();
                                        } else {
                                            commentAdapter.showLoadFinish();
                                        }
                                    }

                                    hideLoadingPager();
                                } else {
                                    // Status 1 without a post shows error 997; the error view
                                    // replaces the screen only on the first page, so a failed
                                    // load-more keeps the list.
                                    ErrorMessages.showError(mContext, 997);
                                    if (mOffset == 0) {
                                        showErrorView();
                                    }
                                }
                            } else {
                                // On a non-1 status the server's error code is shown. Code 23007
                                // also closes the screen after a delay, leaving time for the
                                // message.
                                ErrorMessages.showError(mContext, result.errorCode);
                                if (mOffset == 0) {
                                    showErrorView();
                                }
                                if (23007 == result.errorCode) {
                                    scheduleFinish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The footer shows the load error, and the full error view appears only on
                        // a first-page failure.
                        commentAdapter.showLoadError();
                        ErrorMessages.showError(mContext, errorCode);

                        if (mOffset == 0) {
                            showErrorView();
                        }
                    }
                });
    }

    /**
     * Declared to throw Exception to match Consumer.accept, which the timer lambda calls it from.
     */
    private void onDelayFinish(Long aLong) throws Exception {
        finish();
    }

    private void scheduleFinish() {
        // A one-shot 1500 ms timer on the main thread calls finish; the subscription is not
        // stored.
        Observable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) (l) -> {

            onDelayFinish(l);
        });
    }

    /**
     * Requires a loaded post and a login. The icon is flipped from the current isLike before the
     * request, while postDetail itself changes only when a matching CommonLikeResult event
     * arrives.
     */
    private void onPostLikeClick(ImageView view) {
        if (postDetail != null && IntentNavigator.getInstance().checkIsLogin(mContext)) {
            boolean isLiked = postDetail.isLike == 1;
            view.setSelected(!isLiked);
            ViewAnimator.startScaleAnimation(view);
            likePost();
        }
    }

    /**
     * Sends postDetail.id, which the first page set to postId.
     */
    private void likePost() {
        if (postDetail != null) {
            requestUtils.likePost(postDetail.id);
        }
    }

    /**
     * Flips the selected state from the stored isLike without changing the comment; a bad position
     * is caught and printed.
     */
    private void updateCommentLikeState(int position, View view) {
        try {
            CommonCommentInfo commentInfo = visibleComments.get(position);
            if (commentInfo.isLike == 1) {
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
        if (postDetail != null) {
            CommonCommentInfo comment = visibleComments.get(position);
            // The callback keeps the comment object from the time of the tap, writes the server's
            // like state and count back into it and refreshes the row it is in now.
            requestUtils.likeComment(comment.id, 2, (isLike, likeCount, errMsg) -> {
                onLikeCommentResult(comment, position, isLike, likeCount, errMsg);
            });
        }
    }

    /**
     * visibleComments.indexOf finds the comment's current row, since inserts or deletes may have
     * shifted it. If it is no longer listed, the object is still updated but no row is refreshed.
     */
    private void onLikeCommentResult(CommonCommentInfo comment, int position, int isLike, int likeCount, String errMsg) {
        LogUtil.info(TAG, "----->requestLikePost callback: " + isLike + ", " + likeCount + ", " + errMsg);
        comment.isLike = isLike;
        comment.likeNum = likeCount;
        int current = visibleComments.indexOf(comment);
        if (current >= 0) commentAdapter.notifyContentItemChanged(current);
    }

    /**
     * The id is read before the request so the callback can find the comment by id; a bad position
     * throws here and is caught.
     */
    private void deleteComment(int position) {
        try {
            String id = visibleComments.get(position).id;
            requestUtils.deleteComment(postId, id, position, 2,
                    (removedPosition)-> {onCommentDeleted(id, removedPosition);});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by id rather than trusting the callback's position. The id joins deletedCommentIds
     * even if the row is gone, so later rebuilds keep it hidden. The count drops by one, e.g. 3 to
     * 2.
     */
    private void onCommentDeleted(String commentId, int position) {
        try {
            int index = -1;
            for (int i = 0; i < visibleComments.size(); i++) {
                if (TextUtils.equals(commentId, visibleComments.get(i).id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                visibleComments.remove(index);
            }
            deletedCommentIds.add(commentId);
            if (index >= 0) {
                commentAdapter.notifyContentItemRemoved(index);
            }
            commentAdapter.notifyDataSetChanged();
            postDetail.commentNum--;
            updateCommentCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deletePost(String postId) {
        try {
            // Sends the id with type 0; the callback closes the screen.
            requestUtils.deletePost(postId, 0, (error) -> { onPostDeleted(error); });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostDeleted(int error) {
        try {
            // Runs without reading the error value, showing the success toast and finishing.
            ToastUtils.showToastRes(mContext, R.string.delete_success);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadPost() {
        // Resetting the offset and cursor makes the next response take the first-page path.
        mOffset = 0;
        mCursor = 0;
        loadPostDetail();
    }

    private void showShareMenu() {
        if (postDetail != null) {
            if (shareDialog == null) {
                // The option set passed to the dialog (83 or 71) depends on whether the user wrote
                // the post.
                if (isOwnPost) {
                    shareDialog = new ShareDialog(mContext, shareOptionListener, 83);
                } else {
                    shareDialog = new ShareDialog(mContext, shareOptionListener, 71);
                }
                shareHelper =  new ShareHelper(this);
            }
            shareDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        reloadPost();
    }

    @Override
    public void onLoadMore() {
        try {
            // Skipped while a refresh is running, so two requests never advance mOffset at once,
            // and skipped once the activity is finishing.
            if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                loadPostDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getImageViewAt(int position) {
        // Only a PicPostView can return an image by index; any other post view gives null, and the
        // transition keeps its default mapping.
        if (postView != null && postView instanceof PicPostView) {
            return ((PicPostView)postView).getImageViewAtPosition(position);
        } else {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowUserResult result) {
        // postView is non-null here because postDetail is set only on the path that calls
        // bindPostDetail; the whole post view is rebound with the new follow state.
        if (postDetail != null && postDetail.authorId.equals(result.followUserId)) {
            postDetail.isFollow = result.isFollow;
            postView.bindData(mContext, postDetail, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(CommonLikeResult result) {
        // Only events with likeType 2 whose target matches this post's id update the stored like
        // count and state.
        if (!isFinishing() && result.likeType == 2 &&
                postDetail != null && result.targetId.equals(postDetail.id)) {
            LogUtil.info(TAG, "----->like result: " + result);
            postDetail.likeNum = result.likeNum;
            postDetail.isLike = result.isLike;
            updateLikeState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommonCommentInfo comment) {
        // Only comments with commentType 2 aimed at this postId are inserted, once the post has
        // loaded.
        if (!isFinishing() && comment.commentType == 2 &&
                postDetail != null && postId.equals(comment.targetId)) {
            addComment(comment);
        }
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
///Comment Menu box

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Every context menu in the recycler offers delete, but onItemClicked opens it only for
        // the user's own comments.
        inflater.inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items other than delete go to the superclass.
        if (item.getItemId() != R.id.menu_delete) {
            return super.onContextItemSelected(item);
        }
        ContextMenuRecyclerView.RecyclerViewContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
        try {
            // info.position counts the header; getDataPosition converts it to an index into
            // visibleComments.
            int adapterPosition = commentAdapter.getDataPosition(info.position);
            LogUtil.info(TAG, "----->delete position: " + info.position);
            LogUtil.info(TAG, "----->dataPosition: " + adapterPosition);
            deleteComment(adapterPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Positions passed to these callbacks are indices into visibleComments.
     */
    private CommonCommentAdapter.CommentActionListener commentItemListener =
            new CommonCommentAdapter.CommentActionListener() {
        @Override
        public void onItemClicked(int position, View view) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            CommonCommentInfo comment = visibleComments.get(position);
            // Tapping one's own comment opens the delete menu; tapping anyone else's opens a reply
            // to it.
            if (currentUserId.equalsIgnoreCase(comment.userId)) {
                view.showContextMenu();
            } else {
                openCommentWriter(comment);
            }
        }

        @Override
        public void onLikeClicked(int position, View view) {
            LogUtil.info(TAG, "----->onClickLike: " + position);
            // After the login check, the icon flips first and the request follows; the result
            // arrives in onLikeCommentResult.
            if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                updateCommentLikeState(position, view);
                likeComment(position);
            }
        }

        @Override
        public void onUserClicked(int position) {
            LogUtil.info(TAG, "----->onClickPortrait: " + position);
            CommonCommentInfo commentInfo = visibleComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.userId);
        }

        @Override
        public void onReplyClicked(int position) {
            LogUtil.info(TAG, "----->onClickReplyUser: " + position);
            CommonCommentInfo commentInfo = visibleComments.get(position);
            // Opens the home page of discussUserId rather than the comment's own author.
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.discussUserId);
        }
    };

////////////////////////////////////////////////////////////////////////////////////////////////////
///More Options Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen; every item still falls through to the superclass call
                // below.
                finish();
                break;
            case R.id.menu_more:
                showShareMenu();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//Share Dialog event

    private ShareDialog.ShareActionListener shareOptionListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareTarget) {
            shareHelper.sharePost(postDetail, shareTarget);
        }

        @Override
        public void onOptionClick(int optionTyp) {
            switch (optionTyp) {
                case 4:
                    // Reporting needs a non-empty post id and uses report type 1.
                    if (postDetail != null && !TextUtils.isEmpty(postDetail.id)) {
                        IntentNavigator.getInstance().openReport(mContext, 1, postDetail.id);
                    }
                    break;
                case 2:
                    // Copies the link that shareHelper builds for the post.
                    AppUtils.copyToClipboard(mContext, shareHelper.getPostShareUrl(postDetail));
                    break;
                case 64:
                    IntentNavigator.getInstance().sharePost(mContext, postDetail);
                    break;
                case 16:
                    LogUtil.info(TAG, "----->onClickDelete");
                    DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.my_post_delete_hint));
                    builder.setConfirmCallback(new ConfirmCallback() {
                        @Override
                        public boolean onConfirm() {
                            // Reads postDetail.id when the user confirms, not when the dialog was
                            // built.
                            deletePost(postDetail.id);
                            return true;
                        }
                    });
                    showInfoDialog(builder.build());
                    break;
                default:
                    break;
            }
        }
    };

////////////////////////////////////////////////////////////////////////////////////////////////////
//Share Element Callback
    /**
     * 返回时将共享元素映射到当前选中位置的图片
     */
    private final SharedElementCallback sharedElementCallback = new SharedElementCallback() {

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Acts only when returning with results from another screen. If the returned image
            // index differs from the starting one, the mapping switches to the image view now at
            // that index. Example: start 0, selection 2 maps image 2 under its own transition
            // name. reenterArgs is then nulled, so later transitions keep the default mapping.
            if (reenterArgs != null) {
                int startPosition = reenterArgs.getInt("start_position", 0);
                int imagePosition = reenterArgs.getInt("selection", 0);
                LogUtil.info(TAG, "----->startPosition: " + startPosition + ", imagePosition: " + imagePosition);
                if (startPosition != imagePosition) {
                    View view = getImageViewAt(imagePosition);
                    if (view != null) {
                        // Map the first shared element name to the child ImageView.
                        names.clear();
                        names.add(ViewCompat.getTransitionName(view));
                        sharedElements.clear();
                        sharedElements.put(ViewCompat.getTransitionName(view), view);
                    }
                }
                reenterArgs = null;
            }
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
                                       List<View> sharedElementSnapshots) {
            super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
            // Each mapped view is set visible once the transition ends.
            for (View sharedElement : sharedElements) {
                sharedElement.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (postView != null) {
                // postView is non-null only after a post was bound, so the rebind uses the loaded
                // postDetail; any exception is printed.
                postView.bindData(mContext, postDetail, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // save the returned shared element positions
        if (resultCode == RESULT_OK && data != null) {
            // The extras are copied into a new Bundle and held until the return transition maps
            // its shared elements.
            reenterArgs = new Bundle(data.getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, which also runs when initViews finishes early for a
        // missing id.
        EventBus.getDefault().unregister(this);
    }

}
