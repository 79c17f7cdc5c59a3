package com.midato.wenhuahutong.network.base;

import android.content.Context;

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

import java.util.Map;

/**
 * Maps a Volley error to a user-facing string from resources.
 */
class ErrorMessages2 {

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
        // Anything else, including null and ParseError, gets the generic message.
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
        // The cast holds because only ServerError or AuthFailureError reach here.
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 401: // 401 身份未经授权
                case 404: // 404 服务器没有找到您所请求的资源
                case 422: // 422 实体无法处理
                    try {
                        // For 401, 404 and 422 the body is read as a flat JSON map of strings. For
                        // example, {"error":"Not found"} yields "Not found".
                        Map<String, String> result = new Gson().fromJson(new String(response.data), new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Used when the body isn't such a map or has no "error" key.
                    String message = volleyError.getMessage();
                    return message != null ? message : context.getResources().getString(R.string.server_error);
                default:
                    return context.getResources().getString(R.string.server_error);
            }
        }
        // Reached when the error carries no network response.
        return context.getResources().getString(R.string.generic_error);
    }

}
