/*
 * Wraps a LinearLayout in a ViewBinding; the private constructor stores it once, and getRoot hands
 * back that same instance typed as LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFollowOrFansListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemFollowOrFansListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
