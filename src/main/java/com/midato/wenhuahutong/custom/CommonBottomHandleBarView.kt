/*
 * A reusable bottom action bar that inflates a fixed layout of share, like, comment, transmit,
 * collect and edit buttons, plus an input hint and a divider line. All child views are looked up
 * once in init, which every constructor runs, so every setter can rely on the lateinit fields.
 * Callers choose which buttons show through a bit mask in setShowType, then push counts and
 * selected states through the set methods. Taps are routed through one onClick by view id to an
 * optional CommonBottomHandleBarListener. The color style stored by setCommonColorStyle is reused
 * by setLikeStateAndCount whenever the item is not liked.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.utils.AppUtils

class CommonBottomHandleBarView : LinearLayout, View.OnClickListener {

    /**
     * setShowType 的 type 按位控制各控件是否显示
     * 例
     * val type = TYPE_COLLECT or TYPE_LIKE
     * val type = 16 + 2
     */

    private lateinit var mContainer: LinearLayout
    private lateinit var mLine: View
    private lateinit var mInputTv: TextView
    private lateinit var mShareContainer: View
    private lateinit var mLikeContainer: View
    private lateinit var mLikeIconView: ImageView
    private lateinit var mLikeNumView: TextView
    private lateinit var mCommentContainer: View
    private lateinit var mCommentIconView: ImageView
    private lateinit var mCommentNumView: TextView

    private lateinit var mTransmitContainer: View
    private lateinit var mTransmitIconView: ImageView
    private lateinit var mTransmitNumView: TextView

    private lateinit var mCollectContainer: View
    private lateinit var mCollectIconView: ImageView
    private lateinit var mCollectNumView: TextView

    private lateinit var mEditContainer: View

    /**
     * Color resource for the labels; setLikeStateAndCount reads it for the not-liked state, so
     * setCommonColorStyle should run before like updates that should use the chosen color.
     */
    private var mCommonColorRes = R.color.text_color_black

    /**
     * Nullable, so taps are silently ignored until setHandleListener supplies a listener.
     */
    private var mListener: CommonBottomHandleBarListener? = null

    /**
     * Swaps the like, transmit and comment icons for the chosen style; the collect icon keeps its
     * drawable either way.
     */
    fun setCommonColorStyle(isWhite: Boolean) {
        if (isWhite) {
            this.mCommonColorRes = R.color.text_color_white
            mLikeIconView.setImageResource(R.drawable.common_like_white_selector)
            mTransmitIconView.setImageResource(R.drawable.mkd_repeat_white)
            mCommentIconView.setImageResource(R.drawable.mkd_comment_white)
        } else {
            this.mCommonColorRes = R.color.text_color_black
            mLikeIconView.setImageResource(R.drawable.common_like_selector)
            mTransmitIconView.setImageResource(R.drawable.mkd_repeat)
            mCommentIconView.setImageResource(R.drawable.mkd_comment)
        }

        // Recolors only TextViews exactly one level below mContainer: a TextView that is a direct
        // child of mContainer is not a ViewGroup and is skipped, and deeper views are not reached.
        mContainer.let {
            val count = it.childCount
            for (i in 0 until count) {
                val childView = it.getChildAt(i)
                if (childView is ViewGroup) {
                    val childCount = childView.childCount
                    for (j in 0 until childCount) {
                        val child = childView.getChildAt(j)
                        if (child is TextView) {
                            child.setTextColor(context.resources.getColor(mCommonColorRes))
                        }
                    }
                }
            }
        }
    }


    /**
     * Each flag occupies its own bit, so flags combine with or, e.g. TYPE_SHARE or TYPE_COMMENT =
     * 5; TYPE_NONE hides every container in setShowType.
     */
    companion object {
        const val TYPE_SHARE = 0x01 // 1
        const val TYPE_LIKE = 0x02 // 2
        const val TYPE_COMMENT = 0x04 // 4
        const val TYPE_TRANSMIT = 0x08 // 8
        const val TYPE_COLLECT = 0x10 // 16
        const val TYPE_EDIT = 0x20
        const val TYPE_NONE = 0x00
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr) {
        init(context)
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this view, and
     * findViewById below only works after that inflation.
     */
    private fun init(context: Context) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.layout_common_bottom_comment_bar, this, true)
        mContainer = findViewById(R.id.comment_bar_container)
        mLine = findViewById(R.id.horizontal_line)
        mInputTv = findViewById(R.id.comment_bar_input_comment_tv)
        mShareContainer = findViewById(R.id.comment_bar_share_container)
        mLikeContainer = findViewById(R.id.comment_bar_like_container)
        mLikeIconView = findViewById(R.id.comment_bar_like_icon)
        mLikeNumView = findViewById(R.id.comment_bar_like_text)
        mCommentContainer = findViewById(R.id.comment_bar_comment_container)
        mCommentIconView = findViewById(R.id.comment_bar_comment_icon)
        mCommentNumView = findViewById(R.id.comment_bar_comment_text)
        mTransmitContainer = findViewById(R.id.comment_bar_transmit_container)
        mTransmitIconView = findViewById(R.id.comment_bar_transmit_icon)
        mTransmitNumView = findViewById(R.id.comment_bar_transmit_text)
        mCollectContainer = findViewById(R.id.comment_bar_collect_container)
        mCollectIconView = findViewById(R.id.comment_bar_collect_icon)
        mCollectNumView = findViewById(R.id.comment_bar_collect_text)
        mEditContainer = findViewById(R.id.comment_bar_edit_container)

        // All seven views share this one listener; onClick tells them apart by id.
        mInputTv.setOnClickListener(this)
        mShareContainer.setOnClickListener(this)
        mLikeContainer.setOnClickListener(this)
        mCommentContainer.setOnClickListener(this)
        mTransmitContainer.setOnClickListener(this)
        mCollectContainer.setOnClickListener(this)
        mEditContainer.setOnClickListener(this)
    }

    /**
     * A bit that is set leaves that container's current visibility untouched, and a clear bit sets
     * it to GONE. Example with type 18 (TYPE_COLLECT or TYPE_LIKE): 18 % 2 = 0 hides share; 18 % 4
     * / 2 = 1 keeps like; 18 % 8 / 4 = 0 hides comment; 18 % 16 / 8 = 0 hides transmit; 18 % 32 /
     * 16 = 1 keeps collect; 18 % 64 / 32 = 0 hides edit. A negative type gives remainders of zero
     * or below, so every container is hidden.
     */
    fun setShowType(type: Int) {
        // 每一位对应一个控件，该位不为 1 时隐藏
        if (type % 2 != 1) {
            mShareContainer.visibility = View.GONE
        }
        if (type % 4 / 2 != 1) {
            mLikeContainer.visibility = View.GONE
        }
        if (type % 8 / 4 != 1) {
            mCommentContainer.visibility = View.GONE
        }
        if (type % 16 / 8 != 1) {
            mTransmitContainer.visibility = View.GONE
        }
        if (type % 32 / 16 != 1) {
            mCollectContainer.visibility = View.GONE
        }
        if (type % 64 / 32 != 1) {
            mEditContainer.visibility = View.GONE
        }
    }

    /**
     * The selected flag lets the like selector drawable show its liked state. The text turns red
     * when liked, otherwise it uses mCommonColorRes. The count is appended only when it is above
     * zero, so 0 shows the bare label.
     */
    fun setLikeStateAndCount(isLiked: Boolean, likeCount: Int) {
        mLikeIconView.isSelected = isLiked

        mLikeNumView.setTextColor(context.resources.getColor(if (isLiked) R.color.text_color_red else mCommonColorRes))
        var likeNumText = context.getString(R.string.like)
        if (likeCount > 0) likeNumText += " ${AppUtils.formatCount(likeCount)}"
        mLikeNumView.text = likeNumText
    }

    /**
     * The count is appended only when it is above zero; zero or a negative count leaves just the
     * label.
     */
    fun setCommentCount(commentCount: Int) {
        var commentNumText = context.getString(R.string.comment)
        if (commentCount > 0) commentNumText += " ${AppUtils.formatCount(commentCount)}"
        mCommentNumView.text = commentNumText
    }

    /**
     * Uses the same rule as setCommentCount: the label alone unless the count is above zero.
     */
    fun setTransmitCount(transmitCount: Int) {
        var transmitNumText = context.getString(R.string.transmit)
        if (transmitCount > 0) transmitNumText += " ${AppUtils.formatCount(transmitCount)}"
        mTransmitNumView.text = transmitNumText
    }

    /**
     * With a positive count the text is always the collect label plus the count, whatever
     * isCollected is. With zero the label depends on the state, e.g. (true, 0) shows the
     * has_collect string and (false, 0) shows the collect string.
     */
    fun setCollectStateAndCount(isCollected: Boolean, collectCount: Int) {
        mCollectIconView.isSelected = isCollected
        val collectText =
                if (collectCount > 0) context.getString(R.string.collect) + " ${AppUtils.formatCount(
                        collectCount)}"
                else context.getString(
                        if (isCollected) R.string.has_collect
                        else R.string.collect)

        mCollectNumView.text = collectText
    }

    fun setHandleListener(listener: CommonBottomHandleBarListener?) {
        mListener = listener
    }

    fun setInputHintText(text: String?) {
        mInputTv.text = text
    }

    fun setInputHintText(resId: Int) {
        mInputTv.setText(resId)
    }

    /**
     * Hides the input hint, then gives every child after index 0 width 0 and weight 1 with no
     * margins, so they share the bar's width equally; children that are GONE take no space. Each
     * child must carry LinearLayout.LayoutParams or the cast throws.
     */
    fun hideInputHint() {
        mInputTv.visibility = View.GONE

        mContainer.let {
            val childCount = it.childCount
            for (i in 1 until childCount) {
                val child = it.getChildAt(i)
                val params = child.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                params.width = 0
                params.weight = 1f
                child.layoutParams = params
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the line's space, so hiding it does not shift the bar's
     * height.
     */
    fun setLineVisible(visible: Boolean) {
        mLine.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.comment_bar_input_comment_tv ->  mListener?.onInputHintClick()
            R.id.comment_bar_share_container ->  mListener?.onShareClick()
            // The like and collect callbacks receive their icon view, so the listener can, for
            // example, flip its selected state.
            R.id.comment_bar_like_container -> mListener?.onLikeClick(mLikeIconView)
            R.id.comment_bar_comment_container -> mListener?.onCommentClick()
            R.id.comment_bar_transmit_container -> mListener?.onTransmitClick()
            R.id.comment_bar_collect_container -> mListener?.onCollectClick(mCollectIconView)
            R.id.comment_bar_edit_container -> mListener?.onEditClick()
        }
    }


    /**
     * Every method has an empty default body, so an implementer overrides only the taps it cares
     * about.
     */
    interface CommonBottomHandleBarListener {
        fun onInputHintClick() {}
        fun onShareClick() {}
        fun onLikeClick(likeIcon: ImageView) {}
        fun onCommentClick() {}
        fun onTransmitClick() {}
        fun onCollectClick(collectIcon: ImageView) {}
        fun onEditClick() {}
    }
}
