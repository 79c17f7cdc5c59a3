/*
 * Shows the user's words in a load-more grid, three square covers per row, with an optional red
 * "deleted" label. initSize computes the cover size from the screen width and resets the delete
 * flag; setShowDeleted switches the flag, and each view holder reads it in bindData to decide
 * whether its label shows. Both constructors go through initSize, one of them also passing a
 * header view to the base adapter.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class MyWordGridAdapter extends BaseLoadMoreAdapter {

    private int itemWidth;
    /**
     * Read only in bindData, so a change takes effect on rows as they are next bound.
     */
    private boolean showDeleteState;

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public MyWordGridAdapter(Context context, List<WordInfo> dataList,
                             BaseLoadMoreAdapter.LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
        initSize(context);
    }

    public MyWordGridAdapter(Context context, List<WordInfo> dataList, View headerView,
                             BaseLoadMoreAdapter.LoadMoreListener loadMoreListener) {
        super(context, dataList, headerView, loadMoreListener);
        initSize(context);
    }

    private void initSize(Context context) {
        showDeleteState = false;
        // Same formula as the apply grid: for a 1080 px screen and 24 px gap, (1080 - 48) / 3 =
        // 344 px.
        itemWidth =
                (context.getResources().getDisplayMetrics().widthPixels - context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.word_search_item_horizontal_space) * 2) / 3;
    }

    protected WordViewHolder createViewHolder(View view, int viewType, boolean isContentType) {
        return new WordViewHolder(view, isContentType);
    }

    /**
     * Only stores the flag; rows already on screen keep their label until the adapter rebinds
     * them, for example after notifyDataSetChanged.
     */
    public void setShowDeleted(boolean show) {
        showDeleteState = show;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_word_grid;
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids follow positions rather than words.
        return position;
    }

    class WordViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverIv;

        TextView stateTv;

        public WordViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverIv = (ImageView) itemView.findViewById(R.id.item_word_grid_cover_iv);
            // The label's visibility is left to bindData, which sets it on every bind.
            stateTv = (TextView) itemView.findViewById(R.id.item_word_grid_state_tv);

            //adjust cover height
            ViewGroup.LayoutParams lp = coverIv.getLayoutParams();
            ((FrameLayout.LayoutParams) lp).height = itemWidth;
            coverIv.setLayoutParams(lp);
        }

        @Override
        public void bindData(int position) {
            WordInfo info = (WordInfo) mDataList.get(position);

            // The tag holds the id of the word last loaded into this view; a matching id skips the
            // image reload when a view is rebound to the same word, and info.id must not be null
            // since equals is called on it.
            if (!info.id.equals(itemView.getTag())) {
                itemView.setTag(info.id);
                ImageLoader2.Companion.getInstance().loadImage(mContext, info.cover, coverIv);
            }

            // While delete state is on, state 0 shows a red "deleted" label and any other state
            // hides it. With delete state off the label is hidden.
            if (showDeleteState) {
                //show state tv
                if (info.state == 0) {
                    //has deleted
                    stateTv.setVisibility(View.VISIBLE);

                    stateTv.setBackgroundColor(mContext.getResources().getColor(R.color.base_red));
                    stateTv.setText(mContext.getString(R.string.has_delete));
                } else {
                    stateTv.setVisibility(View.GONE);
                }
            } else {
                stateTv.setVisibility(View.GONE);
            }
        }
    }
}
