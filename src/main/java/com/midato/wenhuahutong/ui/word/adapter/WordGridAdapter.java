/*
 * Shows words in a load-more grid using the search item layout, each cell with a cover image and
 * the author's name. Both constructors pass the data and load-more listener to the base adapter,
 * one also passing a header view, and each view holder fills its cell from the WordInfo at its
 * position.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

public class WordGridAdapter extends BaseLoadMoreAdapter{

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public WordGridAdapter(Context context, List<WordInfo> dataList, BaseLoadMoreAdapter.LoadMoreListener loadMoreListener){
        super(context, dataList, loadMoreListener);
        setup(context);
    }

    public WordGridAdapter(Context context, List<WordInfo> dataList, View headerView, BaseLoadMoreAdapter.LoadMoreListener loadMoreListener){
        super(context, dataList, headerView, loadMoreListener);
        setup(context);
    }

    protected WordGridViewHolder createViewHolder(View view, int viewType, boolean isContentType) {
        return new WordGridViewHolder(view, isContentType);
    }

    private void setup(final Context context){
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_word_search;
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so an item's id changes if items before it are inserted or
        // removed.
        return position;
    }

    class WordGridViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverIv;
        TextView authorTv;

        public WordGridViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverIv = (ImageView) itemView.findViewById(R.id.item_word_search_cover_iv);
            authorTv = (TextView) itemView.findViewById(R.id.item_word_search_author_tv);

        }

        @Override
        public void bindData(int position) {
            WordInfo info = (WordInfo) mDataList.get(position);

            // Cover and author are both set only when the holder receives a word id different from
            // its tag, so rebinding the same word changes nothing; info.id must be non-null.
            if(!info.id.equals(itemView.getTag())){
                itemView.setTag(info.id);

                ImageLoader2.Companion.getInstance().loadImage(mContext, info.cover, coverIv);
                authorTv.setText(info.author);
            }
        }
    }

}
