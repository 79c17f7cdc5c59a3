/*
 * Shows the user's purchased-video orders, one row per order in the item_my_buy_video layout. The
 * adapter supplies that layout and creates a MyBuyVideoHolder for each row. The holder finds its
 * six views once in initView. bindData then fills them from the VideoOrderInfo at the given
 * position: order number, creation date, cover image, title, formatted price and readable payment
 * method.
 */
package com.midato.wenhuahutong.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.VideoOrderInfo;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

/**
 * @desc：我的购买 Adapter
 */
public class MyBuyVideoAdapter extends BaseAdapter {
    public MyBuyVideoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_my_buy_video;
    }

    @Override
    protected MyBuyVideoHolder initViewHolder(View itemView, int viewType, boolean isContentType) {
        return new MyBuyVideoHolder(itemView,isContentType);
    }

    /**
     * Keeps direct references to the row's views, so binding a position does not search the layout
     * again.
     */
    class MyBuyVideoHolder extends BaseViewHolder{
        TextView orderNoTv,timeTv,titleTv,priceTv,payMethodTv;
        ImageView coverIv;

        public MyBuyVideoHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View view) {
            orderNoTv= (TextView) view.findViewById(R.id.item_my_buy_video_order_no_tv);
            timeTv= (TextView) view.findViewById(R.id.item_my_buy_video_time_tv);
            coverIv= (ImageView) view.findViewById(R.id.item_my_buy_video_cover_iv);
            titleTv= (TextView) view.findViewById(R.id.item_my_buy_video_title_tv);
            priceTv= (TextView) view.findViewById(R.id.item_my_buy_video_price_tv);
            payMethodTv= (TextView) view.findViewById(R.id.item_my_buy_video_pay_method_tv);
        }

        @Override
        public void bindData(int position) {
            // The cast expects every list entry to be a VideoOrderInfo; an entry of another type
            // throws ClassCastException here.
            VideoOrderInfo orderInfo= (VideoOrderInfo) mDataList.get(position);
            orderNoTv.setText(mContext.getString(R.string.my_buy_video_order_no,orderInfo.orderId));
            // The pattern keeps only year, month and day, so the time of day is not shown.
            timeTv.setText(TimeUtils.format(orderInfo.createTime,"yyyy/MM/dd"));
            ImageLoader2.Companion.getInstance().loadImage(mContext,orderInfo.cover,coverIv);
            titleTv.setText(orderInfo.title);
            // The price is first formatted by CommonUtils.formatAmount and then placed into the
            // video_price_format string.
            priceTv.setText(mContext.getString(R.string.video_price_format, CommonUtils.formatAmount(orderInfo.price)));
            // OrderStatusFormatter turns the stored payMethod value into readable text before it
            // goes into the my_buy_video_pay_method string.
            payMethodTv.setText(mContext.getString(R.string.my_buy_video_pay_method, OrderStatusFormatter.formatPayMethod(mContext,orderInfo.payMethod)));
        }


    }
}
