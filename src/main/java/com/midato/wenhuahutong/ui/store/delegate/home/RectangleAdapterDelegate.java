/*
 * Renders a store home block whose displayType is DISPLAY_TYPE_RECTANGLE as a centred title above
 * a list of cover, title and price rows. isForViewType delegates to matchesBlock. createViewHolder
 * inflates item_store_home_rectangle, and onBindViewHolder reaches RectangleViewHolder.bindData
 * through bindBlock. bindData stores the block and its itemList on the holder and rebuilds the
 * rows. The "all" button and the row listener later use that stored block and list to open the
 * group or a single item.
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
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RectangleAdapterDelegate extends AbsListItemAdapterDelegate {

    private static final String TAG = RectangleAdapterDelegate.class.getSimpleName();

    /**
     * Outer context the holder uses for inflation, string formatting, image loading and
     * navigation.
     */
    private Context context;

    public RectangleAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Throws ClassCastException if a list item is not a StoreItem.
        return matchesBlock((StoreItem) item, items, position);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Safe to cast because only StoreBlockInfo items pass matchesBlock here.
        StoreBlockInfo blockInfo = (StoreBlockInfo) item;
        bindBlock(blockInfo, (RectangleViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Matches only on displayType; items and position play no part.
     */
    protected boolean matchesBlock(StoreItem item, List<StoreItem> items, int position) {
        if (item instanceof StoreBlockInfo) {
            StoreBlockInfo blockInfo = (StoreBlockInfo) item;
            return blockInfo.displayType == StoreBlockInfo.DISPLAY_TYPE_RECTANGLE;
        }
        return false;
    }

    protected RectangleViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_home_rectangle, parent, false);
        return new RectangleViewHolder(view);
    }

    /**
     * Ignores payloads, so every bind rebuilds the whole block.
     */
    protected void bindBlock(StoreBlockInfo blockInfo, RectangleViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bindData(blockInfo);
    }

    class RectangleViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView title;
        public View allButton;
        /**
         * Set on bind and read by the click handlers; until the first bind it is null.
         */
        private StoreBlockInfo blockInfo;

        /**
         * Replaced by the bound block's itemList; click tags are indices into it.
         */
        private ArrayList<CommonStoreItemInfo> items = new ArrayList();

        public RectangleViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.title);
            allButton = view.findViewById(R.id.btn_all);
            allButton.setOnClickListener((v) -> {
                onAllClick(v);
            });
        }

        private void onAllClick(View v) {
            LogUtil.info(TAG, "----->onClick allBtn");

            IntentNavigator.getInstance().openGoodsGroup(context, blockInfo);
        }

        public void bindData(StoreBlockInfo blockInfo) {
            // A null block is logged and skipped, and the views from the previous bind stay on
            // screen.
            if (blockInfo == null) {
                LogUtil.error(TAG, "----->initDataView error blockInfo null");

                return;
            }

            this.blockInfo = blockInfo;
            items = this.blockInfo.itemList;
            // The "all" button appears only when more items exist than were sent, e.g. count 8
            // with 3 items gives true; with a null list the comparison is against 0.
            boolean hasMore = this.blockInfo.count > (items == null ? 0 : items.size());
            allButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            // Unlike the CALLI_PAINT block, the title goes through the block_title_center_format
            // string.
            title.setText(context.getString(R.string.block_title_center_format, this.blockInfo.title));

            // Clears the previous rows so a recycled holder does not stack old rows on top of new
            // ones.
            container.removeAllViews();
            // An empty list just skips the loop and leaves the container empty.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_store_rectangle, container, false);
                    CommonStoreItemInfo itemInfo = items.get(i);
                    ImageView imageView = itemView.findViewById(R.id.image);
                    TextView titleView = itemView.findViewById(R.id.title);
                    TextView priceView = itemView.findViewById(R.id.price);

                    LogUtil.info(TAG, "----->test itemInfo.cover: " + itemInfo.cover);
                    // The cover passes through AppUtils.removeThumbSuffix before loading, which
                    // the other home delegates here do not do.
                    ImageLoader2.Companion.getInstance().loadImage(context, AppUtils.removeThumbSuffix(itemInfo.cover), imageView);
                    titleView.setText(itemInfo.title);
                    // Subject items show the start-price format with minPrice, and other types
                    // show curPrice.
                    if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                        priceView.setText(context.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
                    } else {
                        priceView.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
                    }

                    container.addView(itemView);
                    // The tag carries the index that itemClickListener uses to look up the item.
                    itemView.setTag(i);
                    itemView.setOnClickListener(itemClickListener);

                    // The last divider is hidden only when no "all" button follows, so with
                    // hasMore true it stays as the layout sets it.
                    if (i == items.size() -1 && !hasMore) {
                        View line = itemView.findViewById(R.id.line);
                        line.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * One listener for all rows. It resolves the tag to an item, sets the block's blockId on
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
