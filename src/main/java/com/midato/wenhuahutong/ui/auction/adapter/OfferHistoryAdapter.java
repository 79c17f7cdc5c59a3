/*
 * Shows a list of bids as a vertical timeline, one item_offer_history row per OfferInfo, with the
 * price, a masked user name and the formatted offer time. The first row is drawn in red with
 * timeline type 0, the last with type 3 and the rest with type 1, all with alignment 0. Row taps
 * go to an optional OnItemClickListener, which gets the position at click time and the row view.
 */
package com.midato.wenhuahutong.ui.auction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.timelineview.RoundTimelineView;
import com.midato.wenhuahutong.model.OfferInfo;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;

public class OfferHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored as given; getItemCount treats null as empty, and changes made elsewhere appear only
     * after a notify call.
     */
    private ArrayList<OfferInfo> offers;
    private OnItemClickListener listener;

    public OfferHistoryAdapter(Context context, ArrayList<OfferInfo> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OfferHistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, as RecyclerView
        // requires.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_offer_history, parent, false);
        return new OfferHistoryViewHolder(contentView);
    }

    class OfferHistoryViewHolder extends RecyclerView.ViewHolder {
        RoundTimelineView timelineView;
        TextView priceView;
        TextView nameView;
        TextView timeView;

        public OfferHistoryViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            timelineView = itemView.findViewById(R.id.timeline_view);
            priceView = itemView.findViewById(R.id.price_view);
            nameView = itemView.findViewById(R.id.name_view);
            timeView = itemView.findViewById(R.id.time_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OfferHistoryViewHolder) holder, position);
    }

    public void bindViewHolder(OfferHistoryViewHolder holder, int position) {
        OfferInfo offerInfo = offers.get(position);
        // The amount is formatted by CommonUtils first, then placed into the string template with
        // String.format.
        String priceText = String.format(context.getString(R.string.auction_offer_history_price), CommonUtils.formatAmount(offerInfo.offerPrice));
        holder.priceView.setText(priceText);

        // The name passes through CommonUtils.maskMiddle before it is shown.
        holder.nameView.setText(CommonUtils.maskMiddle(offerInfo.userName));
        String offerTimeText = TimeUtils.formatTime(offerInfo.offerTime);
        holder.timeView.setText(offerTimeText);

        // A new listener is set on each bind; it reads the holder's position on click, so moves
        // after binding are respected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        // The order of checks matters: with a single offer, position 0 is also the last row, and
        // the first-row style wins. For example, 3 offers give types 0, 1 and 3.
        if (position == 0) {
            holder.timelineView.setTimelineType(0);
            holder.timelineView.setIndicatorColor(context.getResources().getColor(R.color.text_color_red));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.text_color_red));
        } else if (position == offers.size() - 1) {
            holder.timelineView.setTimelineType(3);
            holder.timelineView.setIndicatorColor(context.getResources().getColor(R.color.time_line_indicator_color));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.base_dark_gray_color));
        } else {
            holder.timelineView.setTimelineType(1);
            holder.timelineView.setIndicatorColor(context.getResources().getColor(R.color.time_line_indicator_color));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.base_dark_gray_color));
        }
        holder.timelineView.setTimelineAlignment(0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindViewHolder is never called and its offers.get
        // cannot fail on null.
        return null != offers ? offers.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
