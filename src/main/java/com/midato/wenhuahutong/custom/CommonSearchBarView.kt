/*
 * A rounded search bar that centers the inflated search layout and shows hint text. The hint comes
 * from the CommonSearchBarView XML attribute at construction and can be replaced later through
 * setHint.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R

class CommonSearchBarView: LinearLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private lateinit var mHintTv: TextView
    private fun init(context: Context, attrs: AttributeSet?) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL

        setBackgroundResource(R.drawable.search_edit_background)

        LayoutInflater.from(context).inflate(R.layout.layout_search, this, true)

        mHintTv = this.findViewById(R.id.search_hint_tv)

        // With null attrs, as in the one-argument constructor, getString returns null and no hint
        // is shown. Index 0 is the first attribute in the CommonSearchBarView styleable. The array
        // is recycled right after reading because it is a shared resource.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSearchBarView)
        mHintTv.hint = typedArray.getString(0)
        typedArray.recycle()
    }

    /**
     * Sets the hint, not the text, so it shows only while the TextView holds no text.
     */
    fun setHint(hint: String?) {
        mHintTv.hint = hint
    }
}
