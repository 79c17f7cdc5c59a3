/*
 * Carries a LinearLayout as its root view; the private constructor sets the final field, and
 * getRoot narrows the ViewBinding return type to LinearLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
