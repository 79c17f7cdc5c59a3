/*
 * Wraps a view whose root is a LinearLayout, and bind only checks it for null and casts it,
 * looking up no child views.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonWordUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ButtonWordUploadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWordUploadBinding bind(@NonNull View rootView) {
    // Fails at once with a named exception, so a null view never reaches the cast or the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonWordUploadBinding((LinearLayout) rootView);
  }
}
