/*
 * Stores a LinearLayout given to the private constructor as this binding's root, and getRoot
 * returns it with the LinearLayout type instead of View.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExplorePicForHomeRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExplorePicForHomeRecommendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
