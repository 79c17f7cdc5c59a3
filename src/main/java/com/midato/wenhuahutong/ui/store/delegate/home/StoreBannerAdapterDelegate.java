/*
 * Store home banner delegate that reuses CommonBannerAdapterDelegate and only sets its height.
 */
package com.midato.wenhuahutong.ui.store.delegate.home;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.common.banner.CommonBannerAdapterDelegate;

public class StoreBannerAdapterDelegate extends CommonBannerAdapterDelegate {

    public StoreBannerAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    public int getBannerHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.store_banner_height);
    }
}
