package com.midato.wenhuahutong.ui.store.item;

import android.content.Context;

import com.midato.wenhuahutong.R;

/**
 * Texts for order states, pay channels and express states.
 */
public class OrderStatusFormatter {

    /**
     * Order state: 0 awaiting payment, 1 awaiting shipment, 2 shipped (awaiting receipt), 3 done,
     * 4 cancelled. Other values give "".
     */
    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.status_wait_pay);
            case 1:
                return context.getString(R.string.status_wait_shipment);
            case 2:
                return context.getString(R.string.status_wait_sign);
            case 3:
                return context.getString(R.string.status_done);
            case 4:
                return context.getString(R.string.order_detail_cancel);
            default:
                return "";
        }
    }

    /**
     * State of one package of a goods order, the same codes as getStatusText.
     */
    public static String format(Context context, int status) {
        return getStatusText(context, status);
    }

    /**
     * Pay channel: 0 WeChat Pay, 1 Alipay.
     */
    public static String getPayChannelName(Context context, int payChannel) {
        return payChannel == 1 ? "支付宝" : "微信支付";
    }

    public static String getPayChannelText(Context context, int payChannel) {
        return getPayChannelName(context, payChannel);
    }

    public static String formatPayMethod(Context context, int payMethod) {
        return getPayChannelName(context, payMethod);
    }

    /**
     * Express state as the trace api reports it: 0 no trace yet, 1 picked up, 2 in transit,
     * 3 signed for, 4 problem parcel.
     */
    public static String getExpressStateText(Context context, int state) {
        switch (state) {
            case 1:
                return "已揽收";
            case 2:
                return "运输中";
            case 3:
                return "已签收";
            case 4:
                return "问题件";
            default:
                return "暂无物流信息";
        }
    }
}
