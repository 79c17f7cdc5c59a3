/*
 * Connects LatestWordActivity's annotated fields and its onClick method to the views in the
 * inflated layout. The constructor looks up each required id, stores the view in the activity's
 * field and sets a click listener that forwards to the activity's onClick. The good and soso
 * containers are both fields and click targets, while the search and invite containers are click
 * targets only. unbind clears the fields and the listeners and can be called only once.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.midato.wenhuahutong.R;

public class LatestWordActivity_ViewBinding implements Unbinder {
  private LatestWordActivity target;

  /**
   * The clickable views are also kept here, so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View goodContainer;

  private View sosoContainer;

  private View searchContainer;

  private View inviteContainer;

  public LatestWordActivity_ViewBinding(final LatestWordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field or method if the id is absent
    // from the layout or has the wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mTitleTv'", TextView.class);
    target.mWordSv = Utils.findRequiredViewAsType(source, R.id.latest_word_sv, "field 'mWordSv'", SwipeFlingAdapterView.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.latest_word_top_container, "field 'mTopContainer'", FrameLayout.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.latest_word_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.latest_word_good_container, "field 'mGoodV' and method 'onClick'");
    target.mGoodV = view;
    goodContainer = view;
    // The debouncing listener drops a click that follows another one too closely, so a double tap
    // does not fling two cards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.latest_word_soso_container, "field 'mSosoV' and method 'onClick'");
    target.mSosoV = view;
    sosoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyCardV = Utils.findRequiredView(source, R.id.latest_word_empty_card_container, "field 'mEmptyCardV'");
    view = Utils.findRequiredView(source, R.id.latest_word_search_container, "method 'onClick'");
    searchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.latest_word_invite_container, "method 'onClick'");
    inviteContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LatestWordActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mWordSv = null;
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mGoodV = null;
    target.mSosoV = null;
    target.mEmptyCardV = null;

    goodContainer.setOnClickListener(null);
    goodContainer = null;
    sosoContainer.setOnClickListener(null);
    sosoContainer = null;
    searchContainer.setOnClickListener(null);
    searchContainer = null;
    inviteContainer.setOnClickListener(null);
    inviteContainer = null;
  }
}
