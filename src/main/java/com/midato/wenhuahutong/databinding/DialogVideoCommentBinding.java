/*
 * Wraps the RelativeLayout supplied to its private constructor, keeps it in a final field and
 * returns that same root view from getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVideoCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogVideoCommentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
