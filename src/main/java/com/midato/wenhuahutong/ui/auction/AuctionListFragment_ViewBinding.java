/*
 * Binds AuctionListFragment's swipe-refresh layout and recycler view from the inflated view into
 * its fields, and unbind sets both back to null.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class AuctionListFragment_ViewBinding implements Unbinder {
  private AuctionListFragment target;

  public AuctionListFragment_ViewBinding(AuctionListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAuctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mAuctionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuctionListFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mAuctionRecyclerView = null;
  }
}
