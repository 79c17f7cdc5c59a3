/*
 * Converts a lat/lng pair to polar form, nudges radius and angle by small sine and cosine terms of
 * the inputs scaled by X_PI, then converts back with fixed offsets.
 */
package com.midato.wenhuahutong.utils;

/**
 * 坐标转换
 */
public class CoordinateUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标，返回 {纬度, 经度}
     */
    public static double[] applyCoordinateOffset(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
