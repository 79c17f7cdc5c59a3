/*
 * Holds a RelativeLayout as this binding's root, exposed as a View by getRoot and as
 * RelativeLayout by getRootLayout.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCategoryTeacherRecmdBinding implements ViewBinding {
    private RelativeLayout rootLayout;

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
