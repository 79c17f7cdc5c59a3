/*
 * Implements ViewBinding by storing the RelativeLayout given to its private constructor and
 * returning that unchanged root from getRoot on each call.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWordDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogWordDetailBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
