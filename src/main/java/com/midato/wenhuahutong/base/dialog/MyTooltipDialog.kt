/*
 * Shows a text message in a bubble dialog: the constructor inflates the tooltip layout, keeps its
 * message TextView and sets the view as the bubble's content, and setMessage fills that TextView
 * and returns the dialog so calls can be chained.
 */
package com.midato.wenhuahutong.base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.xujiaji.happybubble.BubbleDialog

open class MyTooltipDialog(context: Context) : BubbleDialog(context) {
    private var messageView: TextView
    init {
       setTransParentBackground()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_view, null)
        messageView = view.findViewById(R.id.dialog_tooltip_message_tv)
        setBubbleContentView(view)

    }

    fun setMessage(message: String): MyTooltipDialog {
        messageView.text = message
        return this
    }
}
