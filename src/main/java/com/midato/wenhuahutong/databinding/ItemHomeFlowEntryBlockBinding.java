/*
 * Holds a FlexboxLayout from the Google flexbox library as the binding root; the private
 * constructor stores it, and getRoot returns it with that type.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ItemHomeFlowEntryBlockBinding implements ViewBinding {
    @NonNull
    private final FlexboxLayout rootView;

    private ItemHomeFlowEntryBlockBinding(@NonNull FlexboxLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        return rootView;
    }
}
