/*
 * Holds a LinearLayout root; the private constructor assigns the final field, and getRoot returns
 * it, satisfying ViewBinding with a narrower return type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicWordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemDynamicWordBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
