/*
 * Satisfies the ViewBinding contract for a ConstraintLayout-rooted screen by returning its held
 * root view from getRoot as is.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityQrCaptureBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
