/*
 * Wraps a LinearLayout as the root of a ViewBinding; the private constructor stores it in a final
 * field, and getRoot returns that reference typed as LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreBottomForHomeRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExploreBottomForHomeRecommendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
