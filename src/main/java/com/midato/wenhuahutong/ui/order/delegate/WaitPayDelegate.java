/*
 * Renders an order-list row whose goods order is still awaiting payment (status 0), with one
 * inflated sub-row per goods package and a pay button that counts down. isForViewType claims the
 * item, onCreateViewHolder inflates the row, and onBindViewHolder hands the goods order to the
 * holder's bind. The remaining time is createTime plus the activity's deadline minus the
 * activity's elapsed time; it is computed on every bind and again when pay is tapped. The holder
 * keeps the last bound order in a field that its click handlers read, so bind must run before any
 * click can be handled.
 */
package com.midato.wenhuahutong.ui.order.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.AllBuyOrderInfo;
import com.midato.wenhuahutong.model.GoodsOrderInfo;
import com.midato.wenhuahutong.model.OrderGoodsInfo;
import com.midato.wenhuahutong.ui.order.AllBuyOrderListActivity;
import com.midato.wenhuahutong.ui.order.adapter.AllBuyOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitPayDelegate extends AbsListItemAdapterDelegate<AllBuyOrderInfo, StoreItem, WaitPayDelegate.WaitPayHolder> {

    private static final String TAG = WaitPayDelegate.class.getSimpleName();
    /**
     * Used for string lookups, inflating package rows and navigation; `activity` is filled from it
     * only when it is an AllBuyOrderListActivity.
     */
    private Context context;
    private AllBuyOrderAdapter.OrderRefreshListener listener;
    /**
     * Supplies getElapsed and getDeadline for the countdown and receives setAutoRefresh(true)
     * while any bound row still has time left.
     */
    private AllBuyOrderListActivity activity;

    public WaitPayDelegate(Context context, AllBuyOrderAdapter.OrderRefreshListener listener){
        this.context = context;
        if (context instanceof AllBuyOrderListActivity){
            activity = (AllBuyOrderListActivity) context;
        }
        this.listener = listener;
    }

    /**
     * Matches only an AllBuyOrderInfo whose goodsOrder is non-null with status 0; every other
     * item, including other order types, is left to other delegates.
     */
    protected boolean isWaitPayItem(StoreItem item, List<StoreItem> items, int pos){
        if (item instanceof AllBuyOrderInfo){
            AllBuyOrderInfo orderItemInfo = (AllBuyOrderInfo) item;
            return orderItemInfo.goodsOrder != null && orderItemInfo.goodsOrder.status == 0;
        }
        return false;
    }

    protected WaitPayHolder createHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_wait_pay, parent, false);
        return new WaitPayHolder(view);
    }

    /**
     * Only goodsOrder reaches the holder; bind itself returns early on null.
     */
    protected void bindItem(AllBuyOrderInfo item, WaitPayHolder holder, List<Object> payloads){
        holder.bind(item.goodsOrder);
    }

    @NonNull
    @Override
    protected WaitPayHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllBuyOrderInfo data, @NonNull WaitPayHolder holder, @NonNull List<Object> payloads) {
        bindItem(data, holder, payloads);
    }

    @Override
    protected boolean isForViewType(@NonNull StoreItem item, @NonNull List<StoreItem> items, int position) {
        return isWaitPayItem(item, items, position);
    }

    class WaitPayHolder extends RecyclerView.ViewHolder {

        public TextView snText;
        public LinearLayout container;
        public TextView totalPriceText;
        public Button payButton;
        /**
         * Remaining time from the latest bind; the pay click recomputes its own value instead of
         * reading this one.
         */
        private long countdown;

        /**
         * Replaced on each bind by the order's own list, which may be null.
         */
        private ArrayList<OrderGoodsInfo> goods = new ArrayList<>();
        private GoodsOrderInfo order;

        /**
         * Shared by every package sub-row; the row index in the tag is only logged, and the detail
         * opened is always that of the whole current order.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                LogUtil.info(TAG, "----->onClick position: " + pos);
                IntentNavigator.getInstance().openGoodsOrderDetail(context, order.orderId);
            }
        };

        public WaitPayHolder(@NonNull View itemView) {
            super(itemView);
            snText = itemView.findViewById(R.id.sn);
            container = itemView.findViewById(R.id.container);
            totalPriceText = itemView.findViewById(R.id.total_price);
            payButton = itemView.findViewById(R.id.pay_btn);
            // Attached once per holder; onPayClick reads `order` at click time, so it follows
            // whichever order was bound last.
            payButton.setOnClickListener(view -> onPayClick(view));
        }

        /**
         * Recomputes the remaining time at click time instead of trusting the label. Example:
         * createTime 100, deadline 60, now 150 gives 10, so payment opens with 10 and code 2; at
         * now 170 it is -10 and the list is refreshed.
         */
        private void onPayClick(View view) {
            LogUtil.info(TAG, "----->onClick payBtn");
            long now = activity.getElapsed();
            long deadline = activity.getDeadline();

            if (order.createTime + deadline - now > 0) {
                IntentNavigator.getInstance().openPay(context, order.orderId, order.createTime + deadline - now, 2);
            } else {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }

        public void bind(GoodsOrderInfo orderItemInfo) {
            // Returning here leaves the views showing whatever order was bound before.
            if (orderItemInfo == null) {
                LogUtil.error(TAG, "----->initDataView error orderItemInfo null");
                return;
            }

            order = orderItemInfo;
            goods = orderItemInfo.orderGoodsList;

            snText.setText(context.getString(R.string.order_sn_format, order.orderId));
            totalPriceText.setText(context.getString(R.string.sum_price_format, CommonUtils.formatAmount(order.price)));

            boolean isFilled = false;
            // The item view's tag records the orderId whose package rows were built; "" + tag
            // turns a null tag into text. Rows are rebuilt only when the order changes, so a
            // rebind of the same order keeps its rows and skips image reloads.
            if (!("" + itemView.getTag()).equals(order.orderId)) {
                itemView.setTag(order.orderId);
                container.removeAllViews();
                isFilled = true;
            }

            if (isFilled) {
                if (goods != null) {
                    for (int i = 0; i < goods.size(); i++) {
                        // Inflated without attaching, because addView at the end of the loop
                        // places it in the container.
                        View pkgView = LayoutInflater.from(context).inflate(R.layout.item_order_pkg, container, false);

                        OrderGoodsInfo item = goods.get(i);

                        View bottomContainerView = pkgView.findViewById(R.id.bottom_container);
                        ImageView coverView = pkgView.findViewById(R.id.image);
                        TextView titleView = pkgView.findViewById(R.id.title);
                        TextView descView = pkgView.findViewById(R.id.desc);
                        TextView pkgTextView = pkgView.findViewById(R.id.pkg);
                        TextView statusView = pkgView.findViewById(R.id.status);

                        ImageLoader2.getInstance().loadImage(context, item.cover, coverView);

                        titleView.setText(item.title);
                        descView.setText(context.getString(R.string.goods_variety_format, item.goodsNum));
                        // Package numbers are 1-based: index 0 shows 1.
                        pkgTextView.setText(context.getString(R.string.pkg_sn_format, (i + 1)));
                        statusView.setText(OrderStatusFormatter.getStatusText(context, item.status));
                        // Each package row's bottom area stays hidden in this view.
                        bottomContainerView.setVisibility(View.GONE);

                        // The index tag is what clickListener unboxes with (Integer).
                        pkgView.setTag(i);
                        pkgView.setOnClickListener(clickListener);
                        container.addView(pkgView);
                    }
                }
            }

            // The countdown is refreshed on every bind, even when the package rows were kept.
            long now = activity.getElapsed();
            long deadline = activity.getDeadline();
            countdown = order.createTime + deadline - now;
            if (countdown > 0) {
                String text = context.getString(R.string.pay_with_count_down_format, TimeUtils.formatDuration(countdown));
                payButton.setText(text);
                payButton.setEnabled(true);
                // Only ever switched on here; an expired order does not switch it off.
                activity.setAutoRefresh(true);
            } else {
                payButton.setText(R.string.pay_time_out);
                payButton.setEnabled(false);
            }
        }
    }
}
