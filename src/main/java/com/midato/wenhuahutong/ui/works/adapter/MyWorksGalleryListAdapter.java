/*
 * Lists work galleries followed by one extra tile for creating a new gallery. getItemCount adds
 * one slot to the base count. getContentItemViewType gives that slot view type 3, which maps to
 * the create layout and CreateViewHolder, while every other content slot is a gallery row of type
 * 2. Taps on either kind go to the GalleryActionListener set through setListener and are ignored
 * while none is set.
 */
package com.midato.wenhuahutong.ui.works.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class MyWorksGalleryListAdapter extends BaseLoadMoreAdapter<WorksGalleryInfo, BaseAdapter.BaseViewHolder> {
    private GalleryActionListener listener;

    public MyWorksGalleryListAdapter(Context context, List<WorksGalleryInfo> mData, LoadMoreListener loadMoreListener) {
        super(context, mData, loadMoreListener);
    }

    @Override
    public int getContentItemViewType(int position) {
        int dataCount = super.getDataCount();
        // The create tile sits just past the last data item, one slot later if a header takes slot
        // 0. With 4 galleries and no header it is position 4; with a header it is position 5.
        if (position == (hasHeader() ? dataCount + 1 : dataCount)) {
            return 3;
        }
        return 2;
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        if (viewType == 3) {
            return new CreateViewHolder(view, isContentType);
        }
        return new GalleryViewHolder(view, isContentType);
    }

    @Override
    public int getItemCount() {
        // One slot more than the base count makes room for the create tile.
        return super.getItemCount() + 1;
    }

    public void setListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        if (viewType == 3) {
            return R.layout.item_works_gallery_create_list;
        }
        return R.layout.item_works_gallery_list;
    }

    class CreateViewHolder extends BaseAdapter.BaseViewHolder {

        public CreateViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        /**
         * The create tile has no child views to look up.
         */
        @Override
        public void initView(View itemView) {

        }

        @Override
        public void bindData(int position) {
            // The tap reports only that creation was asked for; no position is passed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCreateClicked();
                    }
                }
            });
        }
    }

    class GalleryViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverView;
        TextView titleView, countView;

        public GalleryViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverView = itemView.findViewById(R.id.item_works_gallery_cover);
            titleView = itemView.findViewById(R.id.item_works_gallery_title);
            countView = itemView.findViewById(R.id.item_works_gallery_count);
        }

        @Override
        public void bindData(final int position) {
            WorksGalleryInfo info = mDataList.get(position);
            // An empty or null cover falls back to the bundled default picture.
            if (!TextUtils.isEmpty(info.cover)) {
                ImageLoader2.Companion.getInstance().loadCover(mContext, info.cover, coverView);
            } else {
                coverView.setImageResource(R.drawable.work_gallery_defaultpic);
            }
            titleView.setText(info.title);
            // The count text is the works_gallery_count_text format filled with worksNum.
            countView.setText(mContext.getString(R.string.works_gallery_count_text, info.worksNum));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position, v);
                }
            });
        }

        private void onItemClicked(int position, View view) {
            if (listener != null) {
                listener.onItemClicked(position);
            }
        }
    }

    public interface GalleryActionListener {
        void onCreateClicked();

        void onItemClicked(int position);
    }
}
