/*
 * Holds one LinearLayout as the ViewBinding root; the final field is assigned in the private
 * constructor and read back unchanged by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreRecommendUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExploreRecommendUserBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
