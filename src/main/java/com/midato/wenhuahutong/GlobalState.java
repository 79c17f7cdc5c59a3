/*
 * Holds mutable static fields shared across the whole process, which live only as long as the
 * process.
 */
package com.midato.wenhuahutong;

public class GlobalState {
    public static String presetTopicId;
    public static String presetTopicTitle;
    public static String cropOutputPath;
    public static boolean flag;

    public static long lastAlertTime;
    public static long secondTimestamp;
}
