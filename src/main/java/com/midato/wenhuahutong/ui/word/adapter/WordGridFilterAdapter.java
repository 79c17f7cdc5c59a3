/*
 * Shows words in a grid that can be narrowed to one word type. setWords keeps a full copy of the
 * words in allWords and also shows them all; getFilter builds a Filter that picks from allWords by
 * the type given as a string key, and its results replace the displayed list. Each view holder
 * fills cover and author from the WordInfo at its position.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class WordGridFilterAdapter extends BaseLoadMoreAdapter implements Filterable {
    /**
     * Full, unfiltered word list; the displayed list mDataList is rebuilt from it on every filter
     * pass.
     */
    private volatile List<WordInfo> allWords;

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public WordGridFilterAdapter(Context context, View headerView) {
        // A null load-more listener is passed, and the list starts empty until setWords is called.
        super(context, new ArrayList<WordInfo>(), headerView, null);
        allWords = new ArrayList<>();
    }

    public void setWords(List<WordInfo> words) {
        // A new list is built on each call, so the list a filter run is still reading is never
        // changed under it.
        allWords = new ArrayList<>(words);
        mDataList.clear();
        mDataList.addAll(words);

        notifyDataSetChanged();
    }

    protected WordGridFilterAdapter.WordGridFilterViewHolder createViewHolder(View view, int
            viewType, boolean isContentType) {
        return new WordGridFilterAdapter.WordGridFilterViewHolder(view, isContentType);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint would throw here; callers pass the word type as text, such as
                // "3".
                String key = constraint.toString();
                List<WordInfo> newData;
                // an empty key or type 0 shows every word
                if (key.isEmpty() ||
                        key.equals(String.valueOf(0))) {
                    newData = allWords;
                } else {
                    // A key that isn't an integer makes Integer.parseInt throw
                    // NumberFormatException; "3" keeps only words whose wordType is 3.
                    int wordType = Integer.parseInt(key);
                    newData = new ArrayList<>();
                    for (WordInfo item : allWords) {
                        if (item.wordType == wordType) {
                            newData.add(item);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // When every word is shown, the values are allWords itself rather than a copy.
                filterResults.values = newData;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<WordInfo> newData = (List<WordInfo>) results.values;
                // Clearing then adding copies the filtered words into the displayed list, leaving
                // allWords untouched.
                mDataList.clear();
                mDataList.addAll(newData);

                WordGridFilterAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_word_search;
    }

    class WordGridFilterViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverIv;
        TextView authorTv;

        public WordGridFilterViewHolder(View itemView, boolean isContentType) {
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

            // Cover and author are reloaded only when the holder's tag holds a different word id;
            // info.id must be non-null.
            if (!info.id.equals(itemView.getTag())) {
                itemView.setTag(info.id);

                ImageLoader2.Companion.getInstance().loadImage(mContext, info.cover, coverIv);
                authorTv.setText(info.author);
            }
        }
    }


}
