/*
 * Opens the profile page of the user this listener was built for, by passing that user's id to
 * IntentNavigator when the view is clicked.
 */
package com.midato.wenhuahutong.ui.student.adapter

import android.content.Context
import android.view.View
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.utils.IntentNavigator

internal class UserInfoClickListener(private val context: Context, private val userInfo: SimpleUserInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        IntentNavigator.getInstance().openHomePage(context, userInfo.userId)
    }
}
