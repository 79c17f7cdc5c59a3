/*
 * Looks up JoinTopicListFragment's refresh layout and recycler view in the inflated root and
 * stores them in its fields. unbind nulls them and forgets the fragment.
 */
package com.midato.wenhuahutong.ui.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class JoinTopicListFragment_ViewBinding implements Unbinder {
  private JoinTopicListFragment fragment;

  public JoinTopicListFragment_ViewBinding(JoinTopicListFragment fragment, View source) {
    this.fragment = fragment;

    // Both lookups are required, so a layout lacking swipe_refresh or recycler_view, or holding
    // the wrong view type there, fails at bind time.
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", MySwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JoinTopicListFragment fragment = this.fragment;
    // A second unbind throws because the fragment reference is already null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRefreshLayout = null;
    fragment.mRecyclerView = null;
  }
}
