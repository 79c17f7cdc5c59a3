/*
 * Keeps a single LinearLayout as the binding root, fixed at construction and returned by getRoot
 * with its concrete type rather than plain View.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemDynamicNewsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
