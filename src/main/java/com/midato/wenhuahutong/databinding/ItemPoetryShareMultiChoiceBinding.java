/*
 * Wraps a LinearLayout item holding a content TextView and a RadioButton, giving typed access to
 * both. inflate creates the tree from item_poetry_share_multi_choice and hands it to bind. bind
 * resolves content_tv, then select_rb, and constructs the binding only when both exist.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ItemPoetryShareMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RadioButton selectRadio;

  private ItemPoetryShareMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull RadioButton selectRadio) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.selectRadio = selectRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoetryShareMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value handed to bind; if attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_poetry_share_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoetryShareMultiChoiceBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Because id is set before each findViewById, a break leaves it on the absent view. For
    // example, it holds R.id.select_rb when content_tv was found but select_rb was not.
    missingId: {
      id = R.id.content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.select_rb;
      RadioButton selectRadio = rootView.findViewById(id);
      if (selectRadio == null) {
        break missingId;
      }

      return new ItemPoetryShareMultiChoiceBinding((LinearLayout) rootView, contentText,
          selectRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
