/*
 * Implements ViewBinding over a LinearLayout root that the private constructor keeps in a final
 * field and getRoot returns as the same instance.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPostContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPostContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
