/*
 * Binds the tabbed search layout, whose LinearLayout root holds a tab strip, a pager container
 * with a ViewPager, and an included search toolbar. inflate builds the tree from
 * R.layout.activity_search_tab_layout and hands the root to bind, attaching it to the parent only
 * on request. bind checks pager_container, tab_layout, toolbar and view_pager in that order and
 * binds the toolbar through ToolBarWithSearchBinding. The first id it cannot find is reported in a
 * NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;

public final class ActivitySearchTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout pagerContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds a ToolBarWithSearchBinding for the included toolbar, unlike the ToolBarBinding used by
   * the other bound screens.
   */
  @NonNull
  public final ToolBarWithSearchBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySearchTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pagerContainer, @NonNull TabLayout tabLayout,
      @NonNull ToolBarWithSearchBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pagerContainer = pagerContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies layout params only; requesting attachment with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTabLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.pager_container;
      FrameLayout pagerContainer = rootView.findViewById(id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarWithSearchBinding binding_toolbar = ToolBarWithSearchBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout, not the ConstraintLayout used by
      // several other screens.
      return new ActivitySearchTabLayoutBinding((LinearLayout) rootView, pagerContainer, tabLayout,
          binding_toolbar, viewPager);
    }
    // A missing tab_layout, for instance, yields com.midato.wenhuahutong:id/tab_layout in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
