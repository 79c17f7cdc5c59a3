/*
 * Holds a TextView as the sole view of a ViewBinding; the private constructor records it and
 * getRoot returns it, typed as TextView for callers.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonListTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemCommonListTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
