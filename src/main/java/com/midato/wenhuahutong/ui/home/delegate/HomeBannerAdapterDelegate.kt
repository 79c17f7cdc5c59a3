/*
 * Reuses the shared banner delegate, but sets the home banner's height to a third of the screen
 * width, so a 1080 px wide screen gives 360 px.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.common.banner.CommonBannerAdapterDelegate

class HomeBannerAdapterDelegate(context: Context) : CommonBannerAdapterDelegate(context) {
    override fun getBannerHeight(context: Context): Int {
        return (App.getInstance().sessionManager.screenWidth / 3f).toInt()
    }
}
