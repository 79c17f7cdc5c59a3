/*
 * Keeps the LinearLayout supplied to its private constructor in a final field and returns that
 * exact root from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentRecmdTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentRecmdTeacherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
