/*
 * Stores a base View as the binding root; it is set by the private constructor and returned as
 * View by getRoot, matching ViewBinding exactly.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreTransmitBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemExploreTransmitBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
