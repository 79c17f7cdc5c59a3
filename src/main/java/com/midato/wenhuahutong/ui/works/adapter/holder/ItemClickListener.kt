/*
 * Opens the detail screen of the bound work, found by its worksId, whenever the whole list row is
 * clicked.
 */
package com.midato.wenhuahutong.ui.works.adapter.holder

import android.content.Context
import android.view.View
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.utils.IntentNavigator

internal class ItemClickListener(
    private val context: Context,
    private val data: WorksInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        IntentNavigator.getInstance().openWorksDetail(context, data.worksId)
    }
}
