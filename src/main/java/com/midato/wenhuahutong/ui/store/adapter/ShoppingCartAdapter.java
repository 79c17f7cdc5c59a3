/*
 * Shows the shopping cart as one row per seller, and each row inflates a child view for every
 * goods item of that seller. The adapter has two modes. In the default mode, selection lives in
 * each goods record's isSelected flag and is changed through a select request. In edit mode (mode
 * == 1), selection is kept only in selectedCartIds, and plus/minus buttons send save requests that
 * change the count. Results go back to the host through CartActionListener. refresh() must run
 * after the data changes, so that allCartIds matches mDataList before select-all or the
 * all-selected size check uses it.
 */
package com.midato.wenhuahutong.ui.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;
import com.midato.wenhuahutong.model.CommonGoodsInfo;
import com.midato.wenhuahutong.model.SingleGoodsSpec;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartSaveParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartSelectParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.store.ShoppingCartActivity;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each adapter item is a CartSellerGoodsInfo, one seller with its goodsList, bound by
 * ShoppingCartViewHolder.
 */
public class ShoppingCartAdapter extends BaseAdapter<CartSellerGoodsInfo, BaseAdapter.BaseViewHolder> {
    private static final String TAG = ShoppingCartAdapter.class.getSimpleName();

    /**
     * Host callbacks. onItemClick gets the seller row position, from either the seller header or
     * the add-on button. onPriceChanged and onAllSelectChanged report default-mode selection.
     * onSelectedCountChanged reports the edit-mode quantity.
     */
    public interface CartActionListener{
        void onItemClick(int position);
        void onPriceChanged(long total, int number);
        void onAllSelectChanged(boolean isAllSelected);
        void onSelectedCountChanged(int selectedCount);
    }

    private CartActionListener listener;
    /**
     * Cached result that both checkAllSelected and calculateTotalPrice overwrite; the toggleSelect
     * callback reads it right after calculateTotalPrice.
     */
    private boolean allSelected = true;
    /**
     * Sum of count over goods with isSelected == 1. It is set only as a side effect of
     * calculateTotalPrice, so it is valid only after that call.
     */
    private int selectedCount;
    /**
     * Edit-mode selection, held locally and never sent to the server here. Being a Set, a cartId
     * selected twice is stored once; setMode empties it.
     */
    private Set<String> selectedCartIds = new HashSet<>();
    /**
     * Every cartId across all sellers in data order, rebuilt by collectCartIds. getAllCartIds
     * hands out this live list rather than a copy.
     */
    private ArrayList<String> allCartIds = new ArrayList<>();
    private int mode; // 1: edit mode

    @Override
    public BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    /**
     * Called by setMode so that an edit-mode selection does not carry over into the next mode.
     */
    private void clearSelected(){
        selectedCartIds.clear();
    }

    public ArrayList<String> getAllCartIds(){
        return allCartIds;
    }

    /**
     * Returns a new list, so callers can change it without touching the selection; order follows
     * HashSet iteration and is not data order.
     */
    public ArrayList<String> getSelectedCartIds(){
        return new ArrayList<>(selectedCartIds);
    }

    /**
     * Walks every seller's goodsList; it must run after mDataList changes, or select-all and the
     * size comparison in selectClickListener use stale ids.
     */
    private void collectCartIds(){
        allCartIds.clear();
        for (CartSellerGoodsInfo cartSellerGoodsInfo:mDataList){
            for (CommonGoodsInfo goodsInfo:cartSellerGoodsInfo.goodsList){
                allCartIds.add(goodsInfo.cartId);
            }
        }
    }

    /**
     * Entry point after the host replaces the data: rebuilds the id list, then redraws and reports
     * the totals.
     */
    public void refresh(){
        collectCartIds();
        notifyListener();
    }

    /**
     * Edit mode always reports "not all selected" here, whatever selectedCartIds holds. The
     * default mode derives both the all-selected state and the price from the isSelected flags.
     */
    private void notifyListener(){
        notifyDataSetChanged();
        if (listener != null) {
            if (mode == 1) {
                listener.onAllSelectChanged(false);
            } else {
                listener.onAllSelectChanged(checkAllSelected());
                long totalPrice = calculateTotalPrice();
                listener.onPriceChanged(totalPrice, selectedCount);
            }
        }
    }

    /**
     * A null or empty list counts as not all selected. Otherwise one goods with isSelected == 0
     * makes it false; for example, flags 1,1,0 give false.
     */
    private boolean checkAllSelected(){
        if (mDataList == null || mDataList.size() == 0) {
            allSelected = false;
        } else {
            boolean allItemSelect = true;
            for (CartSellerGoodsInfo cartSellerGoodsInfo : mDataList) {
                for (CommonGoodsInfo goodsInfo : cartSellerGoodsInfo.goodsList) {
                    if (goodsInfo.isSelected == 0) {
                        allItemSelect = false;
                    }
                }
            }
            allSelected = allItemSelect;
        }
        return allSelected;
    }

    /**
     * Example: selected goods at currentPrice 1200 × count 2 and 500 × count 1 give 2900, with
     * selectedCount 3. Any unselected goods sets allSelected to false. With no goods at all,
     * allSelected stays true here, unlike in checkAllSelected.
     */
    public long calculateTotalPrice(){
        long result = 0;
        allSelected = true;
        selectedCount = 0;
        for (CartSellerGoodsInfo cartSellerGoodsInfo:mDataList){
            for (CommonGoodsInfo goodsInfo:cartSellerGoodsInfo.goodsList){
                if (goodsInfo.isSelected == 1){
                    result += goodsInfo.currentPrice * goodsInfo.count;
                    selectedCount += goodsInfo.count;
                } else {
                    allSelected = false;
                }
            }
        }
        return result;
    }

    /**
     * Edit-mode quantity: sums count for goods whose cartId is in selectedCartIds and ignores the
     * isSelected flags. For example, selected ids with counts 2 and 1 give 3.
     */
    public int calculateSelectedCount(){
        int result = 0;
        for (CartSellerGoodsInfo cartSellerGoodsInfo:mDataList){
            for (CommonGoodsInfo goodsInfo:cartSellerGoodsInfo.goodsList){
                if (selectedCartIds.contains(goodsInfo.cartId)) {
                    result += goodsInfo.count;
                }
            }
        }
        return result;
    }

    /**
     * Edit mode replaces the local selection with every id or with none. The default mode only
     * rewrites each isSelected flag in memory, sends no request from this method, and then reports
     * the recomputed price.
     */
    public void setAllSelected(boolean allSelected) {
        if (mode == 1){
            LogUtil.info(TAG, "----->edit setAllSelect: " + allSelected);
            selectedCartIds.clear();
            if (allSelected){
                selectedCartIds.addAll(allCartIds);
            }
            notifyDataSetChanged();
            if (listener != null){
                listener.onSelectedCountChanged(calculateSelectedCount());
            }
        } else {
            LogUtil.info(TAG, "----->default setAllSelect: " + allSelected);
            for (CartSellerGoodsInfo cartSellerGoodsInfo:mDataList){
                for (CommonGoodsInfo goodsInfo:cartSellerGoodsInfo.goodsList){
                    goodsInfo.isSelected = allSelected ? 1:0;
                }
            }
            notifyDataSetChanged();
            if (listener != null) {
                long totalPrice = calculateTotalPrice();
                listener.onPriceChanged(totalPrice, selectedCount);
            }
        }
    }

    /**
     * Clearing the selection and redrawing makes every bindGoods choose the layout for the new
     * mode; the listener gets fresh totals through notifyListener.
     */
    public void setMode(int mode){
        this.mode = mode;
        clearSelected();
        notifyListener();
    }

    public ShoppingCartAdapter(Context context, List data) {
        this(context, data, null);
    }

    public ShoppingCartAdapter(Context context, List data, View header) {
        super(context, data, header);
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * All content rows use the same seller layout; the goods children are inflated separately in
     * bindData.
     */
    @Override
    public int getContentViewLayout(int position) {
        return R.layout.item_shopping_cart;
    }

    /**
     * Called through initViewHolder, so every content row gets a ShoppingCartViewHolder.
     */
    public ShoppingCartViewHolder createViewHolder(View itemView, int viewType, boolean isContentType) {
        return new ShoppingCartViewHolder(itemView, isContentType);
    }

    /**
     * One seller row. position is stored on each bind so that the shared click listeners look up
     * the seller currently shown by this recycled holder.
     */
    public class ShoppingCartViewHolder extends BaseViewHolder {
        public View sellerContainer;
        public ImageView portrait;
        public TextView sellerName;
        public LinearLayout goodsContainer;
        public TextView freightFree;
        public TextView freight;
        public View addOnButton;

        /**
         * The index here matches both the goodsList index and the tag set on each child's buttons,
         * so a listener turns a tag straight into its holder.
         */
        public ArrayList<GoodsItemViewHolder> goodsViews = new ArrayList<>();
        int position;

        public ShoppingCartViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            sellerContainer = view.findViewById(R.id.seller_container);
            portrait = (ImageView) view.findViewById(R.id.portrait);
            sellerName = (TextView) view.findViewById(R.id.seller_name);
            goodsContainer = (LinearLayout) view.findViewById(R.id.goods_container);
            freightFree = (TextView) view.findViewById(R.id.freight_free);
            freight = (TextView) view.findViewById(R.id.freight);
            addOnButton = view.findViewById(R.id.btn_add_on);
        }

        /**
         * The goods container is rebuilt from scratch on every bind, because the holder is
         * recycled; clearing both the views and goodsViews keeps the children of a previous seller
         * from surviving.
         */
        @Override
        public void bindData(final int position) {
            this.position = position;
            CartSellerGoodsInfo cartSellerGoodsInfo = mDataList.get(position);
            ImageLoader2.getInstance().loadPortrait(mContext, cartSellerGoodsInfo.portrait, portrait);
            sellerName.setText(cartSellerGoodsInfo.sellerName);
            // A positive threshold shows the formatted amount; zero or below shows the
            // seller-pays-freight text.
            if (cartSellerGoodsInfo.freightThreshold > 0){
                freight.setText(mContext.getString(R.string.seller_freight_format,
                        CommonUtils.formatAmountTrimmed(cartSellerGoodsInfo.freightThreshold)));
            } else {
                freight.setText(R.string.seller_pay_freight);
            }
            // The lambdas capture the bind position, so a later bind replaces them with the new
            // position.
            addOnButton.setOnClickListener((view) -> onAddOnClick(position, view));
            sellerContainer.setOnClickListener((view)->{onSellerClick(position, view);});

            ArrayList<CommonGoodsInfo> goodsList = cartSellerGoodsInfo.goodsList;
            goodsContainer.removeAllViews();
            goodsViews.clear();
            long sum = 0; // total price of the selected goods
            boolean hasSelected = false;
            // A null or empty goodsList leaves the container empty, with sum 0 and hasSelected
            // false.
            if (goodsList != null && goodsList.size() > 0){
                for (int i=0 ; i<goodsList.size() ; i++){
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, goodsContainer, false);
                    CommonGoodsInfo goods = goodsList.get(i);
                    GoodsItemViewHolder holder = new GoodsItemViewHolder(itemView, goods, i);
                    goodsViews.add(holder);
                    if (goods.isSelected == 1) {
                        sum += goods.currentPrice * goods.count;
                        hasSelected = true;
                    }
                    // The tag is the goods index, read back by goodsClickListener against the
                    // current position.
                    itemView.setTag(i);
                    itemView.setOnClickListener(goodsClickListener);
                    goodsContainer.addView(itemView);
                }
            }

            // In edit mode no freight hint and no add-on button are shown.
            if (mode == 1) {
                freightFree.setVisibility(View.INVISIBLE);
                addOnButton.setVisibility(View.INVISIBLE);
            } else {
                freightFree.setVisibility(View.VISIBLE);
                // Example: threshold 9900 and selected sum 6000 give delta 3900, shown with the
                // add-on button. A sum of 10000 gives a delta of -100, so the seller-pays-freight
                // text shows and the button hides.
                if (hasSelected) {
                    if (sum > 0) {
                        long threshold = cartSellerGoodsInfo.freightThreshold;
                        long delta = threshold - sum;
                        if (delta > 0) {
                            freightFree.setText(mContext.getString(R.string.add_on_format, CommonUtils.formatAmount(delta)));
                            addOnButton.setVisibility(View.VISIBLE);
                        } else {
                            freightFree.setText(R.string.seller_pay_freight);
                            addOnButton.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    addOnButton.setVisibility(View.INVISIBLE);
                    if (cartSellerGoodsInfo.freightThreshold > 0){
                        freightFree.setText(mContext.getString(R.string.seller_freight_format,
                        CommonUtils.formatAmountTrimmed(cartSellerGoodsInfo.freightThreshold)));
                    } else {
                        freightFree.setText(R.string.seller_pay_freight);
                    }
                }
            }
        }

        /**
         * Same callback as a seller header tap; the host gets only the seller row position.
         */
        private void onAddOnClick(int position, View view){
            LogUtil.info(TAG, "----->onClick addOn");
            if (listener != null){
                listener.onItemClick(position);
            }
        }

        private void onSellerClick(int position, View view){
            LogUtil.info(TAG, "----->onClick seller");
            if (listener != null){
                listener.onItemClick(position);
            }
        }

        /**
         * Uses the tag index within the seller at this holder's current position. A missing tag or
         * a stale index is caught and only printed.
         */
        private View.OnClickListener goodsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int index = (Integer) v.getTag();
                    CartSellerGoodsInfo cartSellerGoodsInfo = mDataList.get(position);
                    CommonGoodsInfo goods = cartSellerGoodsInfo.goodsList.get(index);
                    LogUtil.info(TAG, "----->onClick goods: " + goods.goodsId);
                    IntentNavigator.getInstance().openGoodsDetail(mContext, goods.goodsId, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Sends the new count to the server; the local count, number text and stock hint change
         * only after status == 1. For example, count 3 with add gives targetCount 4, which is
         * captured before the request so that the callback applies the same value.
         */
        private void changeCount(int index, boolean add){
            GoodsItemViewHolder holder = goodsViews.get(index);
            CommonGoodsInfo goods = holder.goodsInfo;
            int targetCount = add ? goods.count+1 : goods.count-1;
            // The params take ShoppingCartActivity's simple name as their constructor argument.
            ShoppingCartSaveParams params = new ShoppingCartSaveParams(ShoppingCartActivity.class.getSimpleName());
            params.cartId = goods.cartId;
            params.count = targetCount;
            params.specification = goods.specification;
            CommonRequest<CommonResult> request = new CommonRequest<CommonResult>(mContext);
            request.requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
                @Override
                public void onSuccess(CommonResult data) {
                    if (data == null) {
                        // no result returned
                        ErrorMessages.showError(mContext, 997);
                    } else {
                        if (data.status == 1) {
                            LogUtil.info(TAG, "----->requestGoodsAdd success");
                            // success
                            goods.count = targetCount;
                            holder.number.setText("" + goods.count);
                            // Runs after the count changes, so the hint compares the new count
                            // with the matched stock.
                            holder.updateStockHint();
                            if (listener != null){
                                // Only edit mode reaches this path, so the edit-mode quantity is
                                // reported rather than the price.
                                listener.onSelectedCountChanged(calculateSelectedCount());
                            }
                        } else {
                            // request failed
                            ErrorMessages.showError(mContext, data.errorCode);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    LogUtil.info(TAG, "----->onError: " + errorCode);
                    ErrorMessages.showError(mContext, errorCode);
                }
            });
        }

        /**
         * Flips the server-side selection of one cartId. On success it updates the flag, redraws
         * every row (the seller's freight hint depends on it), and reports price and all-selected.
         */
        private void toggleSelect(int index){
            GoodsItemViewHolder holder = goodsViews.get(index);
            CommonGoodsInfo goods = holder.goodsInfo;
            int targetStatus = goods.isSelected == 1 ? 0 : 1;
            ArrayList<String> list = new ArrayList<>();
            list.add(goods.cartId);
            ShoppingCartSelectParams params = new ShoppingCartSelectParams(ShoppingCartActivity.class.getSimpleName());
            params.cartIdList = list;
            params.status = targetStatus;
            CommonRequest<CommonResult> request = new CommonRequest<CommonResult>(mContext);
            request.requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
                @Override
                public void onSuccess(CommonResult data) {
                    if (data == null) {
                        // no result returned
                        ErrorMessages.showError(mContext, 997);
                    } else {
                        if (data.status == 1) {
                            LogUtil.info(TAG, "----->requestSelectGoods success: " + (targetStatus == 1));
                            // success
                            goods.isSelected = targetStatus == 1 ? 1 : 0;
                            notifyDataSetChanged();
                            if (listener != null) {
                                // calculateTotalPrice must run first because it refreshes
                                // selectedCount and allSelected, which the next two callbacks
                                // read.
                                long totalPrice = calculateTotalPrice();
                                listener.onPriceChanged(totalPrice, selectedCount);
                                listener.onAllSelectChanged(allSelected);
                            }
                        } else {
                            // request failed
                            ErrorMessages.showError(mContext, data.errorCode);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    LogUtil.info(TAG, "----->onError: " + errorCode);
                    ErrorMessages.showError(mContext, errorCode);
                }
            });
        }

        /**
         * Count buttons exist only in edit mode. The index comes from the tag that bindGoods set.
         */
        private View.OnClickListener countClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int index = (Integer) v.getTag();
                    GoodsItemViewHolder holder = goodsViews.get(index);
                    LogUtil.info(TAG, "----->onClick countEdit: " + holder.goodsInfo.title);
                    switch (v.getId()) {
                        case R.id.add_btn:
                            // Adding is allowed while the matched spec's stock exceeds the current
                            // count; with no matched spec the server decides.
                            if (holder.spec == null || holder.spec.stock > holder.goodsInfo.count){
                                changeCount(index, true);
                            } else {
                                ToastUtils.showToastRes(mContext, R.string.stock_not_enough);
                            }
                            break;
                        // Decrementing happens only while count > 1, so a tap at count 1 does
                        // nothing and this button never sends a count below 1.
                        case R.id.sub_btn:
                            if (holder.goodsInfo.count > 1) {
                                changeCount(index, false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Edit mode toggles locally, using the button's selected state as the current value. The
         * default mode delegates to toggleSelect, which waits for the server.
         */
        private View.OnClickListener selectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int index = (Integer) v.getTag();
                    if (mode == 1) {
                        GoodsItemViewHolder holder = goodsViews.get(index);
                        CommonGoodsInfo goodsInfo = holder.goodsInfo;
                        boolean isSelected = holder.selectButton.isSelected();
                        if (isSelected){
                            holder.selectButton.setSelected(false);
                            selectedCartIds.remove(goodsInfo.cartId);
                        } else {
                            holder.selectButton.setSelected(true);
                            selectedCartIds.add(goodsInfo.cartId);
                        }
                        if (listener != null){
                            listener.onSelectedCountChanged(calculateSelectedCount());
                            // All-selected is decided by size alone; for example, 3 selected ids
                            // against 3 cart ids reports true.
                            if (selectedCartIds.size() == allCartIds.size()){
                                listener.onAllSelectChanged(true);
                            } else {
                                listener.onAllSelectChanged(false);
                            }
                        }
                    } else {
                        toggleSelect(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Binds one goods child view. A new instance is created on every bindData, so it holds no
         * state across binds beyond the shared goodsInfo.
         */
        public class GoodsItemViewHolder {
            View itemContainer;
            CommonGoodsInfo goodsInfo;
            ImageView selectButton;
            ImageView image;
            TextView title;
            TextView desc;
            View priceContainer;
            TextView price;
            TextView initialPrice;
            TextView buyCount;
            View editContainer;
            ImageView addButton;
            ImageView subButton;
            TextView number;
            View hintView;
            TextView hintText;
            /**
             * Spec from specList whose name equals goodsInfo.specification; it stays null when
             * none matches, and then stock checks are skipped.
             */
            SingleGoodsSpec spec = null;

            public GoodsItemViewHolder(View itemView, CommonGoodsInfo goodsInfo, int position) {
                this.goodsInfo = goodsInfo;
                bindGoods(itemView, position);
            }

            public void bindGoods(View itemView, int position) {
                // Takes the first matching name and stops.
                for (SingleGoodsSpec temp : goodsInfo.specList){
                    if (temp.name.equals(goodsInfo.specification)){
                        spec = temp;
                        break;
                    }
                }
                itemContainer = itemView.findViewById(R.id.goods_item_container);
                selectButton = itemView.findViewById(R.id.select_btn);
                selectButton.setTag(position);
                selectButton.setOnClickListener(selectClickListener);
                hintView = itemView.findViewById(R.id.hint_view);
                hintText = itemView.findViewById(R.id.hint_text);
                image = (ImageView) itemView.findViewById(R.id.image);
                title = (TextView) itemView.findViewById(R.id.title);
                desc = (TextView) itemView.findViewById(R.id.desc);
                priceContainer = itemView.findViewById(R.id.price_container);
                price = (TextView) itemView.findViewById(R.id.price);
                initialPrice = (TextView) itemView.findViewById(R.id.initial_price);
                buyCount = (TextView) itemView.findViewById(R.id.buy_count);

                ImageLoader2.getInstance().loadCover(mContext, goodsInfo.cover, image);
                title.setText(goodsInfo.title);
                desc.setText(goodsInfo.specification);
                updateStockHint();
                editContainer = itemView.findViewById(R.id.edit_container);
                // addButton, subButton and number are looked up only in edit mode and stay null
                // otherwise. changeCount writes number, and it is reached only from these buttons.
                if (mode == 1){
                    selectButton.setSelected(selectedCartIds.contains(goodsInfo.cartId));
                    itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.base_little_gray_bg_color));
                    priceContainer.setVisibility(View.GONE);
                    editContainer.setVisibility(View.VISIBLE);
                    addButton = (ImageView) itemView.findViewById(R.id.add_btn);
                    subButton = (ImageView) itemView.findViewById(R.id.sub_btn);
                    number = (TextView) itemView.findViewById(R.id.number);
                    addButton.setTag(position);
                    subButton.setTag(position);
                    addButton.setOnClickListener(countClickListener);
                    subButton.setOnClickListener(countClickListener);
                    number.setText("" + goodsInfo.count);
                } else {
                    // Default mode mirrors the server flag on the button and shows the price and
                    // count instead of the editor.
                    selectButton.setSelected(goodsInfo.isSelected == 1);
                    itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.base_white_bg_color));
                    editContainer.setVisibility(View.GONE);
                    priceContainer.setVisibility(View.VISIBLE);
                    price.setText(mContext.getString(R.string.price_format, CommonUtils.formatAmount(goodsInfo.currentPrice)));
                    buyCount.setText(mContext.getString(R.string.buy_count_format, goodsInfo.count));
                    // The initial price shows only when it is above the current price, for example
                    // 1500 against 1200.
                    if (goodsInfo.initialPrice > goodsInfo.currentPrice){
                        initialPrice.setVisibility(View.VISIBLE);
                        initialPrice.setText(CommonUtils.formatAmount(goodsInfo.initialPrice));
                    } else {
                        initialPrice.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * The hint shows when the count exceeds the matched stock; for example, stock 5 and
             * count 6 show it. Without a matched spec it stays hidden.
             */
            public void updateStockHint(){
                if (spec == null || goodsInfo.count <= spec.stock){
                    hintView.setVisibility(View.GONE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
