/*
 * Shows a dropdown list whose rows are TextViews, one per data item, and highlights one selected
 * row in red while the other rows are dark gray. A caller sets the highlighted row with
 * setSelectedPosition, which triggers a rebind of every row; TextViewHolder reads the shared
 * selectedPosition in bindData.
 */
package com.midato.wenhuahutong.ui.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;

import java.util.List;

public class ListDropdownAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    private int selectedPosition = 0;

    public ListDropdownAdapter(Context context, List list) {
        super(context, list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so that the previously highlighted row also gets repainted gray,
        // not only the new one.
        notifyDataSetChanged();
    }

    public int getSelectedPosition () {
        return selectedPosition;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_list_drop_down;
    }

    /**
     * Protected so that subclasses can supply their own holder; initViewHolder always goes through
     * here.
     */
    protected TextViewHolder newViewHolder(View itemView, int viewType, boolean isContentType) {
        return new TextViewHolder(itemView, isContentType);
    }

    @Override
    protected BaseViewHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        return newViewHolder(itemView, viewType, isContentType);
    }

    class TextViewHolder extends BaseViewHolder {
        TextView textView;

        public TextViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            // The cast means the root of item_list_drop_down must itself be a TextView, or this
            // throws ClassCastException.
            textView = (TextView)itemView;
        }

        @Override
        public void bindData(int position) {
            // Every list element must be a CharSequence, such as a String, or this cast fails.
            textView.setText((CharSequence) mDataList.get(position));
            // -1 means no item is highlighted, so the colour is left unchanged
            if(selectedPosition != -1) {
                if (selectedPosition == position) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
                }
            }
        }
    }

}
