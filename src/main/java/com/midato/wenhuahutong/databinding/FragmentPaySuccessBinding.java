/*
 * Holds a LinearLayout root set by the private constructor in a final field and returns it
 * unchanged from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPaySuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
