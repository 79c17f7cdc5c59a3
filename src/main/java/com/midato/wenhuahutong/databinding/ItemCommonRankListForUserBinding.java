/*
 * Binds a LinearLayout root: the private constructor stores the final field, and getRoot returns
 * it typed as LinearLayout, so callers need no cast.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonRankListForUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemCommonRankListForUserBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
