/*
 * Holds the LinearLayout root given to its private constructor and returns that same instance from
 * getRoot, meeting the ViewBinding contract for this layout.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSelectSpecificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSelectSpecificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
