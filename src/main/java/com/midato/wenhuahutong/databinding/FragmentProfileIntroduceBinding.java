/*
 * Implements ViewBinding whose root is an AndroidX NestedScrollView: the private constructor
 * stores it in a final field and getRoot returns that same instance.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentProfileIntroduceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentProfileIntroduceBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
