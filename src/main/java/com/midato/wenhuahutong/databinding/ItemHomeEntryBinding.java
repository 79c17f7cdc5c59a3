/*
 * Stores a LinearLayout as this binding's root, fixed in the private constructor and handed back
 * as a LinearLayout by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeEntryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
