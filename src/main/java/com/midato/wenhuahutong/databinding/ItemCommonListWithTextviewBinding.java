/*
 * Keeps one TextView as the binding root, set once by the private constructor and returned as a
 * TextView by getRoot to meet the ViewBinding contract.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonListWithTextviewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemCommonListWithTextviewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
