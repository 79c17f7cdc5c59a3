/*
 * Wraps a LinearLayout as a ViewBinding root; the final field is assigned once in the private
 * constructor, and getRoot returns that same reference.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemContactBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
