/*
 * Holds a TextView as the binding root; the private constructor stores it once, and getRoot
 * returns it typed as TextView.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRecommendTopTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemHomeRecommendTopTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
