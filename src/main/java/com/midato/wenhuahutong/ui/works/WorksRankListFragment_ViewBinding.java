/*
 * Finds the recycler view and the swipe refresh layout by id in the fragment's inflated content
 * and assigns them to its fields. The fragment keeps this Unbinder and calls unbind in
 * onDestroyView. unbind nulls both fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksRankListFragment_ViewBinding implements Unbinder {
  private WorksRankListFragment target;

  public WorksRankListFragment_ViewBinding(WorksRankListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorksRankListFragment target = this.target;
    // The target is cleared first, so any later unbind call fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
