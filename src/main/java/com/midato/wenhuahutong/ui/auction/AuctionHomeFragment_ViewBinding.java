/*
 * Connects AuctionHomeFragment's annotated view fields to views in its inflated layout, and clears
 * them again on unbind. ButterKnife.bind in createContentView creates this object and returns it
 * as the fragment's Unbinder. The constructor looks up each id in source and casts it, failing at
 * bind time if a view is missing or of another type.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ViewPagerStateView;

public class AuctionHomeFragment_ViewBinding implements Unbinder {
  private AuctionHomeFragment target;

  public AuctionHomeFragment_ViewBinding(AuctionHomeFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.auction_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.auction_banner_vp, "field 'mBannerViewPager'", ViewPager.class);
    target.mBannerIndicate = Utils.findRequiredViewAsType(source, R.id.auction_banner_indicate, "field 'mBannerIndicate'", ViewPagerStateView.class);
    target.mAuctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.auction_list, "field 'mAuctionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuctionHomeFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so no code may touch them after
    // onDestroyView.
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mBannerViewPager = null;
    target.mBannerIndicate = null;
    target.mAuctionRecyclerView = null;
  }
}
