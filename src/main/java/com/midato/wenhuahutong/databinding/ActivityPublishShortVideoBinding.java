/*
 * Satisfies the ViewBinding contract for a RelativeLayout-rooted screen by returning its held root
 * view from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishShortVideoBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
