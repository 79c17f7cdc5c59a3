/*
 * Wraps one FrameLayout as a view binding root; getRoot and getRootLayout both return that same
 * field.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class HeaderClassifyWordBinding implements ViewBinding {
    private FrameLayout rootLayout;

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }
}
