/*
 * Holds a RelativeLayout as the root of this view binding in one private field and returns it from
 * getRoot.
 */
package com.midato.wenhuahutong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogApplyTeacherBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
