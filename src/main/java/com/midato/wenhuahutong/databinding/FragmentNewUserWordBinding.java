/*
 * Wraps a LinearLayout root for ViewBinding, assigning it once in the private constructor and
 * returning the same instance from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewUserWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentNewUserWordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
