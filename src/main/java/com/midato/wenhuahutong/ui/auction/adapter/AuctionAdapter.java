/*
 * Binds AuctionInfo items into a load-more list, one item_auction row per item. Each row shows the
 * cover, title, watch and offer counts, a colored badge and a price. The badge text is a
 * countdown, a start time or a state text. It depends on the stored current time, which
 * setCurrentTime sets and every later bind reads. Until it is set, that time is 0, so it should be
 * set before rows are bound or refreshed.
 */
package com.midato.wenhuahutong.ui.auction.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.List;

/**
 * 拍品列表适配器
 */

public class AuctionAdapter extends BaseLoadMoreAdapter {
    /**
     * Reference time in the same unit as endTime; bindData subtracts it from endTime to get the
     * time left.
     */
    private long currentTime;

    /**
     * Delegates to the four-argument constructor with a null footer view.
     */
    public AuctionAdapter(Context context, List data, LoadMoreListener listener) {
        this(context, data, null, listener);
    }

    public AuctionAdapter(Context context, List data, View footerView, LoadMoreListener moreListener) {
        super(context, data, footerView, moreListener);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_auction;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
        return createViewHolder(contentView, viewType, isContentType);
    }

    /**
     * initViewHolder routes through this method, so overriding it alone changes the holder type.
     */
    protected AuctionViewHolder createViewHolder(View contentView, int viewType, boolean isContentType) {
        return new AuctionViewHolder(contentView, isContentType);
    }

    class AuctionViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView offerView;
        TextView watchView;
        TextView currentPriceView;

        TextView leftTimeView;

        public AuctionViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            titleView = itemView.findViewById(R.id.item_auction_title_tv);
            watchView = itemView.findViewById(R.id.item_auction_watch_tv);
            offerView = itemView.findViewById(R.id.item_auction_offer_tv);
            imageView = itemView.findViewById(R.id.item_auction_img);
            leftTimeView = itemView.findViewById(R.id.item_auction_left_time_tv);
            currentPriceView = itemView.findViewById(R.id.item_auction_current_price_tv);
        }

        @Override
        public void bindData(int position) {
            // The cast assumes every content item is an AuctionInfo.
            AuctionInfo auctionInfo = (AuctionInfo) mDataList.get(position);
            if (!TextUtils.isEmpty(auctionInfo.cover)) {
                // The tag holds the cover last requested for this view, so a recycled row that
                // already shows this cover skips the load; concatenating with "" keeps a null tag
                // from throwing.
                if (!(imageView.getTag() + "").equals(auctionInfo.cover)) {
                    imageView.setTag(auctionInfo.cover);
                    // The URL passes through AppUtils.removeThumbSuffix, but the tag keeps the
                    // unmodified cover, so the check above compares like with like.
                    ImageLoader2.Companion.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(auctionInfo.cover), imageView);
                }
            }
            titleView.setText(auctionInfo.title);
            watchView.setText(mContext.getString(R.string.item_auction_watch_cnt, auctionInfo.watchCount + ""));
            offerView.setText(mContext.getString(R.string.item_auction_offer_cnt, auctionInfo.offerCount + ""));
            // The remaining time is written back into the model and recomputed on each bind; for
            // example, endTime 5000 and currentTime 3000 give 2000.
            auctionInfo.leftTime = auctionInfo.endTime - currentTime;
            // The background must be a GradientDrawable; it is reset to red first so a recycled
            // row does not keep green from an earlier bind.
            GradientDrawable contentDrawable = (GradientDrawable) leftTimeView.getBackground();
            contentDrawable.setColor(mContext.getResources().getColor(R.color.base_red));
            // Below 1 means the end time is now or past: status 0 shows the not-started text on
            // green, and any other status shows the finished text on red.
            if (auctionInfo.leftTime < 1) {
                if (auctionInfo.auctionStatus == 0) {
                    contentDrawable.setColor(mContext.getResources().getColor(R.color.base_green));
                    leftTimeView.setText(mContext.getString(R.string.item_auction_state_not_start));
                } else {
                    leftTimeView.setText(mContext.getString(R.string.item_auction_state_has_finish));
                }
            } else {
                // With time left, status 1 shows a countdown on red; any other status shows the
                // start time on green.
                if (auctionInfo.auctionStatus == 1) {
                    leftTimeView.setText(mContext.getString(R.string.item_auction_left_time, CommonUtils.formatDuration(auctionInfo.leftTime)));
                } else {
                    contentDrawable.setColor(mContext.getResources().getColor(R.color.base_green));
                    leftTimeView.setText(mContext.getString(R.string.item_auction_start_time, CommonUtils.formatTimestamp(auctionInfo.startTime)));
                }
            }
            // The start price is the default text; a current price above 0 replaces it, while a
            // current price of 0 keeps the start price.
            String defPriceText = mContext.getString(R.string.auction_detail_start_price, CommonUtils.formatAmount(auctionInfo.startPrice));
            if (auctionInfo.currentPrice > 0) {
                defPriceText = mContext.getString(R.string.item_auction_current_price, CommonUtils.formatAmount(auctionInfo.currentPrice));
            }
            currentPriceView.setText(defPriceText);
        }
    }
}
