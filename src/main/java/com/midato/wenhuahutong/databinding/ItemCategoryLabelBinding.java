/*
 * Uses a single TextView as the binding root, returned by getRoot as a View and by getRootText
 * typed.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemCategoryLabelBinding implements ViewBinding {
    private TextView rootText;

    @Override
    public View getRoot() {
        return rootText;
    }

    public TextView getRootText() {
        return rootText;
    }
}
