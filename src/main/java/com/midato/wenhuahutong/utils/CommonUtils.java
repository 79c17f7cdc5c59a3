/*
 * Formatting helpers for amounts stored as whole cents, durations, second-based timestamps and
 * masked names, plus one helper that sets an auction button's text and enabled state from a
 * numeric state code.
 */
package com.midato.wenhuahutong.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.midato.wenhuahutong.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CommonUtils {

    /**
     * Divides cents by 100 and always keeps two decimals, so 12345 becomes "123.45" and 500
     * becomes "5.00".
     */
    public static String formatAmount(long amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(amount / 100.0);
    }
    /**
     * Trailing zero decimals are dropped: 12300 gives "123" and 12350 gives "123.5".
     */
    public static String formatAmountTrimmed(long amount) {
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(amount / 100.0);
    }

    /**
     * Negative or too-large input returns Long.MAX_VALUE; otherwise the value is scaled by 100 and
     * rounded half up, so 12.5f gives 1250.
     */
    public static long toCents(float f) {
        long cents = Long.MAX_VALUE;
        if (f <= Long.MAX_VALUE/100 && f >= 0) {
            try {
                cents = new BigDecimal(f * 100).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cents;
    }
    public static String formatDuration(long seconds) {
        return AppUtils.formatDuration(seconds);
    }

    /**
     * The input is in seconds and is scaled to milliseconds before formatting.
     */
    public static String formatTimestamp(long time) {
        return TimeUtils.format(time * 1000L, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Characters 3 to 6 are replaced with asterisks, so "abcdefghij" becomes "abc****hij" and
     * "abcde" becomes "abc****"; a name under three characters makes replace throw, which is
     * caught, and the name comes back unchanged.
     */
    public static String maskMiddle(String username) {
        if (!TextUtils.isEmpty(username)) {
            try {
                StringBuilder sb = new StringBuilder(username);
                sb = sb.replace(3, 7, "****");
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return username;
    }

    /**
     * 设置竞拍状态
     */
    public static void setAuctionState(TextView tvAuction, int state) {
        // Only state 1 enables the button; state 2 and every unknown value show the finished text
        // and stay disabled.
        if (state == 0) {
            tvAuction.setEnabled(false);
            tvAuction.setText(tvAuction.getContext().getString(R.string.item_auction_state_not_start));
        } else if (state == 1) {
            tvAuction.setEnabled(true);
            tvAuction.setText(tvAuction.getContext().getString(R.string.item_auction_auction_btn_text));
        } else if (state == 2) {
            tvAuction.setEnabled(false);
            tvAuction.setText(tvAuction.getContext().getString(R.string.item_auction_state_has_finish));
        } else {
            tvAuction.setEnabled(false);
            tvAuction.setText(tvAuction.getContext().getString(R.string.item_auction_state_has_finish));
        }
    }
}
