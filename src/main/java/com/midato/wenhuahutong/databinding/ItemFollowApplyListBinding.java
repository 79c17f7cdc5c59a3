/*
 * Keeps one LinearLayout as the binding root; the private constructor assigns the final field, and
 * getRoot returns it with its concrete type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFollowApplyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemFollowApplyListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
