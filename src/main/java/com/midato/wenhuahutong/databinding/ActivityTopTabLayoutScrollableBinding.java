/*
 * Holds a CoordinatorLayout as the root of this view binding in one private field and returns it
 * from getRoot unchanged.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTopTabLayoutScrollableBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
