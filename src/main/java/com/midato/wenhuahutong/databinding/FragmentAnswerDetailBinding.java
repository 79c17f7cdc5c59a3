/*
 * Wraps a FrameLayout root for ViewBinding, storing it once in the private constructor and
 * returning the same instance from getRoot each time.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAnswerDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAnswerDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
