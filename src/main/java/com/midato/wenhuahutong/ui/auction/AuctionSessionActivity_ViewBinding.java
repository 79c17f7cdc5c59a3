/*
 * Looks up each view that AuctionSessionActivity needs inside the given root view by resource id
 * and stores it in the activity's fields. It also wires the artist home button to the activity's
 * onClick through a debouncing listener. unbind reverses this: it nulls every field it set,
 * detaches the click listener and drops its own references. unbind may run only once, because the
 * first call clears the target.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.R;

public class AuctionSessionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AuctionSessionActivity target;

  /**
   * Button view kept apart from the activity field so that unbind can still remove its click
   * listener after that field has been nulled.
   */
  private View artistHomeBtnView;

  public AuctionSessionActivity_ViewBinding(final AuctionSessionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTopIv = Utils.findRequiredViewAsType(source, R.id.auction_session_top_iv, "field 'mTopIv'", ImageView.class);
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.auction_session_top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mTopEndTimeTv = Utils.findRequiredViewAsType(source, R.id.auction_session_top_end_time_tv, "field 'mTopEndTimeTv'", TextView.class);
    // Fetched first as a plain View because the same reference becomes both the field value and
    // the click target; the description string names both uses for the lookup's failure message.
    view = Utils.findRequiredView(source, R.id.auction_session_top_artist_home_btn, "field 'mTopArtistHomeBtn' and method 'onClick'");
    target.mTopArtistHomeBtn = Utils.castView(view, R.id.auction_session_top_artist_home_btn, "field 'mTopArtistHomeBtn'", Button.class);
    artistHomeBtnView = view;
    // Debouncing listener, so taps that arrive in quick succession are not all forwarded to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopWatchNumTv = Utils.findRequiredViewAsType(source, R.id.auction_session_top_watch_num_tv, "field 'mTopWatchNumTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.auction_session_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAuctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.auction_list, "field 'mAuctionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuctionSessionActivity target = this.target;
    // A second call finds the target already cleared and fails here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mAppBarLayout = null;
    target.mTopIv = null;
    target.mTopTitleTv = null;
    target.mTopEndTimeTv = null;
    target.mTopArtistHomeBtn = null;
    target.mTopWatchNumTv = null;
    target.mSwipeRefreshLayout = null;
    target.mAuctionRecyclerView = null;

    artistHomeBtnView.setOnClickListener(null);
    artistHomeBtnView = null;
  }
}
