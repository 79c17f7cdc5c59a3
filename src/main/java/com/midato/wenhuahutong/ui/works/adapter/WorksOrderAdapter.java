/*
 * Binds rows of a load-more list of works orders. Each row shows the order number, cover, title,
 * author, prices and a coloured status label, and the row's bottom buttons depend on the order
 * status and on whether this is the seller's or the buyer's list. Because rows are recycled, each
 * bind sets the visibility of every part it uses again. For an unpaid buyer order, the bind works
 * out a 30-minute payment countdown from the host activity's elapsed seconds and asks that
 * activity to keep refreshing. All clicks go to one OrderActionListener, with the row position; if
 * no listener is set, clicks do nothing.
 */
package com.midato.wenhuahutong.ui.works.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksOrderInfo;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.ui.works.MyWorksOrderActivity;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class WorksOrderAdapter extends BaseLoadMoreAdapter<WorksOrderInfo, BaseAdapter.BaseViewHolder> {

    /**
     * Fixed when the adapter is built. It chooses the seller or buyer button layout and the click
     * routing for every row.
     */
    private boolean isSeller;
    private OrderActionListener mListener;

    private MyWorksOrderActivity mActivity;
    /**
     * Seconds left to pay, written each time an unpaid buyer row is bound. All rows share this
     * field, so it only holds the value from the most recently bound unpaid row.
     */
    private long mCountDownInterval;

    public WorksOrderAdapter(Context context, List<WorksOrderInfo> dataList, boolean isSeller,
                             LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
        this.isSeller = isSeller;
        // The cast means the adapter must be built with a MyWorksOrderActivity as its context, or
        // this line throws ClassCastException. The activity supplies the elapsed seconds and the
        // auto-refresh switch for the countdown.
        mActivity = (MyWorksOrderActivity) context;
    }

    @Override
    protected WorksOrderViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
        return new WorksOrderViewHolder(contentView, isContentType);
    }

    public void setListener(OrderActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Gets the position of the row whose control was tapped. Which method is called for the two
     * shared buttons depends on isSeller and on the status, as routed in bindData.
     */
    public interface OrderActionListener {
        void onItemClick(int position);

        void onPayClick(int position);

        void onPrimaryActionClick(int position);

        void onCancelClick(int position);

        void onSellerActionClick(int position);

        void onConfirmReceiptClick(int position);

        void onRemindDeliveryClick(int position);
    }

    @Override
    protected int getContentViewLayout(int position) {
        return R.layout.item_works_order;
    }

    class WorksOrderViewHolder extends BaseAdapter.BaseViewHolder {

        TextView orderNoText;
        TextView cancelText;
        TextView titleText;
        TextView authorText;
        TextView stateText;
        TextView priceText;
        TextView totalPriceText;
        ImageView coverImage;
        View bottomContainer; // 包含所有的底部按钮视图
        Button payButton; // 待付款状态显示，带倒计时
        Button receiveButton;//确认收货，卖家版显示去发货
        Button queryDeliveryButton;//查看物流，待发货显示提醒卖家发货

        public WorksOrderViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            orderNoText = itemView.findViewById(R.id.item_works_order_no_tv);
            cancelText = itemView.findViewById(R.id.item_works_order_cancel_tv);
            titleText = itemView.findViewById(R.id.item_works_order_title_tv);
            authorText = itemView.findViewById(R.id.item_works_order_author_tv);
            stateText = itemView.findViewById(R.id.item_works_order_state_tv);
            totalPriceText = itemView.findViewById(R.id.item_works_order_total_price_tv);
            priceText = itemView.findViewById(R.id.item_works_order_price_tv);
            coverImage = itemView.findViewById(R.id.item_works_order_cover_iv);
            bottomContainer = itemView.findViewById(R.id.item_works_order_bottom_container);
            payButton = itemView.findViewById(R.id.item_works_order_pay_btn);
            receiveButton = itemView.findViewById(R.id.item_works_order_sure_to_receive_btn);
            queryDeliveryButton = itemView.findViewById(R.id.item_works_order_query_delivery_btn);
        }

        @Override
        public void bindData(final int position) {
            // The final position and orderInfo are captured by the click listeners set at the end
            // of this method. Clicks therefore report the position and status the row had when it
            // was bound.
            final WorksOrderInfo orderInfo = mDataList.get(position);

            orderNoText.setText(mContext.getString(R.string.works_order_no, orderInfo.orderId));
            ImageLoader2.getInstance().loadImage(mContext, orderInfo.cover, coverImage);
            titleText.setText(orderInfo.title);
            authorText.setText(orderInfo.authorName);

            // do set total price here
            String totalPriceFormat = mContext.getString(R.string.price_format,
                    CommonUtils.formatAmount(orderInfo.price));
            // The resource is filled with the formatted total first and the freight amount second.
            String formatPriceText = mContext.getString(R.string.works_order_list_total_price, totalPriceFormat,
                    CommonUtils.formatAmount(orderInfo.freightPrice));

            // Colours and bolds the characters from index 5 for the length of totalPriceFormat.
            // This highlights the total only if the resource text before its first argument is
            // exactly 5 characters long. For example, a 6-character total styles indices 5 to 11.
            SpannableString formatPrice = new SpannableString(formatPriceText);
            formatPrice.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_gray_dark)),
                    5, totalPriceFormat.length() + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            formatPrice.setSpan(new StyleSpan(Typeface.BOLD),
                    5, totalPriceFormat.length() + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalPriceText.setText(formatPrice);

            // The item price is price minus freight. For example, price 120 with freight 20 shows
            // a formatted 100.
            String priceFormat = mContext.getString(R.string.price_format,
                    CommonUtils.formatAmount(orderInfo.price - orderInfo.freightPrice));
            priceText.setText(priceFormat);
            // 设置订单状态
            stateText.setText(OrderStatusFormatter.getStatusText(mContext, orderInfo.status));
            // 设置订单状态颜色
            if (4 == orderInfo.status) {
                // Status 4 is shown in grey and status 3 in green. Every other status, including 0
                // to 2 and any unknown value, is shown in red.
                stateText.setTextColor(mContext.getResources()
                        .getColor(R.color.state_gray));
            } else if (3 == orderInfo.status) {
                stateText.setTextColor(mContext.getResources()
                        .getColor(R.color.state_green));
            } else {
                stateText.setTextColor(mContext.getResources()
                        .getColor(R.color.text_color_red));
            }

            // Hidden first because the row view may be recycled. Only the buyer branch for status
            // 0 makes it visible again.
            cancelText.setVisibility(View.GONE);

            if (isSeller) {
                payButton.setVisibility(View.GONE);

                // Seller rows: status 0 and any unknown status hide the whole button area. Status
                // 1 shows only the receive button, relabelled as the shipment action. Statuses 2
                // and 3 show only the query button.
                if (orderInfo.status == 0) {
                    //卖家版等待买家付款时，不显示下面的按钮
                    bottomContainer.setVisibility(View.GONE);
                } else if (orderInfo.status == 1) {
                    //卖家版等待发货
                    bottomContainer.setVisibility(View.VISIBLE);
                    queryDeliveryButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.VISIBLE);
                    receiveButton.setText(mContext.getString(R.string.goto_shipment));
                } else if (orderInfo.status == 2) {
                    bottomContainer.setVisibility(View.VISIBLE);
                    receiveButton.setVisibility(View.GONE);
                    queryDeliveryButton.setVisibility(View.VISIBLE);
                } else if (orderInfo.status == 3) {
                    //卖家版已收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    receiveButton.setVisibility(View.GONE);
                    queryDeliveryButton.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            } else {
                // Buyer rows: status 0 shows the cancel text and the pay button. Status 1 uses the
                // query button as a delivery reminder. Statuses 2 and 3 use it to check the
                // express delivery, and only status 2 also shows the confirm-receipt button.
                if (orderInfo.status == 0) {
                    //买家版等待付款
                    cancelText.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    queryDeliveryButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);

                    // Time left = createTime + 1800 - elapsed seconds, so createTime must use the
                    // same seconds base as getElapsedSeconds. For example, createTime 5000 and
                    // elapsed 6200 give 600 seconds left; elapsed 6800 gives 0, which counts as
                    // expired.
                    long currentDiff = mActivity.getElapsedSeconds();

                    long validPeriod = 30 * 60;
                    mCountDownInterval = orderInfo.createTime + validPeriod - currentDiff;

                    // A result of zero or less disables the button and shows the timeout text. A
                    // positive result enables it and shows the formatted countdown.
                    if (mCountDownInterval <= 0) {
                        //倒计时30分钟：已过期
                        payButton.setText(mContext.getString(R.string.pay_time_out));
                        payButton.setEnabled(false);
                    } else {
                        String payBtnText = mContext.getString(R.string.pay_with_count_down_format,
                                TimeUtils.formatCountDown(mCountDownInterval));

                        payButton.setText(payBtnText);
                        payButton.setEnabled(true);
                        // This is the only place that turns auto-refresh on, and it only happens
                        // when an unpaid row still has time left. Nothing in this adapter turns it
                        // off.
                        mActivity.setAutoRefresh(true);
                    }
                } else if (orderInfo.status == 1) {
                    //买家版待发货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    queryDeliveryButton.setVisibility(View.VISIBLE);
                    queryDeliveryButton.setText(mContext.getString(R.string.works_order_remind_delivery));
                    receiveButton.setVisibility(View.GONE);
                } else if (orderInfo.status == 2) {
                    //买家版待收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    queryDeliveryButton.setVisibility(View.VISIBLE);
                    queryDeliveryButton.setText(mContext.getString(R.string.check_express));
                    receiveButton.setVisibility(View.VISIBLE);
                } else if (orderInfo.status == 3) {
                    //买家版已收货
                    bottomContainer.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    queryDeliveryButton.setVisibility(View.VISIBLE);
                    queryDeliveryButton.setText(mContext.getString(R.string.check_express));
                    receiveButton.setVisibility(View.GONE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on every bind, so a recycled row never keeps an earlier
            // row's position. Each one checks mListener at click time, so the listener can be set
            // after rows are bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });


            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancelClick(position);
                    }
                }
            });


            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPayClick(position);
                    }
                }
            });


            // Seller rows always call onPrimaryActionClick. Buyer rows call onRemindDeliveryClick
            // when status is 1 and onPrimaryActionClick otherwise, matching the label chosen
            // above.
            queryDeliveryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (isSeller) {
                            mListener.onPrimaryActionClick(position);
                        } else {
                            if (orderInfo.status == 1) {
                                mListener.onRemindDeliveryClick(position);
                            } else {
                                mListener.onPrimaryActionClick(position);
                            }
                        }
                    }
                }
            });

            // Seller rows call onSellerActionClick (the shipment action). Buyer rows call
            // onConfirmReceiptClick.
            receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (isSeller) {
                            mListener.onSellerActionClick(position);
                        } else {
                            mListener.onConfirmReceiptClick(position);
                        }
                    }
                }
            });
        }
    }
}
