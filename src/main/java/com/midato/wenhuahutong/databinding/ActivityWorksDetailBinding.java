/*
 * Keeps a FrameLayout as the root of a view binding and returns it from getRoot, as ViewBinding
 * requires.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWorksDetailBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
