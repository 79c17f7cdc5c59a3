/*
 * Meets the ViewBinding contract for a layout whose root is a CardView, and getRoot returns its
 * one field.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemWordSearchBinding implements ViewBinding {
  @NonNull
  private CardView rootCard;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }
}
