/*
 * Shows each ExpressInfo's name as a one-text row in a RecyclerView and reports row taps to an
 * optional listener. The adapter keeps the list it was given rather than copying it, so the owner
 * changes that list in place and calls notifyDataSetChanged. A tap passes the row position
 * captured at bind time and the tapped view to the listener.
 */
package com.midato.wenhuahutong.ui.mine.myauction.selectexpress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.ExpressInfo;

import java.util.ArrayList;

public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ExpressViewHolder> {
    /**
     * Held by reference; a null list yields zero rows instead of failing in getItemCount.
     */
    private ArrayList<ExpressInfo> expressList;
    private OnItemClickListener listener;

    public ExpressAdapter(ArrayList<ExpressInfo> expressList) {
        this.expressList = expressList;
    }

    @Override
    public ExpressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of this layout must itself be a TextView, because the holder casts itemView
        // directly to TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_list_with_textview, parent, false);
        return new ExpressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpressViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return expressList == null ? 0 : expressList.size();
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ExpressViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        /**
         * Called on every bind of a recycled holder, so the text and click listener are replaced
         * each time rather than accumulated.
         */
        public void bind(final int position) {
            ExpressInfo info = expressList.get(position);
            textView.setText(info.name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that happen before setOnItemClickListener is called are ignored.
                    if (listener != null) {
                        listener.onItemClick(position, v);
                    }
                }
            });
        }
    }
}
