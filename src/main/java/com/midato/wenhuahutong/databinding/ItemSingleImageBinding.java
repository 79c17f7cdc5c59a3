/*
 * Meets the ViewBinding contract for a layout whose root is a SquaredImageView, and getRoot
 * returns that one stored view.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.custom.imageselect.view.SquaredImageView;

public final class ItemSingleImageBinding implements ViewBinding {
  @NonNull
  private SquaredImageView rootImage;

  @Override
  @NonNull
  public SquaredImageView getRoot() {
    return rootImage;
  }
}
