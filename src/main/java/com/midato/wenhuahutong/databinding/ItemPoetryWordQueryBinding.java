/*
 * Gives typed access to a count TextView and an AutoScaleTextView inside the LinearLayout root of
 * item_poetry_word_query. inflate builds that layout and calls bind. bind looks up
 * item_word_hot_count_tv and then item_word_hot_font_tv, creating the binding only if both are
 * found.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.AutoScaleTextView;

public final class ItemPoetryWordQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotCountText;

  @NonNull
  public final AutoScaleTextView hotFontText;

  private ItemPoetryWordQueryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hotCountText, @NonNull AutoScaleTextView hotFontText) {
    this.rootView = rootView;
    this.hotCountText = hotCountText;
    this.hotFontText = hotFontText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoetryWordQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the item's own root view; attachToParent
    // true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_poetry_word_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoetryWordQueryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.item_word_hot_count_tv;
      TextView hotCountText = rootView.findViewById(id);
      if (hotCountText == null) {
        break missingId;
      }

      id = R.id.item_word_hot_font_tv;
      AutoScaleTextView hotFontText = rootView.findViewById(id);
      if (hotFontText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; otherwise a ClassCastException is thrown
      // even though both children were found.
      return new ItemPoetryWordQueryBinding((LinearLayout) rootView, hotCountText, hotFontText);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
