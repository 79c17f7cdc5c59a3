/*
 * Feeds a RecyclerView grid of works galleries in which every cell is a square sized from the
 * screen width. When the list belongs to the viewer (isMine), an extra create cell sits at the
 * first content position, so the item count and the mapping between adapter positions and data
 * indexes are each shifted by one. Gallery cells show cover, title and works count and report taps
 * through OnGalleryActionListener, which the host supplies with setListener; the create cell
 * reports its tap separately.
 */
package com.midato.wenhuahutong.ui.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.List;

/**
 * 作品集列表
 */
public class ProfileWorksGalleryAdapter extends BaseAdapter<WorksGalleryInfo, BaseAdapter.BaseViewHolder> {

    /**
     * Side length in pixels shared by both holder types; it is set in the constructor, before any
     * holder exists.
     */
    private int itemHeight;
    private boolean isMine;

    private OnGalleryActionListener listener;

    public ProfileWorksGalleryAdapter(Context context, List<WorksGalleryInfo> dataList, boolean isMine) {
        super(context, dataList);
        calculateItemHeight(context);
        this.isMine = isMine;
    }

    /**
     * Fits two columns between three horizontal margins (left, middle, right). Example: a width of
     * 1080 px and a margin of 32 px give (1080 - 96) / 2 = 492 px, and the height is set to the
     * same value so the cell is square.
     */
    private void calculateItemHeight(Context context) {
        int itemWidth = (context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 3) / 2;
        itemHeight = itemWidth;
    }

    @Override
    public int getContentItemViewType(int position) {
        // The create cell takes the first slot after the header: position 1 when hasHeader() is
        // true, otherwise 0. View type 3 is the value that initViewHolder and getContentViewLayout
        // check to build the create cell.
        int createPosition = hasHeader() ? 1 : 0;
        LogUtil.info("----->position: " + position + ", createPosition: " + createPosition + ", isMyself: " + isMine);
        if (isMine && position == createPosition) {
            return 3;
        }
        return TYPE_ITEM;
    }

    @Override
    protected ProfileWorksGalleryAdapter.BaseViewHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        if (viewType == 3) {
            return new ProfileWorksGalleryAdapter.CreateItemViewHolder(itemView, isContentType);
        }
        return new WorksItemViewHolder(itemView, isContentType);
    }

    @Override
    public int getItemCount() {
        // The create cell has no entry in the data list, so the owner sees one more item than the
        // base count.
        int count = super.getItemCount();
        return isMine ? count + 1 : count;
    }

    @Override
    public int getDataPosition(int pos) {
        // Removes the create-cell offset so adapter positions map back to data indexes;
        // getRealPosition adds the same 1 back, and the two must stay in step.
        int position = super.getDataPosition(pos);
        return isMine ? position - 1 : position;
    }

    @Override
    public int getRealPosition(int dataId) {
        int position = super.getRealPosition(dataId);
        return isMine ? position + 1 : position;
    }

    public void setListener(OnGalleryActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        if (viewType == 3) {
            return R.layout.item_works_gallery_create_grid;
        }
        return R.layout.item_works_gallery_grid;
    }

    class CreateItemViewHolder extends BaseViewHolder {

        public CreateItemViewHolder(View view, boolean isContentType) {
            super(view, isContentType);
        }

        /**
         * Only the height is forced; the width comes from the grid layout.
         */
        @Override
        public void initView(View view) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(int position) {
            itemView.setOnClickListener(this::onCreateClick);
        }

        private void onCreateClick(View view) {
            if (listener != null) {
                listener.onCreateClick();
            }
        }
    }

    class WorksItemViewHolder extends BaseViewHolder {

        ImageView coverView;
        TextView titleView;
        TextView countView;

        public WorksItemViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            coverView = (ImageView) view.findViewById(R.id.item_works_gallery_cover);
            titleView = (TextView) view.findViewById(R.id.item_works_gallery_title);
            countView = (TextView) view.findViewById(R.id.item_works_gallery_count);
            // Uses the same square height as the create cell so both kinds of cell line up in the
            // grid.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(int position) {
            WorksGalleryInfo info = mDataList.get(position);
            // An empty cover shows the bundled placeholder instead of starting a load.
            if (!TextUtils.isEmpty(info.cover)) {
                ImageLoader2.getInstance().loadImage(mContext, info.cover, coverView);
            } else {
                coverView.setImageResource(R.drawable.work_gallery_defaultpic);
            }
            titleView.setText(info.title);
            countView.setText(mContext.getString(R.string.works_gallery_count_text, info.worksNum));

            // The click listener is set on every bind, so the captured position always matches the
            // row currently bound.
            itemView.setOnClickListener(view -> onItemClick(position, view));
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    /**
     * Implemented by the host; onItemClick receives the position that was passed to bindData.
     */
    public interface OnGalleryActionListener {

        void onItemClick(int position);

        void onCreateClick();
    }
}
