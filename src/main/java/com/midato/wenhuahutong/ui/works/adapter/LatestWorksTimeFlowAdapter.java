/*
 * Lays out a time-grouped grid in which each list entry is either a date header or a single work
 * cover. Header entries (isHeader) get view type 4, span the whole row of the GridLayoutManager
 * and show the section date. Other entries keep the base type and span and show a cover. Every
 * cover cell is a square of side itemSize, computed once in the constructor from the screen width,
 * the column count and a gap dimension.
 */
package com.midato.wenhuahutong.ui.works.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.model.temp.LatestWorksSectionInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class LatestWorksTimeFlowAdapter extends BaseLoadMoreAdapter<LatestWorksSectionInfo, BaseAdapter.BaseViewHolder> {

    /**
     * Side length in pixels of each square cover cell. It is fixed at construction, so a later
     * change of screen width or column count is not reflected.
     */
    private int itemSize;

    public LatestWorksTimeFlowAdapter(Context context, List<LatestWorksSectionInfo> mData, int columnCount, LoadMoreListener loadMoreListener) {
        this(context, mData, columnCount, null, loadMoreListener);
    }

    public LatestWorksTimeFlowAdapter(Context context, List<LatestWorksSectionInfo> mData, int columnCount, View headView, LoadMoreListener loadMoreListener) {
        super(context, mData, headView, loadMoreListener);
        // Subtracts two gap units for each of columnCount + 1 gutters, then splits the rest
        // evenly. For example, a 1080 px screen, a 5 px gap unit and 3 columns give (1080 - 5*2*4)
        // / 3 = 1040 / 3 = 346 px, with the remainder lost to integer division.
        itemSize = (App.getInstance().getSessionManager().getScreenWidth() - (mContext.getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit) * 2 * (columnCount + 1))) / columnCount;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Headers take view type 4, the value both initViewHolder and getContentViewLayout check
        // for.
        if (mDataList.get(getRealPosition(position)).isHeader) {
            return 4;
        } else {
            return super.getContentItemViewType(position);
        }
    }

    @Override
    public BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        if (viewType == 4) {
            return new TimeHeaderViewHolder(view, isContentType);
        } else {
            return new WorkCoverViewHolder(view, isContentType);
        }
    }

    @Override
    public int getGridManagerSpan(GridLayoutManager layoutManager, int position) {
        if (mDataList.get(getRealPosition(position)).isHeader) {
            // A header spans all columns, so each date starts its own row.
            return layoutManager.getSpanCount();
        } else {
            return super.getGridManagerSpan(layoutManager, position);
        }
    }

    @Override
    public int getContentViewLayout(int viewType) {
        if (viewType == 4) {
            return R.layout.item_latest_works_time_section;
        } else {
            return R.layout.item_latest_works_time_flow;
        }
    }

    class TimeHeaderViewHolder extends BaseAdapter.BaseViewHolder {

        TextView timeView;

        public TimeHeaderViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            // The section layout's root view is used directly as the TextView, so that layout's
            // root must be one.
            timeView = (TextView) itemView;
        }

        @Override
        public void bindData(int position) {
            LatestWorksSectionInfo info = mDataList.get(position);
            // timeStamp is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
            // so large second values do not overflow int.
            timeView.setText(TimeUtils.formatDate(info.timeStamp * 1000L));
        }
    }

    class WorkCoverViewHolder extends BaseAdapter.BaseViewHolder {

        ImageView coverView;

        public WorkCoverViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Setting both width and height to itemSize makes each cover cell square whatever the
            // image's shape.
            params.width = itemSize;
            params.height = itemSize;
            itemView.setLayoutParams(params);
            coverView = (ImageView) itemView.findViewById(R.id.item_latest_works_time_flow_cover);
        }

        @Override
        public void bindData(final int position) {
            LatestWorksSectionInfo sectionInfo = mDataList.get(position);
            WorksInfo info = sectionInfo.worksInfo;
            // The cover URL is kept in the view's tag, and a rebind with the same URL skips the
            // reload. A fresh view has no tag, and String.valueOf turns that into "null", so its
            // first bind loads.
            if (!String.valueOf(coverView.getTag()).equals(info.cover)) {
                coverView.setTag(info.cover);
                ColorDrawable placeColor;
                // All-zero RGB is treated as no color, and the app background color becomes the
                // placeholder instead.
                if (info.colorR == 0 && info.colorG == 0 && info.colorB == 0) {
                    placeColor = new ColorDrawable(mContext.getResources().getColor(R.color.base_bg_color));
                } else {
                    placeColor = new ColorDrawable(AppUtils.getColor(mContext, info.colorR, info.colorG, info.colorB));
                }
                ImageLoader2.Companion.getInstance().loadImage(mContext,
                        AppUtils.removeThumbSuffix(info.cover), coverView, placeColor);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id marks a slot rather than a particular work.
        return position;
    }
}
