/*
 * Binds the fragment_common_list layout to typed fields: inflate builds the view tree detached,
 * adds it to the parent when asked, then passes it to bind. bind looks up the content frame layout
 * and the MyRecyclerView by id, in that order, and stops at the first one missing. The root itself
 * must be a LinearLayout and is exposed both through getRoot and as the container field. A missing
 * child ends binding with a NullPointerException naming that resource.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MyRecyclerView;

public final class FragmentCommonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final LinearLayout container;

  private FragmentCommonListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrameLayout, @NonNull MyRecyclerView recyclerView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the returned root equal to the
    // inflated view rather than the parent; parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_frame_layout;
      FrameLayout contentFrameLayout = rootView.findViewById(id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a view whose type is not LinearLayout throws
      // ClassCastException here instead of the named NullPointerException.
      LinearLayout container = (LinearLayout) rootView;

      return new FragmentCommonListBinding((LinearLayout) rootView, contentFrameLayout,
          recyclerView, container);
    }
    // id still holds the lookup that failed; if both content_frame_layout and recycler_view are
    // missing, only content_frame_layout is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
