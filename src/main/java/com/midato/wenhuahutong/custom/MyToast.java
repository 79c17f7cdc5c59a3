/*
 * Shows a toast whose content is a custom inflated layout rather than the platform default, and
 * passes every message through a format string resource before display. Each constructor overload
 * funnels into the String-and-duration constructor, so resource ids are resolved to strings first
 * and the duration defaults to short. Callers use the public showToast overloads, which build and
 * show in one step, or the one public makeText overload.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.midato.wenhuahutong.R;

public class MyToast extends Toast {

    private TextView mTextView;

    private MyToast(@NonNull Context context, String text) {
        this(context, text, LENGTH_SHORT);
    }

    private MyToast(@NonNull Context context, @StringRes int text) {
        this(context, context.getString(text), LENGTH_SHORT);
    }

    private MyToast(@NonNull Context context, @StringRes int text, int duration) {
        this(context, context.getString(text), duration);
    }

    private MyToast(@NonNull Context context, String text, int duration) {
        super(context);
        // The custom view replaces the platform layout; mTextView must be found here before
        // setText runs, because setText writes through it.
        View view = LayoutInflater.from(context).inflate(R.layout.my_toast_view, null);
        mTextView = view.findViewById(R.id.toast_text);
        setText(text);
        setDuration(duration);
        setView(view);
    }

    private static MyToast makeText(@NonNull Context context, String text) {
        return new MyToast(context, text);
    }

    private static MyToast makeText(@NonNull Context context, String text, int duration) {
        return new MyToast(context, text, duration);
    }

    private static MyToast makeText(@NonNull Context context, @StringRes int resId) {
        return new MyToast(context, resId);
    }

    public static MyToast makeText(@NonNull Context context, @StringRes int resId, int duration) {
        return new MyToast(context, resId, duration);
    }

    public static void showToast(Context context, String text) {
        makeText(context, text).show();
    }

    public static void showToast(Context context, String text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void showToast(Context context, @StringRes int resId) {
        makeText(context, resId).show();
    }

    public static void showToast(Context context, @StringRes int resId, int duration) {
        makeText(context, resId, duration).show();
    }

    /**
     * Example: "Saved" becomes the toast_format string with "Saved" substituted as its argument.
     */
    public void setText(String text) {
        mTextView.setText(mTextView.getContext().getString(R.string.toast_format, text));
    }

    @Override
    public void setText(int resId) {
        // Resolves the id and reuses the String overload, so resource text is formatted the same
        // way as plain strings.
        setText(mTextView.getContext().getString(resId));
    }
}
