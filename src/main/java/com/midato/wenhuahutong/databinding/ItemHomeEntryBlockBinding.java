/*
 * Wraps an androidx GridLayout as the ViewBinding root; the private constructor stores it, and
 * getRoot returns it typed as GridLayout.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeEntryBlockBinding implements ViewBinding {
    @NonNull
    private final GridLayout rootView;

    private ItemHomeEntryBlockBinding(@NonNull GridLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GridLayout getRoot() {
        return rootView;
    }
}
