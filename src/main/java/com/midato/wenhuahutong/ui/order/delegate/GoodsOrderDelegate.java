/*
 * Draws a goods-order row in the all-orders list and claims AllBuyOrderInfo items whose goodsOrder
 * is non-null with a nonzero status. Each row shows the order number and one inflated child view
 * per package in orderGoodsList. A child carries a status label and, depending on the package
 * status, buttons to trace delivery or confirm receipt. Tapping the row opens the order detail.
 * Confirming receipt asks through an info dialog, sends the request, and on success calls the
 * refresh listener given to the constructor so the owning list can reload.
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

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.AllBuyOrderInfo;
import com.midato.wenhuahutong.model.GoodsOrderInfo;
import com.midato.wenhuahutong.model.OrderGoodsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.OrderConfirmReceiptParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.order.adapter.AllBuyOrderAdapter;
import com.midato.wenhuahutong.ui.store.GoodsOrderListActivity;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易模块 - 购买商品订单条目
 */

public class GoodsOrderDelegate extends
        AbsListItemAdapterDelegate<AllBuyOrderInfo, StoreItem, GoodsOrderDelegate.GoodsOrderViewHolder> {

    private static final String TAG = GoodsOrderDelegate.class.getSimpleName();

    private Context context;
    /**
     * Called after a receipt is confirmed; when it is null, nothing reloads.
     */
    private AllBuyOrderAdapter.OrderRefreshListener listener;

    public GoodsOrderDelegate(Context context, AllBuyOrderAdapter.OrderRefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(StoreItem item, List<StoreItem> items, int position) {
        if (item instanceof AllBuyOrderInfo) {
            AllBuyOrderInfo orderItemInfo = (AllBuyOrderInfo) item;
            // Items with status 0, or without a goodsOrder, are not claimed by this delegate.
            return orderItemInfo.goodsOrder != null && orderItemInfo.goodsOrder.status != 0;
        }
        return false;
    }

    @Override
    protected GoodsOrderViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_order, parent, false);
        return new GoodsOrderViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(AllBuyOrderInfo item, GoodsOrderViewHolder holder,
            List<Object> payloads) {
        holder.bind(item.goodsOrder);
    }

    /**
     * Keeps the last bound order and its package list. The click listener looks packages up in
     * goodsList by button index, so it always acts on the latest bind.
     */
    class GoodsOrderViewHolder extends RecyclerView.ViewHolder {

        public TextView snText;
        public LinearLayout container;

        private GoodsOrderInfo orderInfo;
        private ArrayList<OrderGoodsInfo> goodsList = new ArrayList<>();

        public GoodsOrderViewHolder(View itemView) {
            super(itemView);
            snText = (TextView) itemView.findViewById(R.id.sn);

            container = (LinearLayout) itemView.findViewById(R.id.container);
        }

        public void bind(GoodsOrderInfo info) {
            // A null order returns before touching any view, so the row keeps whatever it showed
            // before.
            if (info == null) {
                LogUtil.error(TAG, "----->initDataView error orderItemInfo null");
                return;
            }

            orderInfo = info;
            // These are set before the early return below, so clicks on reused child views still
            // index into the current order's list.
            goodsList = info.orderGoodsList;

            snText.setText(context.getString(R.string.order_sn_format, orderInfo.orderId));
            // orderInfo is read at tap time, so the row opens whichever order was bound last.
            itemView.setOnClickListener(v -> onItemClick(v));
            // 同一订单对象已经填充过包裹视图时不再重建
            if (itemView.getTag() == orderInfo) {
                return;
            }

            // The tag is set before rebuilding, so the next bind of the same order object skips
            // the rebuild.
            itemView.setTag(orderInfo);
            container.removeAllViews();
            if (goodsList != null) {
                for (int i = 0; i < goodsList.size(); i++) {
                    View pkgItemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_order_pkg, container, false);

                    OrderGoodsInfo pkgInfo = goodsList.get(i);

                    // 上部分
                    View bottomContainer = pkgItemView.findViewById(R.id.bottom_container);
                    ImageView imageView = (ImageView) pkgItemView.findViewById(R.id.image);
                    TextView titleView = (TextView) pkgItemView.findViewById(R.id.title);
                    TextView descView = (TextView) pkgItemView.findViewById(R.id.desc);
                    TextView pkgView = (TextView) pkgItemView.findViewById(R.id.pkg);
                    TextView statusView = (TextView) pkgItemView.findViewById(R.id.status);
                    ImageLoader2.getInstance().loadImage(context, pkgInfo.cover, imageView);
                    titleView.setText(pkgInfo.title);
                    descView.setText(context.getString(R.string.goods_variety_format, pkgInfo.goodsNum));

                    // Packages are numbered from 1 on screen, while the tags keep the 0-based
                    // index: the third package shows 3 but its buttons carry 2.
                    pkgView.setText(context.getString(R.string.pkg_sn_format, i + 1));
                    statusView.setText(OrderStatusFormatter.getStatusText(context, pkgInfo.status));
                    // Status 4 is shown gray and 3 green; every other value, 2 included, is shown
                    // red.
                    if (4 == pkgInfo.status) {
                        statusView.setTextColor(
                                context.getResources().getColor(R.color.state_gray));
                    } else if (3 == pkgInfo.status) {
                        statusView.setTextColor(
                                context.getResources().getColor(R.color.state_green));
                    } else {
                        statusView.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    }

                    // 下部分
                    Button checkExpressButton = (Button) pkgItemView.findViewById(R.id.check_express);
                    Button confirmReceiptButton =
                            (Button) pkgItemView.findViewById(R.id.confirm_receipt);
                    // The bottom bar with the express button shows for status 2 and 3. For other
                    // statuses the whole bar is hidden, and the express button's own visibility is
                    // left as inflated.
                    if (2 == pkgInfo.status
                            || 3 == pkgInfo.status) {
                        bottomContainer.setVisibility(View.VISIBLE);
                        checkExpressButton.setVisibility(View.VISIBLE);
                    } else {
                        bottomContainer.setVisibility(View.GONE);
                    }
                    // 仅状态为 2 时显示确认收货
                    if (2 == pkgInfo.status) {
                        confirmReceiptButton.setVisibility(View.VISIBLE);
                    } else {
                        confirmReceiptButton.setVisibility(View.GONE);
                    }

                    // These index tags let the one shared clickListener find the package in
                    // goodsList.
                    checkExpressButton.setTag(i);
                    confirmReceiptButton.setTag(i);

                    checkExpressButton.setOnClickListener(clickListener);
                    confirmReceiptButton.setOnClickListener(clickListener);
                    pkgItemView.setTag(i);
                    container.addView(pkgItemView);
                }
            }
        }

        private void onItemClick(View view) {
            IntentNavigator.getInstance().openGoodsOrderDetail(context, orderInfo.orderId);
        }

        /**
         * 子项里面点击事件监听
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the package index set in bind, and it indexes the goodsList that bind
                // last assigned.
                final int position = (int) v.getTag();
                LogUtil.info(TAG, "----->onClick position: " + position);
                final OrderGoodsInfo pkgInfo = goodsList.get(position);
                switch (v.getId()) {
                    // 查物流
                    case R.id.check_express:
                        IntentNavigator.getInstance().openExpressTrace(context, pkgInfo.expressName,
                                pkgInfo.expressSn);
                        break;

                    // 确认收货
                    case R.id.confirm_receipt:
                        // The id is copied into a final local, so the confirm callback sends the
                        // id of the package that was tapped.
                        final String goodsId = pkgInfo.id;
                        DialogParams dialogParams;
                        DialogParams.Builder builder = new DialogParams.Builder(
                                context.getString(R.string.confirm_receipt_goods_hint));
                        builder.setConfirmCallback(
                                new ConfirmCallback() {
                                    @Override
                                    public boolean onConfirm() {
                                        requestConfirmReceipt(goodsId);
                                        return true;
                                    }
                                });

                        dialogParams = builder.build();
                        // The dialog is shown only through a BaseActivity; with any other context
                        // the tap does nothing.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showInfoDialog(dialogParams);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 商品订单确认收货
     */
    private void requestConfirmReceipt(String goodsId) {
        OrderConfirmReceiptParams params =
                new OrderConfirmReceiptParams(GoodsOrderListActivity.class.getSimpleName());
        // Receipt is confirmed per package, using the package id taken from the tapped button.
        params.pkgId = goodsId;
        CommonRequest<CommonResult> request = new CommonRequest<>(context);
        // Only a success handler is passed; it leads through onConfirmSuccess to the list reload.
        request.requestWithListener(params,
                (data) -> onConfirmSuccess(data));
    }

    private void onConfirmSuccess(CommonResult data) {
        LogUtil.info(TAG, "----->onSuccess requestOrderConfirm");
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
