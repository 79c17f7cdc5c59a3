/*
 * Wraps a LinearLayout as a ViewBinding root; the private constructor keeps it in a final field,
 * and getRoot returns it typed as LinearLayout rather than View.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreVideoForHomeRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExploreVideoForHomeRecommendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
