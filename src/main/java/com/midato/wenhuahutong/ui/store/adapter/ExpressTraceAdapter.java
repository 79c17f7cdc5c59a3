/*
 * Shows a shipment's trace entries as a vertical timeline with the newest entry on top. The base
 * adapter, which takes an optional header view, supplies the list and the holders; bindData
 * reverses the index into mDataList. The top row gets red text, a red indicator and timeline type
 * 0. The bottom row gets type 3 and its connector line hidden, and the rows in between get type 1.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.custom.timelineview.RoundTimelineView;
import com.midato.wenhuahutong.model.TraceInfo;

import java.util.List;

/**
 * 物流时间线
 */
public class ExpressTraceAdapter extends BaseAdapter {

    public ExpressTraceAdapter(Context context, List dataList, View headerView) {
        super(context, dataList, headerView);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_express_trace;
    }

    @Override
    public ExpressTraceViewHolder initViewHolder(View view, int viewType, boolean isItem) {
        return new ExpressTraceViewHolder(view, isItem);
    }

    class ExpressTraceViewHolder extends BaseViewHolder {
        RoundTimelineView timelineView;
        TextView contentView;
        TextView timeView;
        View lineView;

        public ExpressTraceViewHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }

        @Override
        public void initView(View view) {
            timelineView = view.findViewById(R.id.timeline_view);
            contentView = view.findViewById(R.id.content_view);
            timeView = view.findViewById(R.id.time_view);
            lineView = view.findViewById(R.id.line_view);
        }

        @Override
        public void bindData(int position) {
            // 物流倒序显示
            int index = mDataList.size() - 1 - position;
            // With 4 entries, position 0 reads index 3 and position 3 reads index 0, so the list
            // is expected oldest first.
            TraceInfo traceInfo = (TraceInfo) mDataList.get(index);
            contentView.setText(traceInfo.content);
            timeView.setText(traceInfo.time);

            // Only the first row shown, the latest event, is drawn in red.
            if (position == 0) {
                contentView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            } else {
                contentView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
            }

            // Reset on every bind because holders are recycled; a holder that last showed the
            // bottom row would otherwise keep its line GONE.
            lineView.setVisibility(View.VISIBLE);
            // The first branch wins. With a single entry, position 0 is also the last, so it gets
            // type 0 and its line stays visible.
            if (position == 0) {
                timelineView.setTimelineType(0);
                timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.text_color_red));
            } else if(position == mDataList.size() - 1) {
                timelineView.setTimelineType(3);
                timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.time_line_indicator_color));
                lineView.setVisibility(View.GONE);
            } else {
                timelineView.setTimelineType(1);
                timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.time_line_indicator_color));
            }
            // Every row uses alignment 0.
            timelineView.setTimelineAlignment(0);
        }
    }
}
