/*
 * Meets the ViewBinding contract for a layout whose root is a LinearLayout, returning its single
 * stored field from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchWorksCellBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
