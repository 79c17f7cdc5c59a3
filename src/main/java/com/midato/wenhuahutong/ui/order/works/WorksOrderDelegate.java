/*
 * Renders a works (artwork) order row in the order list for either the buyer or the seller, fixed
 * per delegate by isSeller. bind fills the order number, cover, a styled total-price line, the
 * item price without freight, a colored status, and shows or hides the cancel text and the pay,
 * receive and delivery buttons by status 0 to 3. One click listener dispatches by view id to
 * navigation, confirmation dialogs or network requests. A confirmed receipt or a cancel ends in
 * notifyChanged, which asks the adapter's listener to refresh the list. The context must be an
 * AllBuyOrderListActivity; it serves as the string source, the dialog host and the time source.
 */
package com.midato.wenhuahutong.ui.order.works;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.AllBuyOrderInfo;
import com.midato.wenhuahutong.model.WorksOrderInfo;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.OnPositionListener;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.order.AllBuyOrderListActivity;
import com.midato.wenhuahutong.ui.order.adapter.AllBuyOrderAdapter;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.List;

public class WorksOrderDelegate extends AbsListItemAdapterDelegate<AllBuyOrderInfo, StoreItem, WorksOrderDelegate.WorksOrderHolder> {
    /**
     * Kept on the delegate, so all holders share it; a buyer's status-0 bind overwrites it and
     * reads it straight away.
     */
    private long payCountdown;
    private boolean isSeller;
    private AllBuyOrderListActivity activity;
    private AllBuyOrderAdapter.OrderRefreshListener listener;

    /**
     * The cast runs at construction, so any context other than AllBuyOrderListActivity throws
     * ClassCastException here.
     */
    public WorksOrderDelegate(Context context, boolean isSeller, AllBuyOrderAdapter.OrderRefreshListener listener){
        this.isSeller = isSeller;
        activity = (AllBuyOrderListActivity) context;
        this.listener = listener;
    }

    /**
     * Claims any item whose worksOrder is non-null; the cast means every item offered to this
     * check must be an AllBuyOrderInfo.
     */
    protected boolean isWorksItem(StoreItem item, List<StoreItem> items, int pos){
        AllBuyOrderInfo orderItemInfo = (AllBuyOrderInfo) item;
        return orderItemInfo.worksOrder != null;
    }

    protected WorksOrderHolder createHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_works_order, parent, false);
        return new WorksOrderHolder(view);
    }

    protected void bindItem(AllBuyOrderInfo item, WorksOrderHolder holder, List<Object> payloads){
        holder.bind(item);
    }

    @NonNull
    @Override
    protected WorksOrderHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllBuyOrderInfo data, @NonNull WorksOrderHolder holder, @NonNull List<Object> payloads) {
        bindItem(data, holder, payloads);
    }

    @Override
    protected boolean isForViewType(@NonNull StoreItem item, @NonNull List<StoreItem> items, int position) {
        return isWorksItem(item, items, position);
    }

    class WorksOrderHolder extends RecyclerView.ViewHolder{
        TextView orderNoText;
        TextView cancelText;
        TextView totalPriceText;
        TextView titleText;
        TextView authorText;
        TextView stateText;
        TextView priceText;
        ImageView coverImage;
        View bottomContainer;
        Button payButton;
        Button receiveButton;
        Button deliveryButton;
        /**
         * Order from the latest bind; every click handler below reads its id, status and express
         * fields.
         */
        WorksOrderInfo order;
        /**
         * One listener serves the cancel text and the three buttons; onButtonClick tells them
         * apart by view id.
         */
        private View.OnClickListener clickListener = view -> onButtonClick(view);

        public WorksOrderHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View view){
            orderNoText = (TextView) view.findViewById(R.id.item_works_order_no_tv);
            cancelText = (TextView) view.findViewById(R.id.item_works_order_cancel_tv);
            titleText = (TextView) view.findViewById(R.id.item_works_order_title_tv);
            authorText = (TextView) view.findViewById(R.id.item_works_order_author_tv);
            stateText = (TextView) view.findViewById(R.id.item_works_order_state_tv);
            totalPriceText = (TextView) view.findViewById(R.id.item_works_order_total_price_tv);
            priceText = (TextView) view.findViewById(R.id.item_works_order_price_tv);
            coverImage = (ImageView) view.findViewById(R.id.item_works_order_cover_iv);
            bottomContainer = view.findViewById(R.id.item_works_order_bottom_container);
            payButton = (Button) view.findViewById(R.id.item_works_order_pay_btn);
            receiveButton = (Button) view.findViewById(R.id.item_works_order_sure_to_receive_btn);
            deliveryButton = (Button) view.findViewById(R.id.item_works_order_query_delivery_btn);
        }

        /**
         * Every visibility is set explicitly for each status, because a recycled holder may still
         * show the buttons of its previous order.
         */
        public void bind(AllBuyOrderInfo orderItemInfo){
            order = orderItemInfo.worksOrder;
            orderNoText.setText(activity.getString(R.string.works_order_no, order.orderId));

            // The cover tag remembers the last URL loaded into this image, so rebinding the same
            // order skips reloading. A null cover clears the image and its tag.
            String tag = (String) coverImage.getTag();
            if (order.cover == null) {
                coverImage.setTag(null);
                ImageLoader2.getInstance().loadImage(activity, null, coverImage);
            } else if (!order.cover.equals(tag)) {
                coverImage.setTag(order.cover);
                ImageLoader2.getInstance().loadImage(activity, order.cover, coverImage);
            }
            titleText.setText(order.title);
            authorText.setText(order.authorName);

            // The formatted price is kept as its own string so its length can bound the spans
            // below.
            String price = activity.getString(R.string.price_format, CommonUtils.formatAmount(order.price));
            String format = activity.getString(R.string.works_order_list_total_price, price, CommonUtils.formatAmount(order.freightPrice));
            SpannableString priceStr = new SpannableString(format);

            // Both spans start at character 5 and cover exactly the price text, which relies on
            // the total-price template putting the price at index 5. For a 6-character price the
            // gray bold range is 5 to 11, end exclusive.
            priceStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_gray_dark)), 5, 5 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceStr.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalPriceText.setText(priceStr);

            // Shows the item price without freight: price 50 with freight 8 shows 42.
            priceText.setText(activity.getString(R.string.price_format, CommonUtils.formatAmount(order.price - order.freightPrice)));
            stateText.setText(OrderStatusFormatter.getStatusText(activity, order.status));

            //update state color
            if (4 == order.status){
                stateText.setTextColor(activity.getResources().getColor(R.color.state_gray));
            } else if(3 == order.status){
                stateText.setTextColor(activity.getResources().getColor(R.color.state_green));
            } else{
                stateText.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            }
            // Hidden by default on every bind; only the buyer's status-0 branch shows it again.
            cancelText.setVisibility(View.GONE);

            // Seller rows never show pay. Status 1 reuses receiveButton as the shipment button,
            // and statuses 2 and 3 show deliveryButton with its layout text, since this branch
            // never sets that text.
            if (isSeller){
                payButton.setVisibility(View.GONE);
                if (order.status == 0){ // 待支付， 不显示底部区域
                    bottomContainer.setVisibility(View.GONE);
                } else if (order.status == 1){ //待发货
                    bottomContainer.setVisibility(View.VISIBLE);
                    deliveryButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.VISIBLE);
                    receiveButton.setText(activity.getString(R.string.goto_shipment));
                } else if (order.status == 2){//待收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    receiveButton.setVisibility(View.GONE);
                    deliveryButton.setVisibility(View.VISIBLE);
                } else if (order.status == 3){//已收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    receiveButton.setVisibility(View.GONE);
                    deliveryButton.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            } else{
                // Buyer, awaiting payment: cancel and pay are shown, and the other two buttons are
                // hidden.
                if (order.status == 0) { // 待支付
                    cancelText.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    deliveryButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);

                    long now = activity.getElapsed();
                    LogUtil.info("------>serverTime:" + now + ",  createTime:" + order.createTime);
                    // Remaining time is createTime plus a fixed 1800 minus now. Example:
                    // createTime 10000 and now 11000 give 800, so pay is enabled with a countdown;
                    // now 12000 gives -200, and pay shows the timeout text disabled.
                    payCountdown = order.createTime + 1800L - now;
                    if (payCountdown > 0) {
                        String text = activity.getString(R.string.pay_with_count_down_format, TimeUtils.formatDuration(payCountdown));
                        payButton.setText(text);
                        payButton.setEnabled(true);
                        // Keeps the activity refreshing so the countdown label advances.
                        activity.setAutoRefresh(true);
                    } else {
                        payButton.setText(activity.getString(R.string.pay_time_out));
                        payButton.setEnabled(false);
                    }
                } else if (order.status == 1) {//待发货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    deliveryButton.setVisibility(View.VISIBLE);
                    // deliveryButton means "remind delivery" at status 1 and "check express" at 2
                    // and 3; onButtonClick picks the action by the same status.
                    deliveryButton.setText(activity.getString(R.string.works_order_remind_delivery));
                    receiveButton.setVisibility(View.GONE);
                } else if (order.status == 2) { //待收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    deliveryButton.setVisibility(View.VISIBLE);
                    deliveryButton.setText(activity.getString(R.string.check_express));
                    receiveButton.setVisibility(View.VISIBLE);
                } else if (order.status == 3) { // 已收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    deliveryButton.setVisibility(View.VISIBLE);
                    deliveryButton.setText(activity.getString(R.string.check_express));
                    receiveButton.setVisibility(View.GONE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on every bind, but they all read the holder's `order`, so
            // they act on the current order.
            itemView.setOnClickListener(view -> onItemClick(view));
            cancelText.setOnClickListener(clickListener);
            payButton.setOnClickListener(clickListener);
            deliveryButton.setOnClickListener(clickListener);
            receiveButton.setOnClickListener(clickListener);
        }


        private void onItemClick(View v) {
            // The detail screen also gets isSeller, so it opens in the same role as the list.
            IntentNavigator.getInstance().openWorksOrderDetail((Context) activity, order.orderId, isSeller);
        }

        private void onButtonClick(View view) {
            switch (view.getId()) {
                case R.id.item_works_order_cancel_tv: //取消订单
                    showCancelDialog(order.orderId);
                    break;

                // The remaining time is computed again at click; if it has run out, nothing
                // happens. Otherwise payment opens with that time and code 4.
                case R.id.item_works_order_pay_btn:
                    long now = activity.getElapsed();
                    long countdown = order.createTime + 1800L - now;
                    if (countdown > 0) {
                        IntentNavigator.getInstance().openPay(activity, order.orderId, countdown, 4);
                    }
                    break;

                case R.id.item_works_order_query_delivery_btn: //查看物流/提醒发货
                    // The seller always gets the express trace, whatever the status.
                    if (isSeller) { //查看物流
                        IntentNavigator.getInstance().openExpressTrace(activity, order.expressName, order.expressSn);
                    } else {
                        // For the buyer, status 1 opens a private chat with the author as the
                        // delivery reminder; any other status opens the express trace.
                        if (order.status == 1) {//待发货
                            IntentNavigator.getInstance().startPrivateChat(activity, order.authorId);
                        } else { //查看物流
                            IntentNavigator.getInstance().openExpressTrace(activity, order.expressName, order.expressSn);
                        }
                    }
                    break;

                case R.id.item_works_order_sure_to_receive_btn: //确认收货/去发货
                    // The same button means "ship" for the seller, which opens express submission
                    // with code 4, and "confirm receipt" for the buyer, which goes through a
                    // dialog first.
                    if (isSeller) { //去发货
                        IntentNavigator.getInstance().openSubmitExpress(activity, order.orderId, 4);
                    } else {
                        showReceiveDialog(order.orderId);
                    }
                    break;
            }
        }

        /**
         * The request is sent only from the confirm callback; returning true from it lets the
         * dialog close.
         */
        private void showReceiveDialog(String orderNo) {
            DialogParams.Builder builder = new DialogParams.Builder(activity.getString(R.string.order_detail_confirm_receipt_hint));
            builder.setConfirmCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    requestReceive(orderNo);
                    return true;
                }
            });

            activity.showInfoDialog(builder.build());
        }

        /**
         * A new CommonRequestUtils is made per request. The only reaction shown is on success: a
         * toast, then a full list refresh.
         */
        private void requestReceive(String orderNo) {
            CommonRequestUtils util = new CommonRequestUtils(activity);
            util.confirmReceiptWorks(orderNo, new CommonResultListener<CommonResult>() {
                @Override
                public void onSuccess(CommonResult result) {
                    ToastUtils.showToastRes(activity, R.string.order_detail_confirm_receipt_success);
                    notifyChanged();
                }
            });
        }

        private void showCancelDialog(String orderNo) {
            DialogParams.Builder builder = new DialogParams.Builder(activity.getString(R.string.dialog_sure_to_cancel_order));
            builder.setConfirmCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    requestCancel(orderNo);
                    return true;
                }
            });

            activity.showInfoDialog(builder.build());
        }

        /**
         * Passes position 0; the callback refreshes the list whatever position comes back.
         */
        private void requestCancel(String orderNo) {
            CommonRequestUtils util = new CommonRequestUtils(activity);
            util.cancelWorksOrder(orderNo, 0, new OnPositionListener() {
                @Override
                public void onHandlePosition(int pos) {
                    notifyChanged();
                }
            });
        }
    }

    /**
     * Refreshes the whole list through the adapter's listener instead of updating one row, and
     * does nothing when no listener was given.
     */
    private void notifyChanged() {
        if (listener != null){
            listener.onRefresh();
        }
    }
}
