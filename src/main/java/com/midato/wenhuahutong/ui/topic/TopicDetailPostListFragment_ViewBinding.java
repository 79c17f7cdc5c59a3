/*
 * Looks up the fragment's list view and refresh view by id and stores them in its fields, then
 * sets both back to null on unbind. A lookup throws if its view is missing or of the wrong type. A
 * second unbind throws because target has already been cleared.
 */
package com.midato.wenhuahutong.ui.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class TopicDetailPostListFragment_ViewBinding implements Unbinder {
  private TopicDetailPostListFragment target;

  public TopicDetailPostListFragment_ViewBinding(TopicDetailPostListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailPostListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
