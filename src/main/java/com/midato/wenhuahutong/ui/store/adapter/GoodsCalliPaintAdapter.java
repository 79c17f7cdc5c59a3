/*
 * Paged list adapter for calligraphy and painting goods, shown as rows with a cover, a title, the
 * seller name, a subtitle, a price and a divider. BaseLoadMoreAdapter keeps the list and the
 * load-more callback. Each holder binds one CommonStoreItemInfo and opens its detail when tapped.
 * The divider is hidden under the last row only.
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

public class GoodsCalliPaintAdapter extends BaseLoadMoreAdapter {

    /**
     * The public constructor takes a raw List and forwards it, with no header, to the typed
     * private one.
     */
    public GoodsCalliPaintAdapter(Context context, List dataList, LoadMoreListener listener) {
        this(context, dataList, null, listener);
    }

    /**
     * Private, so callers can never pass a header. The raw list from the public constructor
     * reaches here through an unchecked conversion, with no runtime type check.
     */
    private GoodsCalliPaintAdapter(Context context, List<CommonStoreItemInfo> dataList, View headView, LoadMoreListener listener) {
        super(context, dataList, headView, listener);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_store_auction;
    }

    @Override
    public CalliPaintViewHolder initViewHolder(View view, int viewType, boolean isItem) {
        return new CalliPaintViewHolder(view, isItem);
    }

    public class CalliPaintViewHolder extends BaseViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView authorView;
        public TextView descView;
        public TextView priceView;
        public View lineView;

        public CalliPaintViewHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }

        @Override
        public void initView(View view) {
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);
            authorView = view.findViewById(R.id.author);
            descView = view.findViewById(R.id.desc);
            priceView = view.findViewById(R.id.price);
            lineView = view.findViewById(R.id.line);
        }

        @Override
        public void bindData(int position) {

            // Every element must be a CommonStoreItemInfo; any other object makes this cast throw.
            CommonStoreItemInfo itemInfo = (CommonStoreItemInfo) mDataList.get(position);
            ImageLoader2.getInstance().loadImage(mContext,itemInfo.cover, imageView);
            titleView.setText(itemInfo.title);
            authorView.setText(itemInfo.sellerName);
            descView.setText(itemInfo.subTitle);

            // Subject items show "from" their minimum price; all other types show curPrice.
            if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                priceView.setText(mContext.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
            } else {
                priceView.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
            }
            // For example, with 10 items only position 9 hides the divider. The else branch is
            // needed because recycled holders would otherwise keep GONE.
            if (position == mDataList.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            // Re-registered on each bind, so the click always uses this binding's position.
            itemView.setOnClickListener(v -> {
                openDetail(position, v);
            });
        }

        private void openDetail(int position, View view) {
            IntentNavigator.getInstance().openCommonStoreItem(mContext, (CommonStoreItemInfo) mDataList.get(position));
        }
    }
}
