/*
 * Implements ViewBinding around a ConstraintLayout field, which getRoot returns as a plain View
 * and getRootLayout returns with its concrete ConstraintLayout type.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryMultiBinding implements ViewBinding {
    private ConstraintLayout rootLayout;

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
