/*
 * Fills the fragment's RecyclerView and swipe-refresh fields by id from the root view, and nulls
 * them again in unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.midato.wenhuahutong.ui.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CommonPostListFragment_ViewBinding implements Unbinder {
  private CommonPostListFragment target;

  public CommonPostListFragment_ViewBinding(CommonPostListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommonPostListFragment target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
