/*
 * Implements ViewBinding for a ScrollView root: the private constructor stores it in a final field
 * and getRoot returns that same instance.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentVideoDetailIntroduceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentVideoDetailIntroduceBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
