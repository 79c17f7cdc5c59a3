/*
 * Wraps a LinearLayout in a ViewBinding: the private constructor stores it in a final field, and
 * getRoot returns it so callers can attach or inspect it.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicPublishPostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemDynamicPublishPostBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
