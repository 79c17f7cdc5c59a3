/*
 * Renders every goods order whose status is not zero as a list row, leaving status-zero orders to
 * the wait-pay delegate in the same package. The adapter calls isForViewType to pick this
 * delegate, then onCreateViewHolder to inflate the row, then onBindViewHolder, which passes
 * through bindItem to the holder's bind. bind writes the order number and adds one inflated row
 * per package, each tagged with its index so the shared click listener can look the package up in
 * the holder's goodsList. Confirming receipt first shows a dialog, then requestOrderConfirm sends
 * the package id and, on success, notifies the adapter's listener through onAction.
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
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.GoodsOrderInfo;
import com.midato.wenhuahutong.model.OrderGoodsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.gsonbean.params.OrderConfirmReceiptParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.store.GoodsOrderListActivity;
import com.midato.wenhuahutong.ui.store.adapter.GoodsOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShippedOrderDelegate extends AbsListItemAdapterDelegate<GoodsOrderInfo, StoreItem, ShippedOrderDelegate.ShippedOrderViewHolder> {
    private static final String TAG = ShippedOrderDelegate.class.getSimpleName();

    /**
     * Used for inflating package rows, looking up strings and colors, navigation and the network
     * request; showing the confirm dialog also needs it to be a BaseActivity.
     */
    private Context context;
    /**
     * May be null; requestOrderConfirm checks it before calling onAction.
     */
    private GoodsOrderAdapter.GoodsOrderListener callback;

    public ShippedOrderDelegate(Context context, GoodsOrderAdapter.GoodsOrderListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected boolean isForViewType(StoreItem item, List<StoreItem> items, int position) {
        // Every GoodsOrderInfo with a non-zero status matches, so statuses 1 through 4 all land
        // here; non-order items and status 0 return false.
        if(item instanceof GoodsOrderInfo){
            GoodsOrderInfo orderInfo = (GoodsOrderInfo) item;
            if(orderInfo.status != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    protected ShippedOrderViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(GoodsOrderInfo item, ShippedOrderViewHolder holder, List<Object> payloads) {
        bindItem(item, holder, payloads);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    protected ShippedOrderViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_order, parent, false);
        return new ShippedOrderViewHolder(v);
    }
    protected void bindItem(GoodsOrderInfo item, ShippedOrderViewHolder holder, List<Object> payloads) {
        holder.bind(item);
    }

    /**
     * Non-static so the holder's listeners can reach the delegate's context, callback and
     * requestOrderConfirm.
     */
    class ShippedOrderViewHolder extends RecyclerView.ViewHolder {

            public TextView snView;
            public LinearLayout container;

            private GoodsOrderInfo orderInfo;
            /**
             * Replaced by the order's own list on each bind, so it can become null; the click
             * listener indexes into whichever list was bound last.
             */
            private ArrayList<OrderGoodsInfo> goodsList = new ArrayList<>();

            public ShippedOrderViewHolder(View itemView) {
                super(itemView);
                snView = itemView.findViewById(R.id.sn);
                container = itemView.findViewById(R.id.container);
            }

            public void bind(GoodsOrderInfo orderItemInfo) {
                if (orderItemInfo == null) {
                    LogUtil.error(TAG, "----->initDataView error orderItemInfo null");
                    return;
                }
                orderInfo = orderItemInfo;
                goodsList = orderItemInfo.orderGoodsList;

                snView.setText(context.getString(R.string.order_sn_format, orderInfo.orderId));
                // The method reference reads orderInfo when clicked, so it opens the order most
                // recently bound to this holder.
                itemView.setOnClickListener(this::openOrderDetail);
                // A null tag becomes the string "null". The tag is updated when the holder last
                // showed a different order id. Package rows are rebuilt on every bind, so a
                // changed package status is always shown.
                String oldTag = itemView.getTag() + "";
                if(!oldTag.equals(orderInfo.orderId)) {
                    itemView.setTag(orderInfo.orderId);
                }
                {
                    // Clearing first keeps the package rows of a recycled holder's previous order
                    // from staying under the new one.
                    container.removeAllViews();
                    // When the list is null the container is left empty.
                    if (goodsList == null) {
                        return;
                    }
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
                        // Packages are numbered from 1, so index 0 is shown as package 1.
                        pkgSn.setText(context.getString(R.string.pkg_sn_format, i + 1));
                        status.setText(OrderStatusFormatter.format(context, orderGoodsInfo.status));
                        // Status 4 is gray, status 3 green, and any other status, including 2,
                        // red; the color is set on every freshly inflated row.
                        if(4 == orderGoodsInfo.status) {
                            status.setTextColor(context.getResources().getColor(R.color.state_gray));
                        }else if(3 == orderGoodsInfo.status){
                            status.setTextColor(context.getResources().getColor(R.color.state_green));
                        }else {
                            status.setTextColor(context.getResources().getColor(R.color.text_color_red));
                        }

                        Button expressBtn = orderView.findViewById(R.id.check_express);
                        Button receiptBtn = orderView.findViewById(R.id.confirm_receipt);
                        // Express tracking is available for packages in status 2 or 3
                        if(2 == orderGoodsInfo.status || 3 == orderGoodsInfo.status){
                            bottomContainer.setVisibility(View.VISIBLE);
                            expressBtn.setVisibility(View.VISIBLE);
                        }else{
                            bottomContainer.setVisibility(View.GONE);
                        }
                        // Only status 2 offers receipt confirmation, so a status 3 package shows
                        // the tracking button alone.
                        if(2 == orderGoodsInfo.status){
                            receiptBtn.setVisibility(View.VISIBLE);
                        }else{
                            receiptBtn.setVisibility(View.GONE);
                        }
                        // The tag is the package's index in goodsList; the click listener unboxes
                        // it with an int cast, so it has to stay an Integer.
                        expressBtn.setTag(i);
                        receiptBtn.setTag(i);
                        expressBtn.setOnClickListener(itemClickListener);
                        receiptBtn.setOnClickListener(itemClickListener);
                        orderView.setTag(i);

                        container.addView(orderView);
                    }
                }
            }

            private void openOrderDetail(View view) {
                IntentNavigator.getInstance().openGoodsOrderDetail(context, orderInfo.orderId);
            }

            /**
             * Shared by both buttons of every package row: v.getId() tells which button fired and
             * the tag tells which package.
             */
            private View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    LogUtil.info(TAG, "----->onClick position: " + index);
                    OrderGoodsInfo orderGoodsInfo = goodsList.get(index);
                    switch (v.getId()) {
                        case R.id.check_express: {
                            IntentNavigator.getInstance().openExpressTrace(context, orderGoodsInfo.expressName,
                                    orderGoodsInfo.expressSn);
                            break;
                        }
                        case R.id.confirm_receipt: {
                            // The package's own id, not the order id, is sent; it is held in a
                            // final local so the dialog callback can capture it.
                            final String orderId = orderGoodsInfo.id;
                            DialogParams.Builder builder = new DialogParams.Builder(context.getString(R.string.confirm_receipt_goods_hint));
                            builder.setConfirmCallback(new ConfirmCallback() {
                                @Override
                                public boolean onConfirm() {
                                    requestOrderConfirm(orderId);
                                    return true;
                                }
                            });
                            // With any other context no dialog is shown, so the click does nothing
                            // beyond logging.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showInfoDialog(builder.build());
                            }
                        }
                            break;
                        default:
                            break;
                    }
                }
            };
    }

    /**
     * The params carry the list activity's simple class name and the package id in pkgId. Only
     * onSuccess is overridden here, and it hands control back to the adapter's listener through
     * onAction.
     */
    private void requestOrderConfirm(String id) {
        OrderConfirmReceiptParams params = new OrderConfirmReceiptParams(GoodsOrderListActivity.class.getSimpleName());
        params.pkgId = id;
        new CommonRequest<>(context).requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->onSuccess requestOrderConfirm");
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }
}
