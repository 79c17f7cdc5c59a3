/*
 * Sets Glide's app-wide default request options once, when Glide is built. Images are
 * center-cropped and show a gray placeholder while loading. They decode as ARGB_8888 unless the
 * system reports low memory at that moment, in which case RGB_565 is preferred.
 */
package com.midato.wenhuahutong

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class MyGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        var requestOptions = RequestOptions().centerCrop()
            .placeholder(ColorDrawable(context.resources.getColor(R.color.base_gray_bg_color)))

        var format = DecodeFormat.PREFER_ARGB_8888

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager != null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory.
            if (memoryInfo.lowMemory) {
                format = DecodeFormat.PREFER_RGB_565
            }
        }

        builder.setDefaultRequestOptions(requestOptions.format(format))
    }
}
