/*
 * Implements ViewBinding whose root is the library's DropDownMenu: the private constructor stores
 * it in a final field and getRoot returns it unchanged.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yyydjk.library.DropDownMenu;

public final class FragmentWorksSellFlowBinding implements ViewBinding {
  @NonNull
  private final DropDownMenu rootView;

  private FragmentWorksSellFlowBinding(@NonNull DropDownMenu rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DropDownMenu getRoot() {
    return rootView;
  }
}
