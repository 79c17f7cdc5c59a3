/*
 * Stores a LinearLayout as the ViewBinding root; the private constructor sets it in a final field,
 * and getRoot returns that same reference.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRecommendAuctionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeRecommendAuctionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
