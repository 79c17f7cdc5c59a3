/*
 * Converts dp to whole pixels by system density, truncating fractions.
 */
package com.midato.wenhuahutong.utils

import android.content.res.Resources

fun dp2px(dp: Int): Int {
    val resources = Resources.getSystem()
    return (dp * resources.displayMetrics.density).toInt()
}
