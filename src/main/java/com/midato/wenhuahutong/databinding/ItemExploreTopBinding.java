/*
 * Keeps a LinearLayout root for a ViewBinding; the private constructor fixes the field, and
 * getRoot returns it as a LinearLayout for callers.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExploreTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExploreTopBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
