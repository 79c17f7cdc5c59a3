/*
 * Shows toasts from text or string resources through MyToast with the application context, and
 * silently does nothing when the context is null. The Long variants pass Toast.LENGTH_LONG, while
 * the others pass no duration and leave it to MyToast.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.widget.Toast;

import com.midato.wenhuahutong.custom.MyToast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context != null) {
            MyToast.showToast(context.getApplicationContext(), msg);
        }
    }

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            MyToast.showToast(context.getApplicationContext(), resId);
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            MyToast.showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
    }

    public static void showLongToastRes(Context context, int resId) {
        if (context != null) {
            MyToast.showToast(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
    }
}
