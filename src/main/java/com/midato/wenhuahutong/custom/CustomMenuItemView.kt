/*
 * A compound menu item that shows an icon with an unread-count badge. It inflates the badge layout
 * into itself and reads the icon from its XML attributes once, at construction. After that,
 * callers only need refreshUnreadCount to show or hide the count.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.utils.AppUtils

class CustomMenuItemView : FrameLayout {

    private lateinit var mCountTv: TextView
    private lateinit var mIconView: ImageView

    constructor(context: Context) : super(context) {
        init(context, null);
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet);
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet);
    }


    /**
     * All three constructors funnel here. The child views must be looked up after inflating,
     * because the lateinit fields are read by refreshUnreadCount.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context)
            .inflate(R.layout.notification_badge_view, this, true);
        mCountTv = findViewById<TextView>(R.id.notification_cnt_tv);
        mIconView = findViewById(R.id.notification_icon);
        //获取属性值
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomMenuItemView);
        //获取图片
        val img = typedArray.getDrawable(0);
        mIconView.setImageDrawable(img);
        // The TypedArray is recycled only after the drawable has been pulled out of it.
        typedArray.recycle();
    }

    /**
     * Non-positive counts hide the badge. They use INVISIBLE rather than GONE, so the badge keeps
     * its space and the layout does not shift as counts change.
     */
    fun refreshUnreadCount(count:Int){
        if (count > 0) {
            mCountTv.visibility = View.VISIBLE
            mCountTv.text = AppUtils.formatBadgeCount(count)
        } else {
            mCountTv.visibility = View.INVISIBLE
        }

    }
}
