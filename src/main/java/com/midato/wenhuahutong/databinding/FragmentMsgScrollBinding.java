/*
 * Stores a LinearLayout root once in the private constructor and hands back that same instance
 * from getRoot for this ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMsgScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentMsgScrollBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
