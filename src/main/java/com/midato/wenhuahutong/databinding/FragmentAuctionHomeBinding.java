/*
 * Implements ViewBinding whose root is the app's MySwipeRefreshLayout: the private constructor
 * stores it in a final field and getRoot returns that same instance.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public final class FragmentAuctionHomeBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  private FragmentAuctionHomeBinding(@NonNull MySwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }
}
