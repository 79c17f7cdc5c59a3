/*
 * Binds the poetry detail screen. inflate builds R.layout.activity_poetry_detail without letting
 * the inflater attach it, adds it to a parent if asked, and passes it to bind. bind looks up
 * fifteen children by id, in alphabetical order of their id names, and builds the binding only
 * when every one is present. The public final fields give callers direct access to those children,
 * the toolbar is exposed as a nested ToolBarForDarkThemeBinding, and getRoot returns the
 * ConstraintLayout at the top.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ActivityPoetryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final LinearLayout errorCorrection;

  @NonNull
  public final LinearLayout picture;

  @NonNull
  public final TextView postNum;

  @NonNull
  public final FrameLayout postNumContainer;

  @NonNull
  public final LinearLayout queryWord;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final TextView title;

  /**
   * Wraps the view with id toolbar; callers reach its children through this nested binding, and
   * the raw toolbar view is not kept.
   */
  @NonNull
  public final ToolBarForDarkThemeBinding toolbar;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final LinearLayout write;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has
   * succeeded.
   */
  private ActivityPoetryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ImageView bg, @NonNull LinearLayout bottomBar, @NonNull TextView content,
      @NonNull FrameLayout contentFrameLayout, @NonNull LinearLayout errorCorrection,
      @NonNull LinearLayout picture, @NonNull TextView postNum,
      @NonNull FrameLayout postNumContainer, @NonNull LinearLayout queryWord,
      @NonNull LinearLayout shareBtn, @NonNull TextView title,
      @NonNull ToolBarForDarkThemeBinding toolbar, @NonNull TextView worksName,
      @NonNull LinearLayout write) {
    this.rootView = rootView;
    this.author = author;
    this.bg = bg;
    this.bottomBar = bottomBar;
    this.content = content;
    this.contentFrameLayout = contentFrameLayout;
    this.errorCorrection = errorCorrection;
    this.picture = picture;
    this.postNum = postNum;
    this.postNumContainer = postNumContainer;
    this.queryWord = queryWord;
    this.shareBtn = shareBtn;
    this.title = title;
    this.toolbar = toolbar;
    this.worksName = worksName;
    this.write = write;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoetryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoetryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poetry_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoetryDetailBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_frame_layout;
      FrameLayout contentFrameLayout = rootView.findViewById(id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.error_correction;
      LinearLayout errorCorrection = rootView.findViewById(id);
      if (errorCorrection == null) {
        break missingId;
      }

      id = R.id.picture;
      LinearLayout picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.post_num;
      TextView postNum = rootView.findViewById(id);
      if (postNum == null) {
        break missingId;
      }

      id = R.id.post_num_container;
      FrameLayout postNumContainer = rootView.findViewById(id);
      if (postNumContainer == null) {
        break missingId;
      }

      id = R.id.query_word;
      LinearLayout queryWord = rootView.findViewById(id);
      if (queryWord == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View so it can be handed to ToolBarForDarkThemeBinding.bind, whose
      // result is what the field stores.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested binding is built before works_name and write are checked; if either is
      // missing, it is dropped when the exception below is thrown.
      ToolBarForDarkThemeBinding binding_toolbar = ToolBarForDarkThemeBinding.bind(toolbar);

      id = R.id.works_name;
      TextView worksName = rootView.findViewById(id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.write;
      LinearLayout write = rootView.findViewById(id);
      if (write == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise ClassCastException is thrown
      // even though every child was found.
      return new ActivityPoetryDetailBinding((ConstraintLayout) rootView, author, bg, bottomBar,
          content, contentFrameLayout, errorCorrection, picture, postNum, postNumContainer,
          queryWord, shareBtn, title, binding_toolbar, worksName, write);
    }
    // Only reached through a break, so id names the first absent view. With both share_btn and
    // write missing, the message names share_btn because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
