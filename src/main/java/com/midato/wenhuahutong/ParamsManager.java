package com.midato.wenhuahutong;

import android.content.Context;

import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.SystemInfoUtils;

/**
 * 会话及请求参数：sessionId、推送 clientId、版本、设备标识、屏幕参数和当前支付类型
 */
public class ParamsManager {
    private final Context context = App.getContext();
    private final MetricUtils metricUtils = new MetricUtils(context);
    private String sessionId = "";
    private String clientId = "";
    private String uuid;
    // 支付类型：0 会员，1 拍品，2 商品，3 视频，4 作品；-1 表示未设置
    private int payType = -1;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public String getCid() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAppVersion() {
        return SystemInfoUtils.getVersionNameOrEmpty(context);
    }

    public String getOsVersion() {
        return SystemInfoUtils.getOsVersion();
    }

    public String getUuid() {
        if (uuid == null) {
            uuid = SystemInfoUtils.getDeviceId(context);
        }
        return uuid;
    }

    public int getScreenWidth() {
        return metricUtils.getScreenWidth();
    }

    // 列表大图宽度：屏幕宽度减去左右边距
    public int getImageWidth() {
        return getScreenWidth() - 2 * context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    }

    public float getDensity() {
        return metricUtils.getDensity();
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
