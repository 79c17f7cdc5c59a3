/*
 * Renders a store home block whose displayType is DISPLAY_TYPE_CALLI_PAINT as a titled vertical
 * list of item rows. The delegates manager calls isForViewType, which routes through matchesBlock.
 * For a matching item, createViewHolder inflates item_store_home_2, and onBindViewHolder passes
 * the block through bindBlock to CalliPaintViewHolder.bindData. bindData rebuilds every row on
 * each bind and keeps the block and its list on the holder, and the more button and row clicks
 * read that stored state when they navigate.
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

public class CalliPaintAdapterDelegate extends AbsListItemAdapterDelegate {

    private static final String TAG = CalliPaintAdapterDelegate.class.getSimpleName();

    /**
     * Outer context the inner holder uses to inflate rows, resolve price strings, load images and
     * navigate.
     */
    private Context context;

    public CalliPaintAdapterDelegate(Context context) {
        this.context = context;
    }

    /**
     * Assumes every list item is a StoreItem; any other object makes the cast throw
     * ClassCastException.
     */
    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        return matchesBlock((StoreItem) item, items, position);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // This cast holds because matchesBlock accepts only StoreBlockInfo items for this
        // delegate.
        StoreBlockInfo blockInfo = (StoreBlockInfo) item;
        bindBlock(blockInfo, (CalliPaintViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Only the display type decides the match; items and position are ignored.
     */
    protected boolean matchesBlock(StoreItem item, List<StoreItem> items, int position) {
        if (item instanceof StoreBlockInfo) {
            StoreBlockInfo blockInfo = (StoreBlockInfo) item;
            return blockInfo.displayType == StoreBlockInfo.DISPLAY_TYPE_CALLI_PAINT;
        }
        return false;
    }

    /**
     * Uses the parent's context and attachToRoot false, so RecyclerView can attach the view
     * itself.
     */
    protected CalliPaintViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_home_2, parent, false);
        return new CalliPaintViewHolder(view);
    }

    /**
     * Payloads are ignored, so a partial rebind redraws the whole block.
     */
    protected void bindBlock(StoreBlockInfo blockInfo, CalliPaintViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bindData(blockInfo);
    }

    class CalliPaintViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView title;
        public View moreButton;
        /**
         * Written by bindData and read later by the click handlers, so clicks act on the block
         * bound most recently.
         */
        private StoreBlockInfo blockInfo;

        /**
         * Replaced by the block's itemList on each bind; row tags index into this list.
         */
        private ArrayList<CommonStoreItemInfo> items = new ArrayList();

        public CalliPaintViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.title);
            moreButton = view.findViewById(R.id.btn_more);
            // Attached once per holder; onMoreClick reads blockInfo at click time, so it follows
            // rebinds after recycling.
            moreButton.setOnClickListener((v) -> {
                onMoreClick(v);
            });
        }

        private void onMoreClick(View v) {
            LogUtil.info(TAG, "----->onClick moreBtn");

            IntentNavigator.getInstance().openGoodsGroup(context, blockInfo);
        }

        public void bindData(StoreBlockInfo blockInfo) {
            // On null it logs and returns before touching any view, so the holder keeps showing
            // the previous block.
            if (blockInfo == null) {
                LogUtil.error(TAG, "----->initDataView error blockInfo null");

                return;
            }

            this.blockInfo = blockInfo;
            items = this.blockInfo.itemList;
            // The more button shows only when the block's count is larger than the number of
            // delivered items. For example, count 10 with 4 items shows it, and count 4 with 4
            // items hides it. A null list counts as zero items.
            boolean hasMore = this.blockInfo.count > (items == null ? 0 : items.size());
            moreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            title.setText(this.blockInfo.title);

            // A recycled holder still holds the previous block's rows, so all rows are cleared
            // before rebuilding.
            container.removeAllViews();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    CommonStoreItemInfo itemInfo = items.get(i);
                    // Each row is inflated fresh with attachToRoot false and added explicitly
                    // below, so no state carries over between binds.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_store_auction, container, false);
                    ImageView image = itemView.findViewById(R.id.image);
                    TextView titleView = itemView.findViewById(R.id.title);
                    TextView authorView = itemView.findViewById(R.id.author);
                    TextView descView = itemView.findViewById(R.id.desc);
                    TextView priceView = itemView.findViewById(R.id.price);
                    View line = itemView.findViewById(R.id.line);
                    // Only the last row loses its divider: with 3 items, rows 0 and 1 keep it and
                    // row 2 hides it.
                    if (i == items.size() -1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }

                    ImageLoader2.Companion.getInstance().loadImage(context, itemInfo.cover, image);
                    titleView.setText(itemInfo.title);
                    authorView.setText(itemInfo.sellerName);
                    descView.setText(itemInfo.subTitle);
                    // Subject items show a start-price label built from minPrice; all other types
                    // show curPrice in the plain price format.
                    if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                        priceView.setText(context.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
                    } else {
                        priceView.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
                    }

                    container.addView(itemView);
                    // The index tag lets the one shared itemClickListener tell the rows apart.
                    itemView.setTag(i);
                    itemView.setOnClickListener(itemClickListener);
                }
            }
        }

        /**
         * Shared by every row. It reads the tag, fetches that item from items, stamps the block's
         * blockId onto the item and then opens it.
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
