/*
 * Binds the fragment_sheet_common_comment_list layout: inflate builds the view tree detached, adds
 * it to the parent when asked, and hands it to bind. bind resolves the close button, hint text,
 * content frame, context-menu recycler view and title text by id, in a fixed order, and stops at
 * the first view that is missing. The root must be a LinearLayout and is exposed both through
 * getRoot and as sheetContainer. A missing view is reported by its resource name in a
 * NullPointerException.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;

public final class FragmentSheetCommonCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView commentHintText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ContextMenuRecyclerView recyclerView;

  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final TextView titleText;

  private FragmentSheetCommonCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView commentHintText,
      @NonNull FrameLayout contentContainer, @NonNull ContextMenuRecyclerView recyclerView,
      @NonNull LinearLayout sheetContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentHintText = commentHintText;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.sheetContainer = sheetContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetCommonCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the view by hand makes the binding's root the inflated
    // view rather than the parent; parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sheet_common_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetCommonCommentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.common_comment_hint_tv;
      TextView commentHintText = rootView.findViewById(id);
      if (commentHintText == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ContextMenuRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // sheetContainer is the cast root, not an id lookup, so a root whose type is not
      // LinearLayout throws ClassCastException here, before title_tv is ever checked.
      LinearLayout sheetContainer = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentSheetCommonCommentListBinding((LinearLayout) rootView, closeButton,
          commentHintText, contentContainer, recyclerView, sheetContainer, titleText);
    }
    // Only the first missing view is named; for example, if both close_btn and title_tv are
    // absent, the message names close_btn because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
