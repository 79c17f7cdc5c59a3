/*
 * Lists topics in a load-more list, one TopicInfo per content row in item_topic_list. Each row
 * shows a cover, the formatted title, the post count, an optional hint icon and a closed tag.
 * initViewHolder returns a MyViewHolder for every view type. That holder finds its views in
 * initView and fills them from the shared data list in bindData.
 */
package com.midato.wenhuahutong.ui.topic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class TopicListAdapter extends BaseLoadMoreAdapter {

    public TopicListAdapter(Context context, List dataList, LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
    }

    @Override
    public BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return newViewHolder(view, viewType, isContentType);
    }

    public MyViewHolder newViewHolder(View view, int viewType, boolean isContentType) {
        return new MyViewHolder(view, isContentType);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_topic_list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row slot rather than the topic when items
        // are inserted or removed.
        return position;
    }

    public class MyViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverIv;
        TextView titleTv;
        TextView subtitleTv;
        ImageView hintIv;
        TextView closeTagTv;

        public MyViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverIv = itemView.findViewById(R.id.item_topic_cover_iv);
            titleTv = itemView.findViewById(R.id.item_topic_title_tv);
            subtitleTv = itemView.findViewById(R.id.item_topic_subtitle_tv);
            hintIv = itemView.findViewById(R.id.item_topic_hint_iv);
            closeTagTv = itemView.findViewById(R.id.item_topic_close_tag_tv);
        }

        @Override
        public void bindData(final int position) {
            // The cast assumes every content position holds a TopicInfo.
            TopicInfo info = (TopicInfo) mDataList.get(position);
            //封面
            String tag = (String) coverIv.getTag();
            // The cover URL is kept as the ImageView's tag, so rebinding a recycled holder to the
            // same cover skips the reload. Example: tag "a" with cover "a" skips the load; cover
            // "b" sets the tag to "b" and loads. A null cover always sets the tag and calls the
            // loader.
            if (info.cover == null || !info.cover.equals(tag)) {
                coverIv.setTag(info.cover);
                ImageLoader2.getInstance().loadImage(mContext, info.cover, coverIv);
            }
            //标题
            titleTv.setText(mContext.getString(R.string.topic_title_format, info.title));
            // postNum fills the topic_item_subtitle format string; isClose must be exactly 1 for
            // the closed tag to show.
            subtitleTv.setText(mContext.getString(R.string.topic_item_subtitle, info.postNum));
            //操作提示图标
            hintIv.setVisibility(info.isNeedShowHint ? View.VISIBLE : View.GONE);
            //结束标签
            closeTagTv.setVisibility(info.isClose == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
