/*
 * Turns numeric error codes and Volley errors into text for the user. showError looks a code up in
 * the static MESSAGES table, filled once when the class loads, and shows the text as a toast, with
 * the entry under 997 as the fallback; CommonRequest calls it with server errorCodes, HTTP
 * statuses and its own 997, 998 and 999. getErrorMessage instead classifies a Volley error object
 * by type and returns a string resource or a message from the server's JSON body, without showing
 * anything.
 */
package com.midato.wenhuahutong.network.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.Map;

public class ErrorMessages {

    private static final String TAG = ErrorMessages.class.getSimpleName();

    /**
     * Public and mutable. Its keys are the codes that callers pass to showError, and HTTP statuses
     * such as 404 or 500 have no entry.
     */
    public static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        MESSAGES.put(10002, "参数异常");
        MESSAGES.put(999, "网络异常，请稍后重试");
        MESSAGES.put(998, "缓存加载失败");
        MESSAGES.put(997, "未知错误");

        MESSAGES.put(11001, "该功能已暂时关闭");

        MESSAGES.put(20101, "用户名不存在");
        MESSAGES.put(20102, "用户名或密码错误");
        MESSAGES.put(1022, "该用户已被禁用,请联系客服");
        MESSAGES.put(20104, "该手机号已注册");
        MESSAGES.put(20105, "会话已过期，请重新登录");
        MESSAGES.put(20106, "验证码错误");

        MESSAGES.put(20201, "最多10个收货地址");

        MESSAGES.put(20701, "拍品出价有更新，请您重新出价！");
        MESSAGES.put(20704, "拍卖未开始！");
        MESSAGES.put(20705, "拍卖已结束！");
        MESSAGES.put(20706, "拍品已下架！");
        MESSAGES.put(20708, "只有会员才能出价！");
        MESSAGES.put(20709, "您当前的出价金额超过了最大出价金额，请重新出价！");

        MESSAGES.put(20809, "等待老师处理");
        MESSAGES.put(20810, "已经是你的老师了");
        MESSAGES.put(20814, "您已提交过申请了，请耐心等待");
        MESSAGES.put(20903, "您已经购买过该优惠");
        MESSAGES.put(20812, "只有会员才能拜师！");

        MESSAGES.put(20501, "该作品已被删除！");
        MESSAGES.put(20502, "已预订或已售出的作品不能编辑和删除");
        MESSAGES.put(20510, "作品集的数量已达上限");
        MESSAGES.put(20511, "已存在相同名称的作品集");
        MESSAGES.put(23007, "该想法已被删除！");

        MESSAGES.put(10801, "您的账号已被禁止登录！");
        MESSAGES.put(10802, "您的账号已被禁止发帖！");
        MESSAGES.put(10803, "您的账号已被禁止评论！");
        MESSAGES.put(10804, "您的账号已被禁止出价！");
        MESSAGES.put(10805, "您的账号已被禁止发布作品！");
        MESSAGES.put(10806, "您的账号已被禁止购买作品");

        MESSAGES.put(20108, "数据库错误");
        MESSAGES.put(20114, "账号未注册");
        MESSAGES.put(20119, "该昵称已存在");
        MESSAGES.put(20815, "您的会员已到期，请您先充值");

        MESSAGES.put(160038, "短信验证码发送过频繁");
        MESSAGES.put(160042, "手机号格式有误");

        MESSAGES.put(24006, "您的购物车已满");
        MESSAGES.put(24004, "部分商品库存不足");

        MESSAGES.put(24002, "您查看的商品已不存在");
        MESSAGES.put(24021, "该话题已不存在");
        MESSAGES.put(24022, "该话题已关闭");

        MESSAGES.put(25001, "购买后才能观看哦");
        MESSAGES.put(25002, "购买后才能评价哦");

        MESSAGES.put(26001, "有书法汉字正在审核中");
        MESSAGES.put(26003, "书法汉字已被删除");

        MESSAGES.put(27001, "作品不在出售状态");
        MESSAGES.put(27002, "作品已被他人预订");
        MESSAGES.put(27003, "作品已售出");
        MESSAGES.put(27004, "查询不到该订单");
        MESSAGES.put(27005, "订单状态异常，请刷新后重试");
        MESSAGES.put(27007, "您有待付款的作品订单，请先进行处理！");
        MESSAGES.put(27008, "提现金额超出了钱包余额");
        MESSAGES.put(27009, "密码错误");

        MESSAGES.put(28002, "该文章已被删除！");
        MESSAGES.put(29001, "该提问已删除！");
        MESSAGES.put(29002, "该回答已删除！");

    }

    /**
     * A code with no entry, for example an HTTP 500 passed by CommonRequest, shows the text stored
     * under 997.
     */
    public static void showError(Context context, Integer errorCode) {
        LogUtil.error(TAG, "----->errorCode: " + errorCode);
        String string = MESSAGES.get(errorCode);

        // SparseArray.get returns null for a missing key, and TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(string)) {
            string = MESSAGES.get(997);
        }

        ToastUtils.showToast(context, string);
    }

    /**
     * The order of checks matters: in Volley, NoConnectionError is a subclass of NetworkError, so
     * it must be tested before isNetworkError to get its own string. Any object that matches none
     * of the checks, null included, gets generic_error.
     */
    public static String getErrorMessage(Object error, Context context) {
        // 请求不能在规定时间内完成，请检查您的网络设置、稍后重试
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.time_out_error);
        } else if (error instanceof NoConnectionError) { // 无法连接网络
            return context.getResources().getString(R.string.not_connect_error);
        } else if (isNetworkError(error)) { // 网络出错
            return context.getResources().getString(R.string.network_error);
        } else if (isServerOrAuthError(error)) { // 服务器或者身份验证失败
            return getServerErrorMessage(error, context);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isNetworkError(Object error) {
        if (error instanceof NetworkError) {
            return true;
        }
        return false;
    }

    private static boolean isServerOrAuthError(Object error) {
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return true;
        }
        return false;
    }

    private static String getServerErrorMessage(Object error, Context context) {
        // Only reached after isServerOrAuthError matched, so the cast holds.
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 401: // 401 身份未经授权
                case 404: // 404 服务器没有找到您所请求的资源
                case 422: // 422 实体无法处理
                    // For 401, 404 and 422 the body is read as a JSON object of strings, and its
                    // "error" value wins: a body {"error":"bad token"} returns bad token. A body
                    // that is not such an object throws inside the try and falls through to the
                    // exception message.
                    try {
                        Map<String, String> result = new Gson().fromJson(new String(response.data), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String message = volleyError.getMessage();
                    // getMessage is null for errors built without a message, and server_error
                    // covers that case.
                    return message != null ? message : context.getResources().getString(R.string.server_error);
                default:
                    return context.getResources().getString(R.string.server_error);
            }
        }
        // A ServerError or AuthFailureError that carries no network response gets the generic
        // text, not server_error.
        return context.getResources().getString(R.string.generic_error);
    }

}
