/*
 * Implements ViewBinding for a RelativeLayout root: the private constructor stores the root in a
 * final field and getRoot returns it without change.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUploadWorksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogUploadWorksBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
