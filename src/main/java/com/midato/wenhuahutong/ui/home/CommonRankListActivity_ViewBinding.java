/*
 * Connects CommonRankListActivity's toolbar title, list and refresh layout fields to views found
 * under a given root view, and clears those fields again when unbind is called.
 */
package com.midato.wenhuahutong.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CommonRankListActivity_ViewBinding implements Unbinder {
  private CommonRankListActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, so the layout
   * must contain all three ids.
   */
  public CommonRankListActivity_ViewBinding(CommonRankListActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommonRankListActivity target = this.target;
    // A second unbind fails loudly here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
