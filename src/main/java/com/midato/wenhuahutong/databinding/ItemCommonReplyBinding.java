/*
 * Stores a RelativeLayout given to the private constructor and exposes it through getRoot, the one
 * member ViewBinding requires, with its concrete type.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommonReplyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemCommonReplyBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
