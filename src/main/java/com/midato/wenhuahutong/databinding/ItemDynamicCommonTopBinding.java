/*
 * Holds a LinearLayout root for a ViewBinding; the value comes in through the private constructor,
 * stays fixed, and is handed out by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicCommonTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemDynamicCommonTopBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
