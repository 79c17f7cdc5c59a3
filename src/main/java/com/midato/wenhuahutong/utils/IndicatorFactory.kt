/*
 * Builds preconfigured MagicIndicator pieces for tab strips: two line indicators drawn under the
 * selected tab and two title views that fade between the unselected and selected colours. Each
 * call returns a new view, so every tab gets its own instance.
 */
package com.midato.wenhuahutong.utils

import android.content.Context
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.custom.indicator.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

object IndicatorFactory {

    fun createLineIndicator(context: Context):LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // Wrap-content mode sizes the line to the title's width, with a 2 dp height and 1 dp
            // corners.
            mode = LinePagerIndicator.MODE_WRAP_CONTENT
            lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
        }
    }

    fun createStyledLineIndicator(context: Context): LinePagerIndicator {
        return LinePagerIndicator(context).apply {

            // Exactly mode draws a fixed 15 dp line; the accelerating start and decelerating end
            // interpolators move the line's two edges at different speeds while swiping, and
            // yOffset lifts it 7 dp.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(context.resources.getColor(R.color.base_red))
            yOffset = UIUtil.dip2px(context, 7.0).toFloat()
        }
    }

    fun createScaleTitleView(context: Context): ColorTransitionPagerTitleView {
        // The scaling subclass is returned as its ColorTransitionPagerTitleView parent type; its
        // titles are faux-bold at 14 dp.
        return ScaleTransitionPagerTitleView(context).apply {
            paint.isFakeBoldText = true
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            normalColor = context.resources.getColor(R.color.base_unselected_color)
            selectedColor = context.resources.getColor(R.color.base_selected_color)
        }
    }

    fun createColorTitleView(context: Context): ColorTransitionPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            normalColor = context.resources.getColor(R.color.base_unselected_color)
            selectedColor = context.resources.getColor(R.color.base_selected_color)
        }
    }
}
