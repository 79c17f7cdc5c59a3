/*
 * Finds the recycler view and refresh layout by id in the given view and assigns them to the
 * fragment's fields, failing if either id is missing or has another view type. unbind nulls both
 * fields and drops the fragment reference, so a second call throws.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class LatestWorksTimeFlowFragment_ViewBinding implements Unbinder {
  private LatestWorksTimeFlowFragment target;

  public LatestWorksTimeFlowFragment_ViewBinding(LatestWorksTimeFlowFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LatestWorksTimeFlowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
