/*
 * Implements ViewBinding over a FrameLayout root: the private constructor stores it in a final
 * field and getRoot returns that same instance.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FooterLoadMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
