/*
 * Wraps an androidx ConstraintLayout as a ViewBinding root; the private constructor stores it in a
 * final field, and getRoot returns it with that concrete type.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDynamicWordFlowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemDynamicWordFlowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
