/*
 * Holds one LinearLayout root; the private constructor assigns it once, and getRoot returns that
 * instance, narrowing ViewBinding's View return type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGoodsOrderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
