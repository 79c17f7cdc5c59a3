/*
 * Wraps an androidx ConstraintLayout as this binding's root; the private constructor stores it
 * once, and getRoot returns it with the ConstraintLayout type instead of View.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRecommendAuctionFlowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemHomeRecommendAuctionFlowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
