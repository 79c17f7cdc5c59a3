/*
 * Stores a LinearLayout as this binding's root; it is set in the private constructor and read by
 * getRoot, which narrows the return type from View.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsAddSubtractBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGoodsAddSubtractBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
