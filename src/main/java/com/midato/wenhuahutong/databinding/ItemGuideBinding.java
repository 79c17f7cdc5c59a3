/*
 * Wraps an ImageView as the whole binding; the private constructor stores it, and getRoot returns
 * it typed as ImageView.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGuideBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private ItemGuideBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }
}
