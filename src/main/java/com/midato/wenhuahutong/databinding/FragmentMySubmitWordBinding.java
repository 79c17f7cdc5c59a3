/*
 * Keeps the FrameLayout given to its private constructor in a final field and returns that root
 * unchanged from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMySubmitWordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMySubmitWordBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
