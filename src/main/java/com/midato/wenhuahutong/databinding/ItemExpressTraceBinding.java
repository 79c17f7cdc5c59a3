/*
 * Holds a LinearLayout root for a ViewBinding; the value is fixed by the private constructor and
 * returned unchanged, as LinearLayout, from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExpressTraceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemExpressTraceBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
