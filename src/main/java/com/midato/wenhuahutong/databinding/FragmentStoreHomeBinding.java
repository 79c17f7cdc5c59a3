/*
 * Implements ViewBinding by holding the LinearLayout given to its private constructor and
 * returning it unchanged from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentStoreHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentStoreHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
