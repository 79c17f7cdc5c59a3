/*
 * Binds MySubmitAuctionFragment's RecyclerView and MySwipeRefreshLayout fields by view id from the
 * given root view, and fails if either id is missing or has the wrong type. unbind clears both
 * fields and drops the target.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MySubmitAuctionFragment_ViewBinding implements Unbinder {
  private MySubmitAuctionFragment target;

  public MySubmitAuctionFragment_ViewBinding(MySubmitAuctionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySubmitAuctionFragment target = this.target;
    // Clearing target below is what lets a repeated unbind be detected and rejected with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
