/*
 * Opens the comment screen for the bound work on click, passing its id, comment count and cover,
 * plus the constant 1.
 */
package com.midato.wenhuahutong.ui.works.adapter.holder

import android.content.Context
import android.view.View
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.utils.IntentNavigator

internal class CommentIconClickListener(
    private val context: Context,
    private val data: WorksInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        IntentNavigator.getInstance().openCommonComments(
            context,
            data.worksId, data.commentNum,
            data.cover, 1
        )
    }
}
