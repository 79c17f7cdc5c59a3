/*
 * Returns a TextView as the ViewBinding root; a TextView is not a ViewGroup, so there are no
 * children to bind.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLatestWorksTimeSectionBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
