/*
 * Holds the LinearLayout given to its private constructor as a final field and returns that root
 * unchanged from getRoot, satisfying ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterSelectInterestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterSelectInterestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
