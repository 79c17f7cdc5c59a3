/*
 * Click handler for works-type forwarded items; it behaves the same as the other listener, opening
 * the target through IntentNavigator by its id and type.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.view.View
import com.midato.wenhuahutong.model.TransmitInfo
import com.midato.wenhuahutong.utils.IntentNavigator

internal class TransmitWorksClickListener(private val context: Context, private val info: TransmitInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        IntentNavigator.getInstance().openPushTarget(context, info.targetId,info.targetType)
    }
}
