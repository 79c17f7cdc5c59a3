/*
 * Keeps the custom Chip view that is the binding's root and returns it from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.custom.chip.Chip;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private Chip rootView;

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

}
