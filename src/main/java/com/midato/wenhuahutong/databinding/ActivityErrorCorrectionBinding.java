/*
 * Wraps the error-correction screen layout. inflate builds R.layout.activity_error_correction and
 * hands the tree to bind, which finds each required child by id and stores it in a public final
 * field. The toolbar child is held as its own ToolBarBinding instead of a raw view. Callers use
 * getRoot for the ConstraintLayout at the top of the tree and the fields for its children.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ActivityErrorCorrectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText authorEt;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final TextView titleTv;

  /**
   * Nested binding made from the view with id toolbar, so callers reach the toolbar's children
   * through it rather than through this class.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityErrorCorrectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText authorEt, @NonNull TextView authorTv,
      @NonNull LinearLayout contentContainer, @NonNull TextView contentTv,
      @NonNull Button submitBtn, @NonNull EditText titleEt, @NonNull TextView titleTv,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.authorEt = authorEt;
    this.authorTv = authorTv;
    this.contentContainer = contentContainer;
    this.contentTv = contentTv;
    this.submitBtn = submitBtn;
    this.titleEt = titleEt;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root is not attached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The view
    // is then added by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_error_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.author_et;
      EditText authorEt = rootView.findViewById(id);
      if (authorEt == null) {
        break missingId;
      }

      id = R.id.author_tv;
      TextView authorTv = rootView.findViewById(id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title_et;
      EditText titleEt = rootView.findViewById(id);
      if (titleEt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Fetched as a plain View and passed to ToolBarBinding.bind; the field stores that call's
      // result, not this view.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActivityErrorCorrectionBinding((ConstraintLayout) rootView, authorEt, authorTv,
          contentContainer, contentTv, submitBtn, titleEt, titleTv, binding_toolbar);
    }
    // Reached only by a break, so id names the first missing view in lookup order. If both
    // title_et and submit_btn were absent, submit_btn is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
