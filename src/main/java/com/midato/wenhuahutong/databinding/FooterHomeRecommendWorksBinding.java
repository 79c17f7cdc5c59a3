/*
 * Stores the LinearLayout handed to its private constructor in a final field, and getRoot returns
 * that identical root view for this ViewBinding.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterHomeRecommendWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterHomeRecommendWorksBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
