/*
 * Binds the poetry share-card creation layout, exposing the author and content text, the cover
 * image, the card and container layouts, the save and share buttons, and the included toolbar.
 * inflate builds the tree from R.layout.activity_poetry_share_create, attaches it to the parent
 * only on request, and delegates to bind. bind looks up every id in a fixed order and returns a
 * fully populated instance only when all of them resolve. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rishabhharit.roundedimageview.RoundedImageView;
import com.midato.wenhuahutong.R;

public final class ActivityPoetryShareCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ConstraintLayout cardV;

  @NonNull
  public final TextView content;

  /**
   * The lookup assigns the found view to the library's RoundedImageView type, so a different view
   * class under cover_iv makes bind fail with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView coverIv;

  @NonNull
  public final LinearLayout poetryContainer;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityPoetryShareCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull ConstraintLayout cardV, @NonNull TextView content,
      @NonNull RoundedImageView coverIv, @NonNull LinearLayout poetryContainer,
      @NonNull Button saveBtn, @NonNull Button shareBtn, @NonNull LinearLayout shareContainer,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.author = author;
    this.cardV = cardV;
    this.content = content;
    this.coverIv = coverIv;
    this.poetryContainer = poetryContainer;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.shareContainer = shareContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoetryShareCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoetryShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent contributes layout params only; with
    // attachToParent true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_poetry_share_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoetryShareCreateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups follow the order author, card_v, content, cover_iv, poetry_container, save_btn,
      // share_btn, share_container, toolbar. If a layout lacks both content and save_btn, the
      // error therefore reports content.
      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.card_v;
      ConstraintLayout cardV = rootView.findViewById(id);
      if (cardV == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      RoundedImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.poetry_container;
      LinearLayout poetryContainer = rootView.findViewById(id);
      if (poetryContainer == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      Button shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is bound only after every other view has been found, since it is the
      // last id checked.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast needs the layout root to be a ConstraintLayout; any other root type raises a
      // ClassCastException here.
      return new ActivityPoetryShareCreateBinding((ConstraintLayout) rootView, author, cardV,
          content, coverIv, poetryContainer, saveBtn, shareBtn, shareContainer, binding_toolbar);
    }
    // getResourceName yields the package:type/entry form, e.g.
    // com.midato.wenhuahutong:id/share_btn when share_btn is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
