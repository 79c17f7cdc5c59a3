/*
 * Holds the LinearLayout root given to its private constructor as a final field and returns that
 * same view from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HeaderAddUserBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
