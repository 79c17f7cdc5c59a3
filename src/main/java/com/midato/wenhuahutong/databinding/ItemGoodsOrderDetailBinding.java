/*
 * Stores a LinearLayout given to the private constructor as this binding's root, returned
 * unchanged and typed as LinearLayout by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsOrderDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGoodsOrderDetailBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
