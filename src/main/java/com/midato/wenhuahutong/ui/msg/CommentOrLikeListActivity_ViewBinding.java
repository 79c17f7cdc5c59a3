/*
 * Connects CommentOrLikeListActivity to its layout: the constructor finds the toolbar title,
 * recycler view and swipe layout in the given source view and assigns them to the activity's
 * fields, failing if an id is absent or has another type, and unbind nulls those fields again.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CommentOrLikeListActivity_ViewBinding implements Unbinder {
  private CommentOrLikeListActivity target;

  public CommentOrLikeListActivity_ViewBinding(CommentOrLikeListActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ContextMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentOrLikeListActivity target = this.target;
    // The target is dropped first, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
