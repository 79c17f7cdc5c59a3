/*
 * Binds VideoDetailActivity's annotated fields to views in the given layout. It also sends clicks
 * on the start-play overlay, through a debounced listener, to the activity's onClick. unbind nulls
 * those fields and detaches the listener, and it throws if called a second time.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.VideoDetailPlayer;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Held only so unbind can remove the overlay's click listener.
   */
  private View startPlayView;

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_detail_video_player, "field 'mVideoPlayer'", VideoDetailPlayer.class);
    // The overlay is both a field and a click target, so one lookup serves both, and it is kept as
    // a plain View without a cast.
    view = Utils.findRequiredView(source, R.id.video_detail_start_play_v, "field 'mStartPlayV' and method 'onClick'");
    target.mStartPlayV = view;
    startPlayView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a double tap
    // sends only one URL request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mVideoPlayer = null;
    target.mStartPlayV = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captures the activity, so it is cleared together with the fields.
    startPlayView.setOnClickListener(null);
    startPlayView = null;
  }
}
