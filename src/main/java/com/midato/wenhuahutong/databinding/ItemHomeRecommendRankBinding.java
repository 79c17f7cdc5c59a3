/*
 * Wraps an androidx CardView as the binding root; the private constructor stores it, and getRoot
 * returns it typed as CardView.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRecommendRankBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    private ItemHomeRecommendRankBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
