/*
 * Binds the activity_short_video_full_play_list layout. Either inflate method builds the view
 * tree, and bind looks up the content frame, the recycler view and the toolbar by id. The toolbar
 * is wrapped in its own ToolBarForDarkThemeBinding. These views are kept in final fields, so
 * callers reach them without repeated lookups, and getRoot returns the FrameLayout at the top of
 * the tree.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MyRecyclerView;

public final class ActivityShortVideoFullPlayListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final ToolBarForDarkThemeBinding toolbar;

  private ActivityShortVideoFullPlayListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrameLayout, @NonNull MyRecyclerView recyclerView,
      @NonNull ToolBarForDarkThemeBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbarBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoFullPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoFullPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the view afterwards, so root is always the layout's own top
    // view, which bind then casts to FrameLayout; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_short_video_full_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoFullPlayListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_frame_layout;
      FrameLayout contentFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = (MyRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view goes to ToolBarForDarkThemeBinding.bind, and the binding it returns
      // is kept in the toolbar field.
      ToolBarForDarkThemeBinding toolbarBinding = ToolBarForDarkThemeBinding.bind(toolbar);

      return new ActivityShortVideoFullPlayListBinding((FrameLayout) rootView, contentFrameLayout,
          recyclerView, toolbarBinding);
    }
    // Reached only by break, with id holding the first lookup that returned null, which
    // getResourceName turns into a name like package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
