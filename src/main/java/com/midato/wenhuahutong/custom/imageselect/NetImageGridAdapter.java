/*
 * Displays image path or URL strings as equal-height cells in a load-more RecyclerView list,
 * handing the data list, context and load-more callback to BaseLoadMoreAdapter. Each content view
 * holder makes its root ImageView a third of the screen width tall after two spacing margins are
 * taken off, and loads its string through the ImageLoader2 singleton.
 */
package com.midato.wenhuahutong.custom.imageselect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class NetImageGridAdapter extends BaseLoadMoreAdapter<String, BaseAdapter.BaseViewHolder> {

    private int mImageSize;

    public NetImageGridAdapter(Context context, List<String> dataList, LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);

        // Integer arithmetic: a 1080 px screen with a 20 px spacing gives (1080 - 40) / 3 = 346
        // px, with the remainder dropped.
        this.mImageSize = (context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimensionPixelSize(R.dimen.word_search_item_horizontal_space) * 2) / 3;
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return new NetImageViewHolder(view, isContentType);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_single_image;
    }

    /**
     * 每个item的 ViewHolder
     */
    class NetImageViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView imageView;

        NetImageViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            this.imageView = (ImageView) view;
            // The item layout's root has to be the ImageView itself, placed directly in the
            // RecyclerView; only its height is changed, and the width stays as the layout gives
            // it.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mImageSize;
            imageView.setLayoutParams(layoutParams);

        }

        @Override
        public void bindData(int position) {
            // mDataList and mContext are inherited from the base adapter, and position indexes
            // straight into the list.
            String imagePath = mDataList.get(position);
            ImageLoader2.Companion.getInstance().loadImage(mContext, imagePath, this.imageView);
        }
    }
}
