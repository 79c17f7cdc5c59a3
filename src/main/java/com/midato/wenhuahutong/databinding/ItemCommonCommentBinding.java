/*
 * Wraps a RelativeLayout as a ViewBinding: the private constructor stores it as the root, and
 * getRoot hands that same instance back unchanged.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonCommentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemCommonCommentBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
