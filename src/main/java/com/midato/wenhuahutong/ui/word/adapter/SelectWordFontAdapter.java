/*
 * Lists font choices: the data is a list of integer font ids, and each row shows the name
 * WordPrefs.getFontName gives for its id. Rows use a plain text layout whose root view is the
 * TextView itself.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.List;

public class SelectWordFontAdapter extends BaseAdapter {
    private WordPrefs formatter;

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public SelectWordFontAdapter(Context context, List<Integer> dataList) {
        super(context, dataList);
        this.formatter = new WordPrefs();
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        // The whole row layout is used as the name view, so its root must be a TextView.
        return R.layout.item_common_list_with_textview;
    }

    protected FontViewHolder createViewHolder(View view, int viewType, boolean isContentType) {
        return new FontViewHolder(view, isContentType);
    }

    class FontViewHolder extends BaseAdapter.BaseViewHolder {
        private TextView nameTv;

        public FontViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            // The cast only works because the row layout's root is a TextView.
            nameTv = (TextView) itemView;
        }

        @Override
        public void bindData(int position) {
            // Unboxing throws NullPointerException if the list holds a null entry.
            int fontNameId = (Integer) mDataList.get(position);
            nameTv.setText(formatter.getFontName(mContext, fontNameId));
        }
    }
}
