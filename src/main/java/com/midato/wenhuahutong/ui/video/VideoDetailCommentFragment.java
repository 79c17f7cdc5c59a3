/*
 * Shows a video's comments as a paged list under a header that holds the current user's own rating
 * and comment, and lets the user post or edit that comment. createContentView inflates and binds
 * the view. onViewCreated then builds the header and adapter and requests the first page, and the
 * scroll listener requests each later page through loadComments. The first page also supplies
 * myCommentInfo and commentCount, which updateHeader renders. A successful submit rewrites
 * myCommentInfo locally and moves it to the top of commentList instead of reloading the list.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;
import com.midato.wenhuahutong.model.VideoCommentInfo;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CommentVideoParams;
import com.midato.wenhuahutong.network.gsonbean.params.VideoCommentListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.VideoCommentListResult;
import com.midato.wenhuahutong.ui.video.adapter.VideoDetailCommentAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

public class VideoDetailCommentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header views, looked up in createHeaderView; they stay null until setupRecyclerView has run,
     * so updateHeader must not be called before that.
     */
    private RatingBar ratingBar;
    private Button submitButton;
    private TextView contentTextView;
    private LinearLayout timeEditContainer;
    private TextView timeTextView;
    private LinearLayout editContainer;
    private TextView countTextView;

    /**
     * The user's own comment taken from the first page, or null when they have none; submitComment
     * creates or overwrites it, and whether it is null decides which header state updateHeader
     * shows.
     */
    private VideoCommentInfo myCommentInfo;
    /**
     * Total shown in the header; set from the first page and raised by one only when a first
     * comment is posted, not on an edit.
     */
    private int commentCount;
    private VideoDetailInfo videoDetailInfo;

    private ArrayList<VideoCommentInfo> commentList = new ArrayList<>();
    private VideoDetailCommentAdapter commentAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;

    /**
     * Paging trigger: each load-more callback requests the next page at the current mOffset, and
     * any exception thrown while starting the request is printed rather than propagated.
     */
    private OnRecyclerScrollListener scrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                loadComments();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the video under the key that setupRecyclerView reads back, so a recreated fragment
     * gets the same video.
     */
    public static VideoDetailCommentFragment newInstance(VideoDetailInfo info) {

        Bundle args = new Bundle();
        args.putParcelable("video_info", info);

        VideoDetailCommentFragment fragment = new VideoDetailCommentFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_recyclerview, container, false);
        // Must happen before onViewCreated, which uses mRecyclerView; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    /**
     * Reads the video from the arguments set by newInstance, builds the header before the adapter
     * because the adapter takes it in its constructor, and then loads the first page.
     */
    private void setupRecyclerView() {
        Bundle bundle = getArguments();
        videoDetailInfo = bundle.getParcelable("video_info");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(scrollListener);

        View header = createHeaderView();
        commentAdapter = new VideoDetailCommentAdapter(mContext, commentList, header);
        mRecyclerView.setAdapter(commentAdapter);

        loadComments();
    }

    /**
     * Inflates the header with mRecyclerView as parent for layout params without attaching it,
     * caches its child views in fields, and routes both the submit button and the edit area to
     * onClick.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_video_detail_comment, mRecyclerView, false);

        ratingBar = header.findViewById(R.id.header_video_detail_comment_star_rb);
        submitButton = header.findViewById(R.id.header_video_detail_comment_btn);
        contentTextView = header.findViewById(R.id.header_video_detail_comment_content_tv);
        timeEditContainer = header.findViewById(R.id.header_video_detail_comment_time_edit_container_ll);
        timeTextView = header.findViewById(R.id.header_video_detail_comment_time_tv);
        editContainer = header.findViewById(R.id.header_video_detail_comment_edit_ll);
        countTextView = header.findViewById(R.id.header_video_detail_comment_cnt_tv);

        submitButton.setOnClickListener(this);
        editContainer.setOnClickListener(this);

        return header;
    }

    /**
     * Switches the header between two states: with a comment it shows the comment's stars, its
     * text only when non-empty and its formatted time, and hides the submit button; without one it
     * resets the stars to 0, shows the submit button and hides text and time.
     */
    private void updateHeader() {
        VideoCommentInfo info = myCommentInfo;
        if (info != null) {
            ratingBar.setRating(info.star);
            submitButton.setVisibility(View.GONE);

            if (TextUtils.isEmpty(myCommentInfo.content)) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(myCommentInfo.content);
            }
            timeEditContainer.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtils.formatTime(myCommentInfo.commentTime));
        } else {
            ratingBar.setRating(0);
            submitButton.setVisibility(View.VISIBLE);
            contentTextView.setVisibility(View.GONE);
            timeEditContainer.setVisibility(View.GONE);
        }

        // The count line is colored gray from character index 4 to the end, so the first four
        // characters keep the default color.
        String count_str = getString(R.string.video_detail_comment_count, commentCount);
        SpannableString ss = new SpannableString(count_str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray));
        ss.setSpan(span, 4, count_str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        countTextView.setText(ss);
    }

    // Puts my comment at the top of the list, swapping it there if it is already present
    private void insertMyComment() {
        boolean has = false;
        if (commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                VideoCommentInfo info = commentList.get(i);
                // Matches by userId: the old own entry at i is overwritten by the previous first
                // item and the new comment takes index 0, so [A, B, mine-old, C] becomes
                // [mine-new, B, A, C]; when i is 0, both sets land on index 0.
                if (info.userId.equals(myCommentInfo.userId)) {
                    commentList.set(i, commentList.get(0));
                    commentList.set(0, myCommentInfo);
                    commentAdapter.notifyContentItemChanged(i);
                    commentAdapter.notifyContentItemChanged(0);
                    has = true;
                    break;
                }
            }
        }
        // No matching entry, which includes an empty list: the comment is prepended and the whole
        // adapter refreshed, shifting every later item by one.
        if (!has) {
            commentList.add(0, myCommentInfo);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page of LIMIT_CNT comments starting at mOffset. A page at offset 0 also
     * replaces myCommentInfo, commentCount and the whole list, while later pages are appended.
     * mOffset grows by the number of comments actually received, so after two pages of 10 it is
     * 20; an empty page leaves it unchanged.
     */
    private void loadComments() {
        VideoCommentListParams params = new VideoCommentListParams(getRequestTag());
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.videoId = videoDetailInfo.id;

        CommonRequest request = new CommonRequest<VideoCommentListResult>(mContext);
        request.requestGet(params, VideoCommentListResult.class, new ResponseCallback<VideoCommentListResult>() {
            @Override
            public void onSuccess(VideoCommentListResult result) {
                hideLoadingPager();
                // Status 1 counts as success; any other status shows the server's error code and
                // the error view.
                if (result.status == 1) {
                    if (mOffset == 0) {
                        myCommentInfo = result.myCommentInfo;
                        commentCount = result.commentCount;
                        if (!getActivity().isFinishing()) {
                            updateHeader();
                        }
                    }

                    ArrayList<VideoCommentInfo> list = result.videoCommentList;
                    if (list != null && list.size() > 0) {
                        if (mOffset == 0) {
                            commentList.clear();
                            commentList.addAll(list);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            commentList.addAll(list);
                            // The list index of the first new item is turned into an adapter
                            // position through getRealPosition before the range insert; for
                            // example, 10 existing plus 10 new comments gives list index 10.
                            int position = commentAdapter.getRealPosition(commentList.size() - list.size());
                            commentAdapter.notifyItemRangeInserted(position, list.size());
                        }
                        mOffset += list.size();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int id) {
               LogUtil.error(TAG, "----->onError: " + id);
               hideLoadingPager();
               ErrorMessages.showError(mContext, id);
               showErrorView();
            }
        });
    }

    /**
     * Passes myCommentInfo, which is null when there is no own comment, to the dialog; the
     * dialog's submit callback hands the dialog and the entered comment to submitComment.
     */
    private void showCommentDialog() {
        VideoCommentDialogFragment dialogFragment = VideoCommentDialogFragment.newInstance(myCommentInfo);
        dialogFragment.setListener(new VideoCommentDialogFragment.OnCommentSubmitListener() {
            @Override
            public void onSubmit(VideoCommentDialogFragment dialogFragment, VideoCommentInfo info) {
                submitComment(dialogFragment, info);
            }
        });
        dialogFragment.show(getFragmentManager(), TAG);
    }

    /**
     * Sends only videoId, content and star. On success the local myCommentInfo is rebuilt from the
     * current user's profile and the submitted values, not fetched again, so the header and list
     * change without a reload. On failure the dialog stays open.
     */
    private void submitComment(final VideoCommentDialogFragment dialogFragment, VideoCommentInfo info) {
        showProgressDialog();

        final CommentVideoParams params = new CommentVideoParams(getRequestTag());
        params.videoId = videoDetailInfo.id;
        params.content = info.content;
        params.star = info.star;

        CommonRequest request = new CommonRequest<>(mContext);
        request.requestGet(params, CommonResult.class, new ResponseCallback<CommonResult>() {

            @Override
            public void onSuccess(CommonResult result) {
                hideProgressDialog();
                if (result.status == 1) {
                    AppUtils.hideKeyboard(mContext, dialogFragment.getContentEditText());
                    dialogFragment.dismissAllowingStateLoss();

                    // Only a first comment raises the count; an edit reuses the existing object.
                    if (myCommentInfo == null) {
                        commentCount++;
                        myCommentInfo = new VideoCommentInfo();
                    }
                    myCommentInfo.userId = App.getInstance().getDataManager().getUserId();
                    myCommentInfo.nickName = App.getInstance().getDataManager().getNickName();
                    myCommentInfo.portrait = App.getInstance().getDataManager().getPortrait();
                    myCommentInfo.userType = App.getInstance().getDataManager().getUserType();

                    // Comment time is stored in whole seconds, e.g. 12345678 ms becomes 12345.
                    myCommentInfo.commentTime = System.currentTimeMillis()/1000;
                    myCommentInfo.content = params.content;
                    myCommentInfo.star = params.star;

                    updateHeader();
                    insertMyComment();

                    ToastUtils.showToast(mContext, getString(R.string.video_detail_comment_success));
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int id) {
                hideProgressDialog();
                ErrorMessages.showError(mContext, id);
            }
        });
    }

    /**
     * The submit button requires login, and for a video with a price above 0 whose isPurchase is
     * not 1 it shows error code 25002 instead of the dialog. The edit area opens the dialog
     * without these checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_video_detail_comment_btn:
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    if (videoDetailInfo.price > 0 && videoDetailInfo.isPurchase != 1) {
                        ErrorMessages.showError(mContext, 25002);
                    } else {
                        showCommentDialog();
                    }
                }
                break;
            case R.id.header_video_detail_comment_edit_ll:
                showCommentDialog();
                break;
        }
    }

    /**
     * Removes the scroll listener while mRecyclerView is still set, since unbind then clears that
     * field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        unbinder.unbind();
    }
}
