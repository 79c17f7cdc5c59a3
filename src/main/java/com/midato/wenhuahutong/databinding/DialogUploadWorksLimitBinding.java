/*
 * Holds the RelativeLayout root passed to its private constructor as a final field and returns
 * exactly that instance from getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUploadWorksLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogUploadWorksLimitBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
