/*
 * Implements ViewBinding whose root is an AndroidX DrawerLayout: the private constructor stores it
 * in a final field and getRoot returns that same instance.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentWorksHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  private FragmentWorksHomeBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
