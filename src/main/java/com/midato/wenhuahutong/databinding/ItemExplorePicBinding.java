/*
 * Keeps a base View as its root; the private constructor records it, and getRoot returns it as
 * View, the type ViewBinding declares.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExplorePicBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemExplorePicBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
