/*
 * Holds a LinearLayout root for a ViewBinding; the final field is set once by the private
 * constructor and returned by getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeAuctionBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomeAuctionBlockBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
