/*
 * Binds the author text, content text and rounded cover image of a ConstraintLayout-rooted item so
 * callers can reach them as typed fields. Only bind is offered, so the caller must already have
 * inflated the view tree. bind resolves author_tv, content_tv and cover_iv in that order and
 * throws a NullPointerException naming the first one missing.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rishabhharit.roundedimageview.RoundedImageView;
import com.midato.wenhuahutong.R;

public final class ItemPoetryRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RoundedImageView coverImage;

  private ItemPoetryRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull TextView contentText,
      @NonNull RoundedImageView coverImage) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.contentText = contentText;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoetryRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that returned
    // null, which the message below reports.
    missingId: {
      id = R.id.author_tv;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      RoundedImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // Casting requires the passed view to be a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new ItemPoetryRecommendBinding((ConstraintLayout) rootView, authorText, contentText,
          coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
