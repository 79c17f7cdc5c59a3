/*
 * Wraps Glide for memory trimming and for loading one bitmap handed to a BitmapUtils callback.
 * loadBitmap picks the path and target size, then BitmapCallbackTarget delivers the decoded
 * bitmap, or the app icon on failure, to that callback.
 */
package com.midato.wenhuahutong.utils

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Looper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.midato.wenhuahutong.R

object ImageLoader {

    fun trimGlideMemory(context: Context, level: Int) {
        // Hiding the UI drops all of Glide's memory cache before the level-based trim runs.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            clearMemoryCaches(context)
        }
        Glide.get(context).trimMemory(level)
    }

    fun clearMemoryCaches(context: Context) {
        LogUtil.info(ImageLoader::class.java.simpleName, "----->clearMemoryCaches")
        try {
            // Glide's clearMemory is called only on the main thread; from other threads this does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadBitmap(
        context: Context,
        path: String?,
        callback: BitmapUtils.BitmapCallback,
        horseLampEvent: Boolean
    ) {
        // An empty path reports the app icon straight away and starts no load.
        val targetPath = if (path.isNullOrEmpty()) {
            callback.onFind(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon))
            return
        } else {
            // When horseLampEvent is set or the path is a GIF, the path is kept and the size is
            // 600; otherwise the thumbnail suffix is removed and 1300 is used.
            if (horseLampEvent || BitmapUtils.isGifPath(path)) {
                path
            } else {
                AppUtils.removeThumbSuffix(path)
            }
        }
        val requestSize = if (horseLampEvent || BitmapUtils.isGifPath(path)) 600 else 1300
        // A single override value bounds both width and height, and fitCenter scales within that
        // box keeping the aspect ratio.
        val options = RequestOptions().override(requestSize)
        Glide.with(context).asBitmap().load(targetPath).dontAnimate().skipMemoryCache(true)
            .apply(options).fitCenter().into(BitmapCallbackTarget(callback, context))
    }

    class  BitmapCallbackTarget(private val callback: BitmapUtils.BitmapCallback, private val context: Context) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            deliverBitmap(resource, transition)
        }

        fun deliverBitmap(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback.onFind(resource)
        }


        override fun onLoadFailed(errorDrawable: Drawable?) {
            val failedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)
            callback.onFind(failedBitmap)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
