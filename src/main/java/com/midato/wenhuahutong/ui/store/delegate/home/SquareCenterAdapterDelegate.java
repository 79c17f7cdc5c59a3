/*
 * Renders a store home block whose displayType is DISPLAY_TYPE_SQUARE_CENTER as a centred title
 * over a two-column grid of square cards. isForViewType goes through matchesBlock.
 * createViewHolder inflates item_store_home, and onBindViewHolder calls bindBlock, which calls
 * SquareCenterViewHolder.bindData. bindData walks the block's itemList two items at a time and
 * fills one item_store_square row per pair. Each card is tagged with its index into the stored
 * list, and the shared click listener uses that index, together with the stored block, to open an
 * item.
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

public class SquareCenterAdapterDelegate extends AbsListItemAdapterDelegate {

    private static final String TAG = SquareCenterAdapterDelegate.class.getSimpleName();

    /**
     * Outer context the holder uses to inflate rows, format prices, load covers and navigate.
     */
    private Context context;

    public SquareCenterAdapterDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Any list item that is not a StoreItem makes this cast throw.
        return matchesBlock((StoreItem) item, items, position);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads) {
        // The cast relies on matchesBlock having accepted only StoreBlockInfo items.
        StoreBlockInfo blockInfo = (StoreBlockInfo) item;
        bindBlock(blockInfo, (SquareCenterViewHolder) viewHolder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Only displayType is compared; items and position are unused.
     */
    protected boolean matchesBlock(StoreItem item, List<StoreItem> items, int position) {
        if (item instanceof StoreBlockInfo) {
            StoreBlockInfo blockInfo = (StoreBlockInfo) item;
            return blockInfo.displayType == StoreBlockInfo.DISPLAY_TYPE_SQUARE_CENTER;
        }
        return false;
    }

    /**
     * Inflated with attachToRoot false, since RecyclerView adds the view itself.
     */
    protected SquareCenterViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_home, parent, false);
        return new SquareCenterViewHolder(view);
    }

    /**
     * Payloads are ignored, so any rebind redraws the block in full.
     */
    protected void bindBlock(StoreBlockInfo blockInfo, SquareCenterViewHolder viewHolder, List<Object> payloads) {
        viewHolder.bindData(blockInfo);
    }

    class SquareCenterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView title;
        public View allButton;
        /**
         * Divider at the block's bottom, shown and hidden together with the "all" button.
         */
        public View bottomLine;
        /**
         * Kept from the last bind so the "all" button and card clicks can reach the block's data.
         */
        private StoreBlockInfo blockInfo;

        /**
         * Becomes the bound block's itemList; card tags are indices into it.
         */
        private ArrayList<CommonStoreItemInfo> items = new ArrayList();

        public SquareCenterViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.title);
            bottomLine = view.findViewById(R.id.bottom_line);
            allButton = view.findViewById(R.id.btn_all);
            // Registered once; onAllClick reads blockInfo when clicked, so a recycled holder opens
            // its current block.
            allButton.setOnClickListener((v) -> {
                onAllClick(v);
            });
        }

        private void onAllClick(View v) {
            LogUtil.info(TAG, "----->onClick allBtn");

            IntentNavigator.getInstance().openGoodsGroup(context, blockInfo);
        }

        public void bindData(StoreBlockInfo blockInfo) {
            // A null block is logged and nothing is rebound, so earlier content stays visible.
            if (blockInfo == null) {
                LogUtil.error(TAG, "----->initDataView error blockInfo null");

                return;
            }

            this.blockInfo = blockInfo;
            items = this.blockInfo.itemList;
            // More items exist when count is larger than the delivered list size, e.g. count 12
            // with 6 items. A null list counts as 0.
            boolean hasMore = this.blockInfo.count > (items == null ? 0 : items.size());
            allButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            // The bottom divider follows the same rule as the button, so it disappears when there
            // is nothing more to open.
            bottomLine.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            title.setText(context.getString(R.string.block_title_center_format, this.blockInfo.title));

            // Old rows are removed first; otherwise rebinding a recycled holder would append to
            // them.
            container.removeAllViews();
            if (items != null) {
                // two items per row
                for (int i = 0; i < items.size(); i+=2) {
                    // One inflated row holds the card at index i and, if present, the card at i+1.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_store_square, container, false);
                    CommonStoreItemInfo itemInfo = items.get(i);
                    View viewContainer1 = itemView.findViewById(R.id.container_1);
                    ImageView image1 = viewContainer1.findViewById(R.id.image_1);
                    TextView title1 = viewContainer1.findViewById(R.id.title_1);
                    TextView price1 = viewContainer1.findViewById(R.id.price_1);

                    ImageLoader2.Companion.getInstance().loadImage(context, itemInfo.cover, image1);
                    title1.setText(itemInfo.title);
                    // Subject cards use the start-price format with minPrice; others use curPrice
                    // with the plain price format.
                    if (itemInfo.type == CommonStoreItemInfo.TYPE_SUBJECT) {
                        price1.setText(context.getString(R.string.goods_start_price_format, CommonUtils.formatAmount(itemInfo.minPrice)));
                    } else {
                        price1.setText(context.getString(R.string.price_format, CommonUtils.formatAmount(itemInfo.curPrice)));
                    }
                    // The left card's tag is its list index i.
                    viewContainer1.setTag(i);
                    viewContainer1.setOnClickListener(itemClickListener);

                    View viewContainer2 = itemView.findViewById(R.id.container_2);
                    // With an odd count the last row has no partner: for 5 items the rows start at
                    // 0, 2 and 4, and only row 4 fails this test.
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
                        // The right card's tag is i+1, so a click maps back to the right list
                        // entry.
                        viewContainer2.setTag(i+1);
                        viewContainer2.setOnClickListener(itemClickListener);
                    } else {
                        // INVISIBLE keeps the empty slot's layout space, unlike GONE, so the lone
                        // left card stays in its column.
                        viewContainer2.setVisibility(View.INVISIBLE);
                    }

                    container.addView(itemView);
                }
            }
        }

        /**
         * Serves both cards in every row. It reads the tag, fetches the item, copies the block's
         * blockId onto it and opens it.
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
