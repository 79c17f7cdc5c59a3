/*
 * Wraps a FrameLayout root for ViewBinding: the private constructor stores it once in a final
 * field and getRoot returns that same view.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecommendTeacherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRecommendTeacherBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
