/*
 * Satisfies the ViewBinding contract for a LinearLayout-rooted screen by returning its held root
 * view from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishTransmitBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
