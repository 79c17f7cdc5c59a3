/*
 * Wraps a RelativeLayout as the binding root; the private constructor sets the final field, and
 * getRoot returns it typed as RelativeLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsIconBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemGoodsIconBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
