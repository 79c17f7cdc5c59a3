/*
 * Meets the ViewBinding contract for a layout whose root is one TextView, and getRoot returns that
 * stored TextView field.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemWorksForHotCommentBottomCommentBinding implements ViewBinding {
  @NonNull
  private TextView rootText;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootText;
  }
}
