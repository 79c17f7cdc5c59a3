/*
 * Holds a LinearLayout root; the private constructor assigns the final field, and getRoot returns
 * it, narrowing ViewBinding's View type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeNewsBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeNewsBlockBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
