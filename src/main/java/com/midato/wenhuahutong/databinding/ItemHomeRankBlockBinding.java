/*
 * Keeps a LinearLayout as this binding's root, fixed by the private constructor and returned
 * unchanged as a LinearLayout by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRankBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeRankBlockBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
