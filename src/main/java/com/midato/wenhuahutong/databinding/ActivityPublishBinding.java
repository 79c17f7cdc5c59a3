/*
 * Satisfies the ViewBinding contract for a FrameLayout-rooted screen, returning its held root view
 * from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
