/*
 * Holds a plain View as the binding root, so getRoot returns the base View type; the private
 * constructor sets the final field once.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreBottomBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemExploreBottomBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
