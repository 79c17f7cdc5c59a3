/*
 * Implements ViewBinding for a FrameLayout root, stored once by the private constructor in a final
 * field and returned unchanged from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCommonRefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCommonRefreshListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
