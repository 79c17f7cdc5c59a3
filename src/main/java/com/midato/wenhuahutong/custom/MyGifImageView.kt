/*
 * An image view that can paint a small GIF tag over its bottom-right corner. setGifTagVisible sets
 * the flag, lazily loads the tag drawable and its pixel size, then invalidates. onDraw then places
 * and draws the tag on top of the normal image content.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.utils.MetricUtils

open class MyGifImageView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    var mGifDrawable: Drawable? = null
    var mNeedShowGif: Boolean = false
    var mGifWidth = 0
    var mGifHeight = 0
    var mGifRightBottomMargin = 0
    constructor(context: Context) : this(context, null)

    /**
     * The tag size is converted from dp only on the first show, while mGifWidth is still 0. Later
     * calls reuse those pixel values.
     */
    fun setGifTagVisible(show: Boolean) {
        mNeedShowGif = show;
        if (show) {
            if (mGifDrawable == null) {
                mGifDrawable = ContextCompat.getDrawable(context, R.drawable.gif_tag_bg);
            }
            if (mGifWidth == 0) {
                val tool = MetricUtils(context)
                mGifWidth = tool.dpToPx(35f)
                mGifHeight = tool.dpToPx(19f)
                mGifRightBottomMargin = tool.dpToPx(5f)
            }
        } else {
            // Hiding drops the drawable, so the next show loads it again from resources.
            mGifDrawable = null;
        }
        // Triggers onDraw so the tag appears or disappears without waiting for another redraw.
        invalidate()

    }

    /**
     * Bounds are recomputed on every draw, so the tag follows size changes. For example, a 200×150
     * px view with a 70×38 px tag and a 10 px margin gives Rect(120, 102, 190, 140).
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mNeedShowGif) {
            // GIF tag sits in the bottom-right corner, inset by the margin
            mGifDrawable?.setBounds(
                Rect(
                    width - mGifWidth - mGifRightBottomMargin,
                    height - mGifHeight - mGifRightBottomMargin,
                    width - mGifRightBottomMargin,
                    height - mGifRightBottomMargin
                )
            )
            mGifDrawable?.draw(canvas);
        }
    }
}
