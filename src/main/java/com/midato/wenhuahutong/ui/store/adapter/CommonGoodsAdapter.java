/*
 * Paged list adapter that shows store items as square cards with a cover, a title and a price, and
 * opens the item detail when a card is tapped. BaseLoadMoreAdapter owns the data list, the context
 * and the load-more callback. This class supplies the item layout and a holder, and the holder
 * binds one CommonStoreItemInfo per position.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;

import java.util.List;

public class CommonGoodsAdapter extends BaseLoadMoreAdapter {

    /**
     * Convenience form with no header view.
     */
    public CommonGoodsAdapter(Context context, List dataList, LoadMoreListener listener) {
        this(context, dataList, null, listener);
    }

    public CommonGoodsAdapter(Context context, List dataList, View headerView, LoadMoreListener listener) {
        super(context, dataList, headerView, listener);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_goods_square;
    }

    @Override
    public CommonGoodsViewHolder initViewHolder(View view, int viewType, boolean isItem) {
        return new CommonGoodsViewHolder(view, isItem);
    }

    class CommonGoodsViewHolder extends BaseViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView priceView;

        public CommonGoodsViewHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }

        @Override
        public void initView(View view) {
            coverView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);
            priceView = view.findViewById(R.id.price);
        }

        @Override
        public void bindData(int position) {

            // The list is raw, so every element must be a CommonStoreItemInfo or this cast throws
            // ClassCastException.
            CommonStoreItemInfo itemInfo = (CommonStoreItemInfo) mDataList.get(position);
            ImageLoader2.getInstance().loadImage(mContext,itemInfo.cover, coverView);
            titleView.setText(itemInfo.title);
            // Subject items show their minimum price in the start-price format; every other type
            // shows curPrice in the plain price format.
            if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                priceView.setText(mContext.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
            } else {
                priceView.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
            }

            // The listener is replaced on every bind, so a recycled holder opens the item at its
            // current position.
            itemView.setOnClickListener(v -> {
                openDetail(position, v);
            });
        }

        private void openDetail(int position, View view) {
            // Looks the item up again from the list at click time, using the position captured
            // when the row was bound.
            IntentNavigator.getInstance().openCommonStoreItem(mContext, (CommonStoreItemInfo) mDataList.get(position));
        }
    }
}
