/*
 * Keeps a LinearLayout as the binding root; the private constructor sets it, and getRoot returns
 * the same reference typed as LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGroupUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGroupUserBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
