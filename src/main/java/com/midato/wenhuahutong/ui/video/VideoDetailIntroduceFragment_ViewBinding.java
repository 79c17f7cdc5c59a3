/*
 * Connects a VideoDetailIntroduceFragment to its inflated layout. The constructor, reached through
 * ButterKnife.bind, finds each view by id, casts it to the field's type, stores it in the fragment
 * and hooks both buttons to the fragment's onClick. unbind reverses all of this, clearing the
 * fields and both click listeners, and may be called only once per instance.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class VideoDetailIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is what marks the bindings as cleared.
   */
  private VideoDetailIntroduceFragment target;

  /**
   * Kept only so unbind can detach the buy button's click listener; collectBtnView below serves
   * the collect button the same way.
   */
  private View buyBtnView;

  private View collectBtnView;

  public VideoDetailIntroduceFragment_ViewBinding(final VideoDetailIntroduceFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_title_tv, "field 'mTitleTv'", TextView.class);
    target.mStarRb = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_star_rb, "field 'mStarRb'", RatingBar.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_count_tv, "field 'mCountTv'", TextView.class);
    // Each button is found first as a plain View, so one reference serves both the typed field and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.video_detail_introduce_buy_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.video_detail_introduce_buy_btn, "field 'mBuyBtn'", Button.class);
    buyBtnView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // does not start two purchase or collect actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_detail_introduce_collect_btn, "field 'mCollectBtn' and method 'onClick'");
    target.mCollectBtn = Utils.castView(view, R.id.video_detail_introduce_collect_btn, "field 'mCollectBtn'", Button.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Same handler as the buy button; the fragment tells them apart by view id.
        target.onClick(clicked);
      }
    });
    target.mFreeTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_free_tv, "field 'mFreeTv'", TextView.class);
    target.mVideoIntroduceContainerLl = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_video_introduce_container_ll, "field 'mVideoIntroduceContainerLl'", LinearLayout.class);
    target.mVideoIntroduceTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_video_introduce_tv, "field 'mVideoIntroduceTv'", TextView.class);
    target.mSuitableCrowdedContainerLl = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_suitable_crowded_container_ll, "field 'mSuitableCrowdedContainerLl'", LinearLayout.class);
    target.mSuitableCrowdedTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_suitable_crowded_tv, "field 'mSuitableCrowdedTv'", TextView.class);
    target.mLecturerContainerLl = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_lecturer_container_ll, "field 'mLecturerContainerLl'", LinearLayout.class);
    target.mLecturerPortraitIv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_lecturer_portrait_iv, "field 'mLecturerPortraitIv'", ImageView.class);
    target.mLecturerNameTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_lecturer_name_tv, "field 'mLecturerNameTv'", TextView.class);
    target.mLecturerIntroduceTv = Utils.findRequiredViewAsType(source, R.id.video_detail_introduce_lecturer_introduce_iv, "field 'mLecturerIntroduceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDetailIntroduceFragment target = this.target;
    // Guards against a second unbind: the target reference is cleared before the fields, so any
    // repeat call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStarRb = null;
    target.mCountTv = null;
    target.mBuyBtn = null;
    target.mCollectBtn = null;
    target.mFreeTv = null;
    target.mVideoIntroduceContainerLl = null;
    target.mVideoIntroduceTv = null;
    target.mSuitableCrowdedContainerLl = null;
    target.mSuitableCrowdedTv = null;
    target.mLecturerContainerLl = null;
    target.mLecturerPortraitIv = null;
    target.mLecturerNameTv = null;
    target.mLecturerIntroduceTv = null;

    // Removing the listeners cuts the link from the button views back to the fragment.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
  }
}
