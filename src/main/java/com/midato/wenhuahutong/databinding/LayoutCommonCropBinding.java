/*
 * Wraps an existing LinearLayout root without looking up any children.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included layout_common_crop; callers use only its root.
 */
public final class LayoutCommonCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutCommonCropBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonCropBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, hence the explicit check; a root that is
    // not a LinearLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutCommonCropBinding((LinearLayout) rootView);
  }
}
