/*
 * Binds the layout of the posts-of-poetry screen: a content frame, a segmented group with four
 * radio buttons, a RecyclerView inside a custom swipe-refresh layout, and the included toolbar.
 * The inflate methods build the tree from R.layout.activity_post_of_poetry and pass it to bind.
 * bind resolves each child by id in field order, binds the toolbar through ToolBarBinding, and
 * then calls the private constructor. A missing id stops the lookup and produces a
 * NullPointerException carrying that id's resource name.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityPostOfPoetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  /**
   * latest, picture, recommend and write are each bound to their own RadioButton id; this class
   * enforces no selection rule among them.
   */
  @NonNull
  public final RadioButton latest;

  @NonNull
  public final RadioButton picture;

  @NonNull
  public final RadioButton recommend;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SegmentedGroup comes from the info.hoang8f segmented library; the lookup casts to it, so
   * another class under segment_container throws a ClassCastException.
   */
  @NonNull
  public final SegmentedGroup segmentContainer;

  /**
   * Typed as the app's MySwipeRefreshLayout, so the layout has to declare that class under
   * swipe_refresh or the lookup fails with a ClassCastException.
   */
  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RadioButton write;

  private ActivityPostOfPoetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrameLayout, @NonNull RadioButton latest,
      @NonNull RadioButton picture, @NonNull RadioButton recommend,
      @NonNull RecyclerView recyclerView, @NonNull SegmentedGroup segmentContainer,
      @NonNull MySwipeRefreshLayout swipeRefresh, @NonNull ToolBarBinding toolbar,
      @NonNull RadioButton write) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
    this.latest = latest;
    this.picture = picture;
    this.recommend = recommend;
    this.recyclerView = recyclerView;
    this.segmentContainer = segmentContainer;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.write = write;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostOfPoetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostOfPoetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_of_poetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostOfPoetryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.content_frame_layout;
      FrameLayout contentFrameLayout = rootView.findViewById(id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.latest;
      RadioButton latest = rootView.findViewById(id);
      if (latest == null) {
        break missingId;
      }

      id = R.id.picture;
      RadioButton picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.recommend;
      RadioButton recommend = rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.segment_container;
      SegmentedGroup segmentContainer = rootView.findViewById(id);
      if (segmentContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      MySwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before write is looked up, so a problem inside the included
      // toolbar appears before a missing write button would.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.write;
      RadioButton write = rootView.findViewById(id);
      if (write == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // even when every child was found.
      return new ActivityPostOfPoetryBinding((ConstraintLayout) rootView, contentFrameLayout,
          latest, picture, recommend, recyclerView, segmentContainer, swipeRefresh, binding_toolbar,
          write);
    }
    // For example, a layout lacking recycler_view leaves id at R.id.recycler_view, giving the
    // message Missing required view with ID: com.midato.wenhuahutong:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
