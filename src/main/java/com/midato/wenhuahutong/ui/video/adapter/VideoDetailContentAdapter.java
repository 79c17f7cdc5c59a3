/*
 * Lists a video's chapters as numbered titles. The selected chapter is coloured red and the others
 * dark gray, and a trial tag appears on trial chapters when trial display is switched on. Callers
 * set selectedPosition and showTrial through the setters, and bindData reads both values. A change
 * therefore shows only after the affected rows are bound again.
 */
package com.midato.wenhuahutong.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.VideoChapterInfo;

import java.util.List;

public class VideoDetailContentAdapter extends BaseAdapter {
    public VideoDetailContentAdapter(Context context, List list, View emptyView) {
        super(context, list, emptyView);
    }
    /**
     * Defaults to 0, so the first chapter is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private boolean showTrial;//显示试看标识

    public void setShowTrial(boolean isShow) {
        showTrial = isShow;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_video_detail_content;
    }

    @Override
    protected ContentHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        return new ContentHolder(itemView,isContentType);
    }

    class ContentHolder extends BaseViewHolder{
        TextView titleTv,traitTv;

        public ContentHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            titleTv= (TextView) view.findViewById(R.id.item_video_detail_content_title_tv);
            traitTv= (TextView) view.findViewById(R.id.item_video_detail_content_trait_tv);
        }

        @Override
        public void bindData(int position) {
            VideoChapterInfo chapterInfo= (VideoChapterInfo) mDataList.get(position);
            // Numbering starts at 1: position 0 with title "Intro" is shown as "1. Intro".
            titleTv.setText((position+1)+". "+chapterInfo.title);
            titleTv.setTextColor(mContext.getResources().getColor(position == selectedPosition ? R.color.text_color_red:R.color.text_color_gray_dark));
            // The tag appears only when showTrial is true and isTrial equals 1; any other isTrial
            // value hides it.
            traitTv.setVisibility(showTrial && (chapterInfo.isTrial==1)?View.VISIBLE:View.GONE);
        }
    }
}
