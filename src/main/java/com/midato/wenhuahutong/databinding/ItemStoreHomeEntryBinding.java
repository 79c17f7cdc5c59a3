/*
 * Meets the ViewBinding contract for a LinearLayout-rooted layout, and getRoot returns the single
 * field this class keeps.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStoreHomeEntryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
