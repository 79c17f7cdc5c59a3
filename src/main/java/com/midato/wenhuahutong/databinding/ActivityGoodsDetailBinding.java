/*
 * Exposes the goods-detail screen's root, a MySwipeRefreshLayout, through getRoot, which returns
 * the rootView field; no children are bound.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public final class ActivityGoodsDetailBinding implements ViewBinding {
  @NonNull
  private MySwipeRefreshLayout rootView;

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }
}
