/*
 * Wraps the views of the poetry word-query layout in typed fields so callers can skip repeated
 * lookups. The inflate methods build the tree from R.layout.activity_poetry_query_words,
 * optionally add it to a parent, and pass the root to bind. bind resolves each required child by
 * id and binds the included toolbar through ToolBarBinding before calling the private constructor.
 * Instances come only from inflate or bind, and a layout lacking an expected id ends in a
 * NullPointerException that names the id.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ActivityPoetryQueryWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout contentFramLayout;

  @NonNull
  public final Button dicBtn;

  /**
   * Holds the binding of the included toolbar layout rather than a raw View, so its children are
   * reached as fields of this object.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final Button wordBtn;

  private ActivityPoetryQueryWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout contentFramLayout,
      @NonNull Button dicBtn, @NonNull ToolBarBinding toolbar, @NonNull Button wordBtn) {
    this.rootView = rootView;
    this.container = container;
    this.contentFramLayout = contentFramLayout;
    this.dicBtn = dicBtn;
    this.toolbar = toolbar;
    this.wordBtn = wordBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoetryQueryWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoetryQueryWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params only, and the attach is done by the
    // explicit addView. Because of that addView, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_poetry_query_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoetryQueryWordsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_frame_layout;
      FrameLayout contentFramLayout = rootView.findViewById(id);
      if (contentFramLayout == null) {
        break missingId;
      }

      id = R.id.dic_btn;
      Button dicBtn = rootView.findViewById(id);
      if (dicBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.word_btn;
      Button wordBtn = rootView.findViewById(id);
      if (wordBtn == null) {
        break missingId;
      }

      return new ActivityPoetryQueryWordsBinding((ConstraintLayout) rootView, container,
          contentFramLayout, dicBtn, binding_toolbar, wordBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
