/*
 * Shows a ranking list of users, one row per WordRankUserInfo. Each view holder hands its row view
 * to a WordRankItemHelper once in initView and passes it the item at its position in bindData.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;

import java.util.ArrayList;
import java.util.List;

public class WordRankAdapter extends BaseAdapter {

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public WordRankAdapter(Context context, List<WordRankUserInfo> dataList) {
        super(context, dataList);
    }

    /**
     * The given list replaces the displayed one as the same object, not a copy, and the whole list
     * is redrawn.
     */
    public void setData(ArrayList<WordRankUserInfo> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    protected WordRankViewHolder createViewHolder(
            View view,
            int viewType,
            boolean isContentType) {
        return new WordRankViewHolder(view, isContentType);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_word_rank;
    }

    class WordRankViewHolder extends BaseAdapter.BaseViewHolder {
        private WordRankItemHelper rankItemHelper;

        public WordRankViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            // The helper is created once per view holder and bound to that holder's row views.
            if (rankItemHelper == null) {
                rankItemHelper = new WordRankItemHelper();
            }
            rankItemHelper.bindViews(itemView);
        }

        @Override
        public void bindData(int position) {
            // bindData relies on initView having run first, since the helper is created there.
            rankItemHelper.bind(mContext, (WordRankUserInfo) mDataList.get(position));
        }
    }
}
