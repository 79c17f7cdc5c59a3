/*
 * Builds a typed holder for a FrameLayout that contains a count TextView and an AutoScaleTextView,
 * and exposes both as final fields. The inflate method creates the view tree and then hands it to
 * bind, which does the lookups, so both routes end in the same checks.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.AutoScaleTextView;

public final class ItemWordHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AutoScaleTextView fontText;

  private ItemWordHotBinding(@NonNull FrameLayout rootLayout, @NonNull TextView countText,
      @NonNull AutoScaleTextView fontText) {
    this.rootLayout = rootLayout;
    this.countText = countText;
    this.fontText = fontText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWordHotBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false and adding the view afterwards keeps the return
    // value the inflated view itself. Otherwise inflate would return the parent, and bind would
    // cast the wrong view.
    View root = inflater.inflate(R.layout.item_word_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordHotBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, count view first. The first null breaks out with id still naming
    // that view, so the exception reports only the first view that is missing.
    missingId: {
      id = R.id.item_word_hot_count_tv;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.item_word_hot_font_tv;
      AutoScaleTextView fontText = (AutoScaleTextView) rootView.findViewById(id);
      if (fontText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is given a view of
      // another type.
      return new ItemWordHotBinding((FrameLayout) rootView, countText, fontText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
