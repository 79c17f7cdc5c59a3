/*
 * Implements ViewBinding with a single plain View field that getRoot returns as the root.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class HeaderChildExploreAllTopicBinding implements ViewBinding {
    private View rootView;

    @Override
    public View getRoot() {
        return rootView;
    }
}
