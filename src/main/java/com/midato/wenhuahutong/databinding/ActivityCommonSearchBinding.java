/*
 * ViewBinding for activity_common_search. inflate inflates the layout and passes its root to bind,
 * which finds the included toolbar by its include id and binds it through
 * ToolBarWithSearchBinding. A missing toolbar throws NullPointerException naming the id.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

/**
 * Binds activity_common_search: a search toolbar (included tool_bar_with_search) over a fragment
 * container.
 */
public final class ActivityCommonSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBarWithSearchBinding toolbar;

  private ActivityCommonSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ToolBarWithSearchBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSearchBinding bind(@NonNull View rootView) {
    // The include's id replaces its root id, so the toolbar is found as R.id.toolbar.
    int id = R.id.toolbar;
    View toolbar = rootView.findViewById(id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The nested bind checks the search views itself and throws for any missing one, so this
    // binding never holds a partial toolbar.
    return new ActivityCommonSearchBinding((LinearLayout) rootView,
        ToolBarWithSearchBinding.bind(toolbar));
  }
}
