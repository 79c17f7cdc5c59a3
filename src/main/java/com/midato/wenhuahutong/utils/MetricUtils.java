/*
 * Wraps the app's display metrics to give screen size, density and dp-to-pixel conversion.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class MetricUtils {

    private static final String TAG = MetricUtils.class.getSimpleName();
    private Context context;
    private DisplayMetrics displayMetrics = null;

    public MetricUtils(Context context) {
        // Holds the application context, so keeping this helper does not keep an activity alive.
        this.context = context.getApplicationContext();
        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds half up by adding 0.5 before the int cast truncates. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public float getDensity() {
        return displayMetrics.density;
    }
}
