/*
 * Meets the ViewBinding contract for a FrameLayout-rooted layout, with getRoot handing back the
 * one field it keeps.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStoreHomeBannerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
