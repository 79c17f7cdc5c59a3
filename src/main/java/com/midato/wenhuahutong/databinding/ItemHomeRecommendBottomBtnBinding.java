/*
 * Holds a Button as the entire binding; the private constructor records it, and getRoot returns it
 * typed as Button for callers.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeRecommendBottomBtnBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private ItemHomeRecommendBottomBtnBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }
}
