/*
 * Wraps the FrameLayout supplied to its private constructor in a final field, and getRoot hands
 * back that identical root for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWorksDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentWorksDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
