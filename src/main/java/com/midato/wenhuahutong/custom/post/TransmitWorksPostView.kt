/*
 * A horizontal card showing a forwarded works target: a cover image, content, a nickname, and
 * either a price or a subtitle. Every constructor inflates the child layout and caches the child
 * views, so setTransmitInfo works whichever constructor was used.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.TransmitInfo
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2

class TransmitWorksPostView : LinearLayout {

    private lateinit var mCover: ImageView
    private lateinit var mContentTv: TextView
    private lateinit var mNameTv: TextView
    private lateinit var mPriceTv: TextView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundResource(R.drawable.item_transmit_bg)
        // Inflating with attachToRoot set to true makes the children direct members of this
        // LinearLayout, and the findViewById calls below rely on that.
        LayoutInflater.from(context).inflate(R.layout.item_transmit_works, this, true)
        mCover = findViewById<ImageView>(R.id.item_transmit_cover)
        mContentTv = findViewById<TextView>(R.id.item_transmit_content)
        mNameTv = findViewById<TextView>(R.id.item_transmit_nick_name_tv)
        mPriceTv = findViewById<TextView>(R.id.item_transmit_price)
    }

    fun setTransmitInfo(info: TransmitInfo) {
        // Storing the cover URL in the image's tag lets a repeated bind with the same URL skip the
        // image load.
        if ((mCover.tag ?: "") != info.targetCover) {
            mCover.tag = info.targetCover
            ImageLoader2.getInstance()
                .loadImage(context, info.targetCover, mCover)
        }
        mContentTv.text = info.targetContent
        mNameTv.text = info.targetNickName
        // A positive price is shown formatted, bold, red and large; zero or a negative value falls
        // back to the subtitle in normal gray text. Each branch resets the typeface, color and
        // size, so a reused view keeps no style from its previous item.
        if (info.targetPrice>0L){
            mPriceTv.text =
                    context.getString(R.string.price_format, CommonUtils.formatAmount(info.targetPrice))
            mPriceTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mPriceTv.setTextColor(context.resources.getColor(R.color.base_red))
            mPriceTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.text_size_big).toFloat()
            )
        }else{
            mPriceTv.text = info.targetSubContent
            mPriceTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mPriceTv.setTextColor(context.resources.getColor(R.color.text_color_gray))
            mPriceTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.text_size_normal).toFloat()
            )
        }
    }
}
