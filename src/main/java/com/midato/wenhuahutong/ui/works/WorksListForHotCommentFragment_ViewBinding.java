/*
 * Binds the recycler view and swipe-refresh layout of the hot-comment works list from its root
 * view into the fragment's fields, and nulls both on unbind. The target reference is cleared
 * first, so calling unbind twice throws.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksListForHotCommentFragment_ViewBinding implements Unbinder {
  private WorksListForHotCommentFragment target;

  public WorksListForHotCommentFragment_ViewBinding(WorksListForHotCommentFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups are required and typed; a layout without these ids, or with other view types at
    // them, fails here when the view is bound.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorksListForHotCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
