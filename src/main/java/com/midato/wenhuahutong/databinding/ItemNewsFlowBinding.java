/*
 * Keeps a ConstraintLayout in rootView and returns it through getRoot as the ViewBinding root; no
 * child views are bound.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNewsFlowBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
