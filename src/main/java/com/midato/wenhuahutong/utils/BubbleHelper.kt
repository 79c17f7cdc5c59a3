/*
 * Builds a new MyTooltipDialog with the message, places it relative to targetView at the given
 * position, sets outside-touch dismissal and shows it at once.
 */
package com.midato.wenhuahutong.utils

import android.content.Context
import android.view.View
import com.midato.wenhuahutong.base.dialog.MyTooltipDialog
import com.xujiaji.happybubble.BubbleDialog

/**
 * 指向 targetView 的气泡提示
 */
object BubbleHelper {

    fun show(context: Context, targetView: View, message: String, position: BubbleDialog.Position,
             cancelOnTouchOutside: Boolean) {
        val dialog = MyTooltipDialog(context).setMessage(message)
        dialog.setClickedView(targetView).setPosition(position)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.show()
    }
}
