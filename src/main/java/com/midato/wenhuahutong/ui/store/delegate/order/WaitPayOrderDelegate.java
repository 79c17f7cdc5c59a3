/*
 * Renders goods orders with status zero as unpaid-order rows whose pay button counts down until
 * the order times out. The adapter goes through isForViewType, onCreateViewHolder and
 * onBindViewHolder to the holder's bind. bind fills in the order number and total price and builds
 * one row per package. It then works out the time left as the order's createTime plus the
 * activity's timeout minus its elapsed time. While time remains the button is enabled and the
 * activity's auto refresh is switched on; once it runs out the button is disabled, and a pay click
 * recomputes the time to either open payment or notify the adapter's listener.
 */
package com.midato.wenhuahutong.ui.store.delegate.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.GoodsOrderInfo;
import com.midato.wenhuahutong.model.OrderGoodsInfo;
import com.midato.wenhuahutong.ui.store.GoodsOrderListActivity;
import com.midato.wenhuahutong.ui.store.adapter.GoodsOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitPayOrderDelegate extends AbsListItemAdapterDelegate<GoodsOrderInfo, StoreItem, WaitPayOrderDelegate.WaitPayOrderViewHolder> {
    private static final String TAG = WaitPayOrderDelegate.class.getSimpleName();

    private Context context;
    /**
     * Stays null unless the context is a GoodsOrderListActivity; bind and onPayClick call it
     * without a check, so this delegate expects that activity as its context.
     */
    private GoodsOrderListActivity activity;
    private GoodsOrderAdapter.GoodsOrderListener callback;

    public WaitPayOrderDelegate(Context context, GoodsOrderAdapter.GoodsOrderListener callback) {
        this.context = context;
        if(context instanceof GoodsOrderListActivity){
            activity = (GoodsOrderListActivity) context;
        }
        this.callback = callback;
    }

    @Override
    protected boolean isForViewType(StoreItem item, List<StoreItem> items, int position) {
        if(item instanceof GoodsOrderInfo){
            GoodsOrderInfo orderInfo = (GoodsOrderInfo) item;
            // Only status 0 matches, the exact complement of the shipped delegate's test.
            if(orderInfo.status == 0){
                return true;
            }
        }
        return false;
    }

    @Override
    protected WaitPayOrderViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(GoodsOrderInfo item, WaitPayOrderViewHolder holder, List<Object> payloads) {
        bindItem(item, holder, payloads);
    }

    protected WaitPayOrderViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_wait_pay, parent, false);
        return new WaitPayOrderViewHolder(v);
    }
    protected void bindItem(GoodsOrderInfo item, WaitPayOrderViewHolder holder, List<Object> payloads) {
        holder.bind(item);
    }

    class WaitPayOrderViewHolder extends RecyclerView.ViewHolder {

            public TextView snView;
            public LinearLayout container;
            public TextView totalPriceView;
            public Button payButton;

            private GoodsOrderInfo orderInfo;
            /**
             * Set on each bind; with createTime 100, timeout 900 and elapsed time 400 it is 100 +
             * 900 - 400 = 600.
             */
            private long remainingSeconds;
            private ArrayList<OrderGoodsInfo> goodsList = new ArrayList<>();

            public WaitPayOrderViewHolder(View itemView) {
                super(itemView);
                snView = itemView.findViewById(R.id.sn);
                container = itemView.findViewById(R.id.container);
                totalPriceView = itemView.findViewById(R.id.total_price);
                payButton = itemView.findViewById(R.id.pay_btn);

                // Registered once per holder; onPayClick reads orderInfo at click time, so it acts
                // on the order last bound.
                payButton.setOnClickListener(this::onPayClick);
            }

            private void onPayClick(View v) {
                LogUtil.info(TAG, "----->onClick payBtn");

                // The remaining time is worked out again at click time, not taken from
                // remainingSeconds, because time has passed since the last bind.
                long elapsedTime = activity.getElapsedTime();
                long timeout = activity.getTimeout();
                long remainingTime = orderInfo.createTime + timeout - elapsedTime;
                if (remainingTime > 0) {
                    IntentNavigator.getInstance().openPay(context, orderInfo.orderId, remainingTime, 2);
                } else {
                    // At zero or below no payment screen opens; the listener is told instead.
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            }

            public void bind(GoodsOrderInfo orderItemInfo) {
                if (orderItemInfo == null) {
                    LogUtil.error(TAG, "----->initDataView error orderItemInfo null");
                    return;
                }
                orderInfo = orderItemInfo;
                goodsList = orderItemInfo.orderGoodsList;
                snView.setText(context.getString(R.string.order_sn_format, orderInfo.orderId));
                totalPriceView.setText(context.getString(R.string.sum_price_format, CommonUtils.formatAmount(orderInfo.price)));

                // Unlike the shipped delegate, package rows are rebuilt only when the holder shows
                // a different order id, so rebinding the same order keeps its existing rows even
                // if its packages changed.
                String oldTag = itemView.getTag() + "";
                if(!oldTag.equals(orderInfo.orderId)) {
                    itemView.setTag(orderInfo.orderId);
                    container.removeAllViews();
                    if (goodsList != null) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            View orderView = LayoutInflater.from(context).inflate(R.layout.item_order_pkg, container, false);
                            OrderGoodsInfo orderGoodsInfo = goodsList.get(i);
                            View bottomContainer = orderView.findViewById(R.id.bottom_container);
                            ImageView imageView = orderView.findViewById(R.id.image);
                            TextView title = orderView.findViewById(R.id.title);
                            TextView desc = orderView.findViewById(R.id.desc);
                            TextView pkgSn = orderView.findViewById(R.id.pkg);
                            TextView status = orderView.findViewById(R.id.status);

                            ImageLoader2.getInstance().loadImage(context, orderGoodsInfo.cover, imageView);
                            title.setText(orderGoodsInfo.title);
                            desc.setText(context.getString(R.string.goods_variety_format, orderGoodsInfo.goodsNum));
                            pkgSn.setText(context.getString(R.string.pkg_sn_format, i + 1));
                            status.setText(OrderStatusFormatter.format(context, orderGoodsInfo.status));

                            // Package rows here never show the tracking or receipt buttons.
                            bottomContainer.setVisibility(View.GONE);
                            orderView.setTag(i);
                            orderView.setOnClickListener(itemClickListener);

                            container.addView(orderView);
                        }
                    }
                }

                // Time left before the unpaid order expires
                long elapsedTime = activity.getElapsedTime();
                long timeout = activity.getTimeout();
                remainingSeconds = orderInfo.createTime + timeout - elapsedTime;
                // A result of exactly 0 counts as timed out. This code only ever switches auto
                // refresh on, so a single order with time left keeps it on.
                if(remainingSeconds > 0){
                    String payText = context.getString(R.string.pay_with_count_down_format, TimeUtils.formatDuration(remainingSeconds));
                    payButton.setText(payText);
                    payButton.setEnabled(true);
                    activity.setAutoRefresh(true);
                }else{
                    payButton.setText(R.string.pay_time_out);
                    payButton.setEnabled(false);
                }
            }


            /**
             * The tag index is only logged; every package row opens the detail of the same whole
             * order, read from orderInfo at click time.
             */
            private View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    LogUtil.info(TAG, "----->onClick position: " + index);
                    IntentNavigator.getInstance().openGoodsOrderDetail(context, orderInfo.orderId);
                }
            };
    }
}
