/*
 * Meets the ViewBinding contract for a RelativeLayout-rooted layout, and getRoot returns the
 * single RelativeLayout field it holds.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecmdUserBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
