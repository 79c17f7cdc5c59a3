/*
 * Keeps the LinearLayout supplied to its private constructor in a final field and returns it
 * unchanged from getRoot, as ViewBinding requires.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogTipViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
