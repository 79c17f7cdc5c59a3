/*
 * Renders collected works in a load-more list, choosing per row between a detailed works card and
 * a card that offers only a delete button. getContentItemViewType maps each item to view type 2 or
 * 4. initViewHolder and getContentViewLayout turn that type into a holder and a layout, so all
 * three must agree. Taps go back to the fragment through ItemActionListener with the row's adapter
 * position. A long-press on a works card opens the list's context menu.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;

class WorksCollectionAdapter extends BaseLoadMoreAdapter<WorksInfo, BaseAdapter.BaseViewHolder> {
    private ClassifyManager classifyManager = new ClassifyManager(mContext);
    /**
     * Null until setItemActionListener is called. Both holders check it before calling, so taps
     * before then are ignored.
     */
    private ItemActionListener itemActionListener;

    public interface ItemActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public WorksCollectionAdapter(Context context,
                            ArrayList<WorksInfo> list,
                            LoadMoreListener loadMoreListener) {
        super(context, list, loadMoreListener);
    }

    @Override
    public int getContentItemViewType(int position) {
        // getDataPosition turns the list position into the index used for mDataList.
        WorksInfo info = mDataList.get(getDataPosition(position));
        // works of type 1 use the regular item, all others the delete item
        if (info != null && info.type == 1) {
            // A work of type 1 gets type 2, which means a WorksViewHolder with item_collect_works.
            // A null entry or any other type gets 4, the delete card.
            return 2;
        }
        return 4;
    }

    @Override
    protected BaseViewHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        // Only 4 maps to the delete holder, and any other type gets the works holder.
        // getContentViewLayout below makes the same split, and the two must stay in step.
        if (viewType == 4) {
            return new DeleteViewHolder(itemView, isContentType);
        } else {
            return new WorksViewHolder(itemView, isContentType);
        }
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        if (viewType == 4) {
            return R.layout.item_works_delete;
        } else {
            return R.layout.item_collect_works;
        }
    }

    class WorksViewHolder extends BaseViewHolder {
        public ImageView cover;
        private TextView titleView;
        private TextView authorView;
        private TextView timeView;
        private TextView categoryView;
        private TextView likeNumView;
        private ImageView likeIcon;

        public WorksViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            cover = itemView.findViewById(R.id.img_view);
            titleView = itemView.findViewById(R.id.works_title);
            authorView = itemView.findViewById(R.id.author_name);
            timeView = itemView.findViewById(R.id.release_time);
            categoryView = itemView.findViewById(R.id.category);
            likeNumView = itemView.findViewById(R.id.like_num);
            likeIcon = itemView.findViewById(R.id.like_icon);
        }

        @Override
        public void bindData(final int position) {
            // Here position is used directly as the index into mDataList.
            WorksInfo info = mDataList.get(position);
            ImageLoader2.getInstance()
                    .loadImage(mContext, AppUtils.removeThumbSuffix(info.cover), cover);
            titleView.setText(info.title);
            authorView.setText(info.authorName);
            categoryView.setText(classifyManager.getCategoryName(info.category));
            likeNumView.setText(mContext.getString(R.string.like_num_format, AppUtils.formatCount(info.likeNum)));
            String time = TimeUtils.formatTime(info.releaseTime);
            timeView.setText(time);
            // Both branches are needed because holders are reused: without the else, a liked row's
            // selected icon would carry over to an unliked row bound later.
            if (info.isLike == 1) {
                likeIcon.setSelected(true);
            } else {
                likeIcon.setSelected(false);
            }

            // The position is read at tap time, so a row moved up by a removal reports where it
            // is now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    itemView.showContextMenu();
                    return true;
                }
            });
        }
    }

    class DeleteViewHolder extends BaseViewHolder {
        private Button deleteButton;

        public DeleteViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void bindData(final int position) {
            // The listener is set again on every bind. When pressed, it reads getAdapterPosition,
            // which can be -1 for a row being removed, and the fragment has to cope with that.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
