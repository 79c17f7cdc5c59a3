/*
 * Wraps a RelativeLayout root as a ViewBinding: the private constructor stores it in a final field
 * and getRoot returns that same stored instance.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogShareDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogShareDetailBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
