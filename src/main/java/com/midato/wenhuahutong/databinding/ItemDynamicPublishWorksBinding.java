/*
 * Stores a LinearLayout as the root of this ViewBinding; the private constructor sets it once, and
 * getRoot returns that exact instance typed as LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicPublishWorksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemDynamicPublishWorksBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
