/*
 * Stores a RecyclerView as this binding's root, the only view it exposes, and returns it from
 * getRoot.
 */
package com.midato.wenhuahutong.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ContentAuctionBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

}
