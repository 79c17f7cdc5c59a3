/*
 * Implements ViewBinding with a LinearLayout field returned as a plain View by getRoot and as
 * LinearLayout by getRootLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class HeaderVideoDetailCommentBinding implements ViewBinding {
    private LinearLayout rootLayout;

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
