// Stand-in for Aliyun's DensityUtil (com.aliyun.common.utils): dp to px with the system density.
package com.aliyun.common.utils;

import android.content.res.Resources;

public class DensityUtil {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
