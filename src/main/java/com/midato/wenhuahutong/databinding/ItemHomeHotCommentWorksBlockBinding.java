/*
 * Wraps a LinearLayout as the root of a ViewBinding; the private constructor stores it once, and
 * getRoot returns it typed as LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeHotCommentWorksBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeHotCommentWorksBlockBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
