/*
 * Implements ViewBinding by storing the LinearLayout handed to its private constructor and
 * returning that exact root from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPayFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPayFailedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
