/*
 * Gives typed access to the ten child views of the item_poetry_day layout under its LinearLayout
 * root. inflate builds the view tree from that layout and passes it to bind. bind looks up every
 * required child by ID and calls the private constructor only after all of them are found, so an
 * instance never holds a missing view. A layout that lacks any of the IDs fails with a
 * NullPointerException naming the first absent one. The lookup order is author, card_v, content,
 * cover_iv, date_tv, picture_btn, query_btn, share_btn, title, write_btn.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ItemPoetryDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView pictureButton;

  @NonNull
  public final ImageView queryButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView writeButton;

  private ItemPoetryDayBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull CardView cardView, @NonNull TextView content, @NonNull ImageView coverImage,
      @NonNull TextView dateText, @NonNull ImageView pictureButton, @NonNull ImageView queryButton,
      @NonNull ImageView shareButton, @NonNull TextView title, @NonNull ImageView writeButton) {
    this.rootView = rootView;
    this.author = author;
    this.cardView = cardView;
    this.content = content;
    this.coverImage = coverImage;
    this.dateText = dateText;
    this.pictureButton = pictureButton;
    this.queryButton = queryButton;
    this.shareButton = shareButton;
    this.title = title;
    this.writeButton = writeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoetryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root rather than
    // the parent, which is what bind needs; the parent still supplies layout parameters. When
    // attachToParent is true the root is then added by hand, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_poetry_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoetryDayBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if author, card_v and content resolve but cover_iv does not, control
    // leaves the block with id equal to R.id.cover_iv.
    missingId: {
      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.card_v;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.picture_btn;
      ImageView pictureButton = rootView.findViewById(id);
      if (pictureButton == null) {
        break missingId;
      }

      id = R.id.query_btn;
      ImageView queryButton = rootView.findViewById(id);
      if (queryButton == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.write_btn;
      ImageView writeButton = rootView.findViewById(id);
      if (writeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other view type makes it throw
      // ClassCastException.
      return new ItemPoetryDayBinding((LinearLayout) rootView, author, cardView, content, coverImage,
          dateText, pictureButton, queryButton, shareButton, title, writeButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
