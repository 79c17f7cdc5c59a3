/*
 * Shows a load-more list of topic posts, one PostInfo from the shared data list per content row.
 * Each row shows the topic title, release date, a nickname, the post text, like and comment counts
 * and an optional cover image. The base load-more adapter asks getContentViewLayout for the row
 * layout and initViewHolder for a holder. The holder finds its views in initView and fills them in
 * bindData. Row taps, title taps and delete taps are passed as positions to an
 * OnTopicItemActionListener registered with setListener.
 */
package com.midato.wenhuahutong.ui.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class JoinTopicAdapter extends BaseLoadMoreAdapter {
    /**
     * Read once in the constructor, so every row shows the same nickname and a later change is not
     * seen by this adapter instance.
     */
    private String userNickname;
    /**
     * Null until setListener is called; bindData attaches click handlers only while it is
     * non-null, so a listener set later reaches only rows bound after that.
     */
    private OnTopicItemActionListener listener;

    public JoinTopicAdapter(Context context, List dataList, LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
        userNickname = App.getInstance().getDataManager().getNickName();
    }

    @Override
    public BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        // viewType is not used: every row, content or not, gets a JoinTopicViewHolder, and
        // isContentType is passed on to the base holder.
        return newViewHolder(view, viewType, isContentType);
    }

    public JoinTopicViewHolder newViewHolder(View view, int viewType, boolean isContentType) {
        return new JoinTopicViewHolder(view, isContentType);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        // One layout serves every content view type.
        return R.layout.item_join_topic;
    }

    public void setListener(OnTopicItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int pos) {
        // Each post keeps its id when rows above it are removed; the footer row after the posts
        // has none.
        return pos < mDataList.size() ? ((PostInfo) mDataList.get(pos)).id.hashCode() : RecyclerView.NO_ID;
    }

    class JoinTopicViewHolder extends BaseAdapter.BaseViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView nicknameTv;
        TextView contentTv;
        TextView countTv;
        View coverContainer;
        ImageView coverIv;
        ImageView playIcon;
        ImageView deleteBtn;

        public JoinTopicViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            titleTv = itemView.findViewById(R.id.item_join_topic_title_tv);
            timeTv = itemView.findViewById(R.id.item_join_topic_time_tv);
            nicknameTv = itemView.findViewById(R.id.item_join_topic_nickname_tv);
            contentTv = itemView.findViewById(R.id.item_join_topic_content_tv);
            countTv = itemView.findViewById(R.id.item_join_topic_count_tv);
            coverContainer = itemView.findViewById(R.id.item_join_topic_cover_container);
            coverIv = itemView.findViewById(R.id.item_join_topic_cover_iv);
            playIcon = itemView.findViewById(R.id.item_join_topic_play_icon);
            deleteBtn = itemView.findViewById(R.id.item_join_topic_delete_btn);
        }

        @Override
        public void bindData(final int position) {
            // The cast assumes every content position in the shared list holds a PostInfo.
            PostInfo info = (PostInfo) mDataList.get(position);

            titleTv.setText(mContext.getString(R.string.topic_title_format, info.topicTitle));
            timeTv.setText(TimeUtils.formatDate(info.releaseTime));
            nicknameTv.setText(mContext.getString(R.string.join_topic_item_name, userNickname));
            contentTv.setText(info.description);
            countTv.setText(mContext.getString(R.string.join_topic_item_count, info.likeNum, info.commentNum));
            //图片（多张图片只取第一张）或小视频封面
            if (info.picList != null && info.picList.size() > 0) {
                coverContainer.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(mContext, info.picList.get(0), coverIv);
                // The play icon marks a post with a video id; INVISIBLE rather than GONE keeps its
                // space in the layout.
                playIcon.setVisibility(TextUtils.isEmpty(info.videoId) ? View.INVISIBLE : View.VISIBLE);
            } else {
                // Holders are recycled, so both branches set the container's visibility; without
                // the else a text-only post could show the cover left by an earlier post.
                coverContainer.setVisibility(View.GONE);
            }

            if (listener != null) {
                // Each lambda captures the position passed to bindData and hands only that int to
                // the listener.
                itemView.setOnClickListener(v -> dispatchItemClick(position, v));
                titleTv.setOnClickListener(v -> dispatchTitleClick(position, v));
                deleteBtn.setOnClickListener(v -> dispatchDeleteClick(position, v));
            }
        }

        private void dispatchItemClick(int position, View v) {
            listener.onItemClick(position);
        }

        private void dispatchTitleClick(int position, View v) {
            listener.onTitleClick(position);
        }

        private void dispatchDeleteClick(int position, View v) {
            listener.onDeleteClick(position);
        }
    }

    /**
     * Every callback receives only the adapter position captured when the row was bound.
     */
    public interface OnTopicItemActionListener {
        void onItemClick(int position);

        void onDeleteClick(int position);

        void onTitleClick(int position);
    }
}
