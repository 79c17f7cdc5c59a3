/*
 * Implements ViewBinding whose root is the app's HackyViewPager: the private constructor stores it
 * in a final field and getRoot returns that instance.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.custom.HackyViewPager;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final HackyViewPager rootView;

  private FragmentGuideBinding(@NonNull HackyViewPager rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HackyViewPager getRoot() {
    return rootView;
  }
}
