/*
 * Holds the LinearLayout root given to its private constructor in a final field and returns that
 * same instance from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentContextRefreshListWithoutToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentContextRefreshListWithoutToolbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
