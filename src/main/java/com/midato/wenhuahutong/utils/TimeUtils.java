/*
 * Formats timestamps as dates, relative times, durations and countdowns in Chinese. Timestamps
 * pass through toMillis first, so callers may give seconds or milliseconds; durations and
 * countdowns take seconds only.
 */
package com.midato.wenhuahutong.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间戳可为秒或毫秒：小于 1e11 的按秒处理
 */
public class TimeUtils {
    /** 营业日名称，下标 i 对应第 i + 1 天 */
    public static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static long toMillis(long time) {
        // 1,700,000,000 seconds becomes 1,700,000,000,000 ms; a value at or above 1e11 is kept as
        // milliseconds.
        return time < 100000000000L ? time * 1000L : time;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String format(long time, String pattern) {
        // A new formatter per call, using the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    public static String formatDate(long time) {
        return format(time, "yyyy/MM/dd");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    /**
     * 相对时间：刚刚、N分钟前、N小时前、昨天 HH:mm；更早的本年时间为 MM/dd，往年为 yyyy/MM/dd
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        long now = getCurrentTimeMillis();
        long diff = now - millis;
        // A future time gives a negative diff and also reads 刚刚.
        if (diff < 60000L) {
            return "刚刚";
        }
        if (diff < 3600000L) {
            // Whole minutes, rounded down: 59 min 59 s reads 59分钟前.
            return diff / 60000L + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Today's midnight splits hours from yesterday: 5 h 40 min ago, still today, reads 5小时前.
        if (millis >= today.getTimeInMillis()) {
            return diff / 3600000L + "小时前";
        }
        // Anything in the 24 hours before today's midnight reads as yesterday with its clock time.
        if (millis >= today.getTimeInMillis() - 86400000L) {
            return "昨天 " + format(millis, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Only the calendar year is compared, so last 31 December is shown with its year.
        return format(millis, then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM/dd" : "yyyy/MM/dd");
    }

    /**
     * 时长（秒），如 75 为 "01:15"，一小时以上为 "1:01:15"
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        String text = String.format(Locale.CHINA, "%02d:%02d", seconds % 3600 / 60, seconds % 60);
        // 3675 s gives 1 hour and "01:15", joined as "1:01:15"; the hour is not padded.
        return hours > 0 ? hours + ":" + text : text;
    }

    /**
     * 倒计时（秒），如 899 为 "14分59秒"
     */
    public static String formatCountDown(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped at 60: 3600 gives 60分00秒, and a negative input has already become
        // 0分00秒.
        return seconds / 60 + "分" + String.format(Locale.CHINA, "%02d", seconds % 60) + "秒";
    }
}
