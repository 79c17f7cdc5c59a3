/*
 * Binds the recycler view and swipe-refresh layout of the works flow list from its inflated root
 * view into the fragment's fields, and nulls them again on unbind. The fragment keeps the returned
 * binder and calls unbind from onDestroyView.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksFlowFragment_ViewBinding implements Unbinder {
  private WorksFlowFragment target;

  public WorksFlowFragment_ViewBinding(WorksFlowFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorksFlowFragment target = this.target;
    // Clearing the target first makes the binder single-use; a repeated unbind throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
