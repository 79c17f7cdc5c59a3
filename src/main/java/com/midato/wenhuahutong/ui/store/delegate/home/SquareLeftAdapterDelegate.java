/*
 * Renders a store home block whose displayType is DISPLAY_TYPE_SQUARE_LEFT as a plain title over a
 * two-column grid of square cards, with a "more" button when the block holds more items than were
 * sent. The delegates manager asks isForViewType, which goes to matchesBlock. createViewHolder
 * inflates item_store_home_2, the same header layout the CALLI_PAINT delegate uses.
 * onBindViewHolder then passes the block through bindBlock to SquareLeftViewHolder.bindData, which
 * pairs items into item_store_square rows. The holder keeps the bound block and list so the more
 * button and the card clicks can use them.
 */
package com.midato.wenhuahutong.ui.store.delegate.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.model.StoreBlockInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareLeftAdapterDelegate extends AbsListItemAdapterDelegate {

    private static final String TAG = SquareLeftAdapterDelegate.class.getSimpleName();

    /**
     * Outer context the holder needs for inflation, price strings, image loading and navigation.
     */
    private Context context;

    public SquareLeftAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // A list item that is not a StoreItem makes this cast throw ClassCastException.
        return matchesBlock((StoreItem) item, items, position);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Cast is valid because matchesBlock passes only StoreBlockInfo items to this delegate.
        StoreBlockInfo blockInfo = (StoreBlockInfo) item;
        bindBlock(blockInfo, (SquareLeftViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Decides by displayType alone; items and position are not read.
     */
    protected boolean matchesBlock(StoreItem item, List<StoreItem> items, int position) {
        if (item instanceof StoreBlockInfo) {
            StoreBlockInfo blockInfo = (StoreBlockInfo) item;
            return blockInfo.displayType == StoreBlockInfo.DISPLAY_TYPE_SQUARE_LEFT;
        }
        return false;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the holder view itself.
     */
    protected SquareLeftViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_home_2, parent, false);
        return new SquareLeftViewHolder(view);
    }

    /**
     * Payloads are dropped, so every bind rebuilds the whole grid.
     */
    protected void bindBlock(StoreBlockInfo blockInfo, SquareLeftViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bindData(blockInfo);
    }

    class SquareLeftViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView title;
        public View moreButton;
        /**
         * Stored on bind for use by the more button and card clicks.
         */
        private StoreBlockInfo blockInfo;

        /**
         * Swapped for the block's itemList on bind; card tags index into it.
         */
        private ArrayList<CommonStoreItemInfo> items = new ArrayList();

        public SquareLeftViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.title);
            moreButton = view.findViewById(R.id.btn_more);
            // Set up once per holder; the block it opens is whatever bindData stored last.
            moreButton.setOnClickListener((v) -> {
                onMoreClick(v);
            });
        }

        private void onMoreClick(View v) {
            LogUtil.info(TAG, "----->onClick moreBtn");

            IntentNavigator.getInstance().openGoodsGroup(context, blockInfo);
        }

        public void bindData(StoreBlockInfo blockInfo) {
            // A null block is logged and ignored, leaving the previous content in place.
            if (blockInfo == null) {
                LogUtil.error(TAG, "----->initDataView error blockInfo null");

                return;
            }

            this.blockInfo = blockInfo;
            items = this.blockInfo.itemList;
            // Shows "more" only when count exceeds the delivered list size, e.g. count 6 with 6
            // items hides it and count 7 shows it. A null list counts as 0.
            boolean hasMore = this.blockInfo.count > (items == null ? 0 : items.size());
            moreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            // The raw title is shown, with no centred-title formatting.
            title.setText(this.blockInfo.title);

            // Clears previous rows so a recycled holder starts empty.
            container.removeAllViews();
            if (items != null) {
                // two items per row
                for (int i = 0; i < items.size(); i+=2) {
                    // Each inflated row carries items i and i+1.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_store_square, container, false);
                    CommonStoreItemInfo itemInfo = items.get(i);
                    View viewContainer1 = itemView.findViewById(R.id.container_1);
                    ImageView image1 = viewContainer1.findViewById(R.id.image_1);
                    TextView title1 = viewContainer1.findViewById(R.id.title_1);
                    TextView price1 = viewContainer1.findViewById(R.id.price_1);

                    ImageLoader2.Companion.getInstance().loadImage(context, itemInfo.cover, image1);
                    title1.setText(itemInfo.title);
                    // Subject cards show minPrice with the start-price format; every other type
                    // shows curPrice.
                    if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                        price1.setText(context.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
                    } else {
                        price1.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
                    }
                    // The tag stores list index i for the shared listener.
                    viewContainer1.setTag(i);
                    viewContainer1.setOnClickListener(itemClickListener);

                    View viewContainer2 = itemView.findViewById(R.id.container_2);
                    // Only an odd-length list fails this test, and only on its last row: for 3
                    // items the rows start at 0 and 2, and the row at 2 has no second card.
                    if (i+1 < items.size()) {
                        viewContainer2.setVisibility(View.VISIBLE);
                        CommonStoreItemInfo itemInfo2 = items.get(i+1);
                        ImageView image2 = viewContainer2.findViewById(R.id.image_2);
                        TextView title2 = viewContainer2.findViewById(R.id.title_2);
                        TextView price2 = viewContainer2.findViewById(R.id.price_2);

                        ImageLoader2.Companion.getInstance().loadImage(context, itemInfo2.cover, image2);
                        title2.setText(itemInfo2.title);
                        if (itemInfo2.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                            price2.setText(context.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo2.minPrice)));
                        } else {
                            price2.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo2.curPrice)));
                        }
                        // Tagged i+1 so clicks resolve to the second item of the pair.
                        viewContainer2.setTag(i+1);
                        viewContainer2.setOnClickListener(itemClickListener);
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's width, so the single
                        // card does not stretch.
                        viewContainer2.setVisibility(View.INVISIBLE);
                    }

                    container.addView(itemView);
                }
            }
        }

        /**
         * One listener for all cards. It maps the tag to an item, copies the block's blockId onto
         * it and opens it.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                LogUtil.info(TAG, "----->onClick position: " + pos);
                CommonStoreItemInfo itemInfo = items.get(pos);
                itemInfo.blockId = blockInfo.blockId;

                IntentNavigator.getInstance().openCommonStoreItem(context, itemInfo);
            }
        };
    }
}
