/*
 * Assigns ExploreAllFragment's list and refresh-layout fields from the views in source and clears
 * them on unbind. Each lookup fails with a message naming the field when the id is missing or the
 * view has another type. unbind can run once; a second call throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.explore;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class ExploreAllFragment_ViewBinding implements Unbinder {
  private ExploreAllFragment target;

  public ExploreAllFragment_ViewBinding(ExploreAllFragment target, View source) {
    this.target = target;

    target.mPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPostRecyclerView'", MyRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExploreAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
