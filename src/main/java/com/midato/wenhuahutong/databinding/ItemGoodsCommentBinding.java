/*
 * Holds a LinearLayout root; the private constructor records it in a final field, and getRoot
 * returns it to satisfy the ViewBinding interface.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoodsCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemGoodsCommentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
