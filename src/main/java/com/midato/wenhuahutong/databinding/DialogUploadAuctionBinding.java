/*
 * Stores the RelativeLayout handed to its private constructor in a final field, and getRoot
 * returns that same root view for this ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUploadAuctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogUploadAuctionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
