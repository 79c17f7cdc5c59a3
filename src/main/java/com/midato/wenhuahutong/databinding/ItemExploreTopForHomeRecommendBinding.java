/*
 * Holds a LinearLayout as this binding's root; the private constructor stores it once, and getRoot
 * returns that same instance with its concrete type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreTopForHomeRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExploreTopForHomeRecommendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
