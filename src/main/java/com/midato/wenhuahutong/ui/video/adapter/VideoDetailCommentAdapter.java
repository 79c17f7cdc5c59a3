/*
 * Lists the comments on a video, one row per VideoCommentInfo in the item_video_detail_comment
 * layout. The constructor hands an empty-state view to BaseAdapter along with the list. Each
 * CommentHolder finds its views once in initView. bindData then shows the user badge, portrait,
 * star rating, nickname, formatted comment time and the comment text.
 */
package com.midato.wenhuahutong.ui.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.VideoCommentInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

/**
 * 视频评论列表
 */
public class VideoDetailCommentAdapter extends BaseAdapter {

    public VideoDetailCommentAdapter(Context context, List list, View emptyView) {
        super(context, list, emptyView);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_video_detail_comment;
    }

    @Override
    protected CommentHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        return new CommentHolder(itemView, isContentType);
    }

    /**
     * One comment row; its six view fields are filled in initView and read on every bindData call.
     */
    class CommentHolder extends BaseViewHolder {
        TextView nameTv;
        TextView contentTv;
        RatingBar ratingBar;
        TextView timeTv;
        ImageView portraitIv, typeIcon;

        public CommentHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            ratingBar = (RatingBar) view.findViewById(R.id.rating_view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_view);
            contentTv = (TextView) view.findViewById(R.id.content);
            portraitIv = (ImageView) view.findViewById(R.id.portrait);
            typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        }

        @Override
        public void bindData(int position) {
            // Every entry must be a VideoCommentInfo, or the cast throws ClassCastException.
            VideoCommentInfo commentInfo = (VideoCommentInfo) mDataList.get(position);
            // The badge is chosen from both the user type and the user id, not from the type
            // alone.
            ImageUtils.showUserBadge(typeIcon,commentInfo.userType,commentInfo.userId);
            ImageLoader2.Companion.getInstance().loadPortrait(mContext, commentInfo.portrait, portraitIv);
            // The star count is shown directly as the RatingBar value.
            ratingBar.setRating(commentInfo.star);
            nameTv.setText(commentInfo.nickName);
            timeTv.setText(TimeUtils.formatTime(commentInfo.commentTime));
            // A comment with null or empty text hides the text view completely, so a rating-only
            // comment leaves no blank line.
            if (TextUtils.isEmpty(commentInfo.content)) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setText(commentInfo.content);
                // Visibility is set back to VISIBLE because the same holder may be bound again to
                // another comment. Without this, a view hidden for an earlier empty comment would
                // stay hidden.
                contentTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
