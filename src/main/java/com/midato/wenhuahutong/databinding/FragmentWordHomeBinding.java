/*
 * Stores a FrameLayout root once in the private constructor and returns the same instance from
 * getRoot to satisfy ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWordHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentWordHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
