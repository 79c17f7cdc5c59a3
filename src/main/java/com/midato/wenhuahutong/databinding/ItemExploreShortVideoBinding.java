/*
 * Wraps a plain View as the binding root; the private constructor sets it once, and getRoot
 * returns it typed as the base View class.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreShortVideoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemExploreShortVideoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
