/*
 * Keeps the FrameLayout passed to its private constructor in a final field and returns exactly
 * that root from getRoot, as ViewBinding requires.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBaseSelectAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBaseSelectAddressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
