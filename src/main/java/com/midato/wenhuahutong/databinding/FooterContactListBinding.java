/*
 * Keeps a LinearLayout root, set once by the private constructor in a final field, and exposes it
 * through getRoot for ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterContactListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
