/*
 * Meets the ViewBinding contract for a layout whose root is a RelativeLayout, returning the one
 * stored field from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShippingAddressBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
