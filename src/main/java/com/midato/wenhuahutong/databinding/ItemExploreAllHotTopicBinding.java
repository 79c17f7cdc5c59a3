/*
 * Keeps a FrameLayout as the binding root; it is set once by the private constructor and returned
 * unchanged, typed as FrameLayout, by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreAllHotTopicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemExploreAllHotTopicBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
