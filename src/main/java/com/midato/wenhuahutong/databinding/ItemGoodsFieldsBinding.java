/*
 * Keeps a LinearLayout as the root view of a ViewBinding, fixed by the private constructor and
 * returned as a LinearLayout from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsFieldsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGoodsFieldsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
