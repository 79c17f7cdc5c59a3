/*
 * Loads images into ImageViews through Glide, with variants for a fixed decode size, a caller's
 * placeholder, centre crop, circle crop and rounded corners, all reached through the one instance
 * getInstance returns. Each request is keyed to its ImageView, so a new load into the same view
 * replaces the one still running. The cover, portrait and rounded variants share the gray
 * placeholder that grayPlaceholder builds from the app's color resource.
 */
package com.midato.wenhuahutong.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.midato.wenhuahutong.R

/**
 * 基于 Glide 的图片加载。请求绑定到 ImageView 所在页面的生命周期，context 参数只为兼容调用方。
 */
class ImageLoader2 private constructor() {

    companion object {
        private val instance = ImageLoader2()

        @JvmStatic
        fun getInstance(): ImageLoader2 = instance
    }

    private fun grayPlaceholder(imageView: ImageView): Drawable =
        ColorDrawable(imageView.resources.getColor(R.color.base_gray_bg_color))

    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView, placeholder: Drawable?) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView, width: Int, height: Int) {
        // override makes Glide decode to width by height pixels instead of the view's measured
        // size.
        Glide.with(imageView).load(url).override(width, height).into(imageView)
    }

    fun loadImage(context: Context?, url: String?, imageView: ImageView, width: Int, height: Int, placeholder: Drawable?) {
        Glide.with(imageView).load(url).override(width, height).placeholder(placeholder).into(imageView)
    }

    /** 封面：居中裁剪，灰色占位 */
    fun loadCover(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).centerCrop().placeholder(grayPlaceholder(imageView)).into(imageView)
    }

    /** 头像：圆形裁剪 */
    fun loadPortrait(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(imageView).load(url).circleCrop().placeholder(grayPlaceholder(imageView)).into(imageView)
    }

    fun displayRoundCornered(context: Context?, url: String?, imageView: ImageView) {
        // The radius dimension is resolved to whole pixels for the screen's density.
        val radius = imageView.resources.getDimensionPixelSize(R.dimen.common_small_radius)
        // transform takes the place of the crop Glide would otherwise pick from the view's scale
        // type; CenterCrop runs first, so the corners are rounded on the cropped frame and not cut
        // off by the view.
        Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(grayPlaceholder(imageView)).into(imageView)
    }
}
