package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.midato.wenhuahutong.R;

import java.net.URISyntaxException;

public class MapNavigator {

    /**
     * 开始高德地图导航
     *
     * @param context
     * @param destination double[]{latitude, longitude}
     */
    public static void navigateToAmap(Context context, double[] destination) {
        // destination needs at least two elements, with index 0 the latitude and index 1 the
        // longitude.
        double dlat = destination[0];
        double dlng = destination[1];

        if (SystemInfoUtils.isPackageInstalled(
                context, "com.autonavi.minimap")) {

            Intent intent = null;
            try {
                intent = Intent.getIntent("androidamap://navi?sourceApplication="
                        + context.getResources().getString(R.string.app_name)
                        + "&poiname=我的目的地&lat=" + dlat + "&lon=" + dlng + "&dev=0");

                context.startActivity(intent); //启动调用

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            ToastUtils.showToast(context, "您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 开始百度地图导航
     *
     * @param context
     * @param destination double[]{latitude, longitude}
     */
    public static void navigateToBaiduMap(Context context, double[] destination) {
        double dlat = destination[0];
        double dlng = destination[1];

        // The converted pair is used in the URI in the same latitude,longitude order as the input.
        double[] latlngs = CoordinateUtils.applyCoordinateOffset(dlat, dlng);

        if (SystemInfoUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            Intent intent = null;
            try {
                intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                        + latlngs[0] + "," + latlngs[1]
                        + "|name:我的目的地&mode=driving&region=&src=" + context.getResources().getString(R.string.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(context, "您尚未安装百度地图");
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 开始腾讯地图导航
     *
     * @param context
     * @param destination double[]{latitude, longitude}
     */
    public static void navigateToTencentMap(Context context, double[] destination) {
        double dlat = destination[0];
        double dlng = destination[1];

        // Only the destination is filled in; the from fields are left empty.
        String routePlan = "routeplan?type=drive&from=&fromcoord=&to=&tocoord=" + dlat + "," +
                dlng + "&policy=1";
        String url = "qqmap://map/" + routePlan + "&referer=" + context.getResources().getString(R.string.app_name);

        // 判断是否安装应用
        if (SystemInfoUtils.isPackageInstalled(context, "com.tencent.map")) {// 如果安装，就启动，如果没有安装，另作处理
            try {
                Intent intent = Intent.parseUri(url, 0);

                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            ToastUtils.showToast(context, "您尚未安装腾讯地图");
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
