/*
 * Meets the ViewBinding contract for a layout whose root is a RoundedImageView, and getRoot
 * returns that one stored image view.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rishabhharit.roundedimageview.RoundedImageView;

public final class ItemRecmdTeacherCategoryEntryBinding implements ViewBinding {
  @NonNull
  private RoundedImageView rootImage;

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootImage;
  }
}
