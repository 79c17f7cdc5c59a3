/*
 * Binds WordHomeFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It wires nine clickable views to the fragment's onClick
 * through debouncing listeners, and keeps its own references to those views. unbind uses these
 * references to null the fragment's fields and detach every listener. unbind can run only once per
 * instance.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WordHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks this binding as already released.
   */
  private WordHomeFragment target;

  /**
   * These nine fields keep the clickable views so unbind can remove their listeners, even for
   * views the fragment does not store.
   */
  private View handleBtnView;

  private View latestWordMoreView;

  private View zhuanContainerView;

  private View liContainerView;

  private View kaiContainerView;

  private View xingContainerView;

  private View caoContainerView;

  private View userContainerView;

  private View rankMoreView;

  /**
   * Lookups happen in a fixed order, and any missing id throws at once with the description string
   * naming the field or method. Binding therefore fails when the view is created instead of later
   * at first use.
   */
  public WordHomeFragment_ViewBinding(final WordHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mLatestContainer = Utils.findRequiredView(source, R.id.word_home_latest_container, "field 'mLatestContainer'");
    target.mLatestInnerContainer = Utils.findRequiredViewAsType(source, R.id.word_home_latest_inner_container, "field 'mLatestInnerContainer'", LinearLayout.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.word_home_total_tv, "field 'mTotalTv'", TextView.class);
    target.mZhuanV = Utils.findRequiredView(source, R.id.word_home_zhuan_v, "field 'mZhuanV'");
    target.mZhuanTv = Utils.findRequiredViewAsType(source, R.id.word_home_zhuan_count_tv, "field 'mZhuanTv'", TextView.class);
    target.mLiV = Utils.findRequiredView(source, R.id.word_home_li_v, "field 'mLiV'");
    target.mLiTv = Utils.findRequiredViewAsType(source, R.id.word_home_li_count_tv, "field 'mLiTv'", TextView.class);
    target.mKaiV = Utils.findRequiredView(source, R.id.word_home_kai_v, "field 'mKaiV'");
    target.mKaiTv = Utils.findRequiredViewAsType(source, R.id.word_home_kai_count_tv, "field 'mKaiTv'", TextView.class);
    target.mXingV = Utils.findRequiredView(source, R.id.word_home_xing_v, "field 'mXingV'");
    target.mXingTv = Utils.findRequiredViewAsType(source, R.id.word_home_xing_count_tv, "field 'mXingTv'", TextView.class);
    target.mCaoV = Utils.findRequiredView(source, R.id.word_home_cao_v, "field 'mCaoV'");
    target.mCaoTv = Utils.findRequiredViewAsType(source, R.id.word_home_cao_count_tv, "field 'mCaoTv'", TextView.class);
    target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.word_home_portrait_iv, "field 'mPortraitIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.word_home_name_tv, "field 'mNameTv'", TextView.class);
    target.mNameHintTv = Utils.findRequiredViewAsType(source, R.id.word_home_name_hint_tv, "field 'mNameHintTv'", TextView.class);
    target.mRankTv = Utils.findRequiredViewAsType(source, R.id.word_home_my_rank_tv, "field 'mRankTv'", TextView.class);
    target.mRankV = Utils.findRequiredView(source, R.id.word_home_my_rank_icon, "field 'mRankV'");
    // The handle button is the only view that is both stored on the fragment and wired to onClick.
    view = Utils.findRequiredView(source, R.id.word_home_handle_btn, "field 'mHandleBtn' and method 'onClick'");
    target.mHandleBtn = view;
    handleBtnView = view;
    // A debouncing listener lets rapid repeated taps through as a single click, so one quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHotContainer = Utils.findRequiredView(source, R.id.word_home_hot_container, "field 'mHotContainer'");
    target.mHotInnerContainer = Utils.findRequiredViewAsType(source, R.id.word_home_hot_inner_container, "field 'mHotInnerContainer'", GridLayout.class);
    target.mRankContainer = Utils.findRequiredViewAsType(source, R.id.word_home_rank_container, "field 'mRankContainer'", LinearLayout.class);
    // The views bound from here on are click targets only and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.word_home_latest_word_more_tv, "method 'onClick'");
    latestWordMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_zhuan_container, "method 'onClick'");
    zhuanContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_li_container, "method 'onClick'");
    liContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_kai_container, "method 'onClick'");
    kaiContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_xing_container, "method 'onClick'");
    xingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_cao_container, "method 'onClick'");
    caoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_user_container, "method 'onClick'");
    userContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_home_rank_more_tv, "method 'onClick'");
    rankMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WordHomeFragment target = this.target;
    // A second call throws instead of silently doing nothing, because the target was cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment's view fields become null, so its late callbacks must
    // check them before use.
    target.mLatestContainer = null;
    target.mLatestInnerContainer = null;
    target.mTotalTv = null;
    target.mZhuanV = null;
    target.mZhuanTv = null;
    target.mLiV = null;
    target.mLiTv = null;
    target.mKaiV = null;
    target.mKaiTv = null;
    target.mXingV = null;
    target.mXingTv = null;
    target.mCaoV = null;
    target.mCaoTv = null;
    target.mPortraitIv = null;
    target.mNameTv = null;
    target.mNameHintTv = null;
    target.mRankTv = null;
    target.mRankV = null;
    target.mHandleBtn = null;
    target.mHotContainer = null;
    target.mHotInnerContainer = null;
    target.mRankContainer = null;

    // Detaching the listeners drops each view's reference to the fragment, held through the
    // listener's captured target.
    handleBtnView.setOnClickListener(null);
    handleBtnView = null;
    latestWordMoreView.setOnClickListener(null);
    latestWordMoreView = null;
    zhuanContainerView.setOnClickListener(null);
    zhuanContainerView = null;
    liContainerView.setOnClickListener(null);
    liContainerView = null;
    kaiContainerView.setOnClickListener(null);
    kaiContainerView = null;
    xingContainerView.setOnClickListener(null);
    xingContainerView = null;
    caoContainerView.setOnClickListener(null);
    caoContainerView = null;
    userContainerView.setOnClickListener(null);
    userContainerView = null;
    rankMoreView.setOnClickListener(null);
    rankMoreView = null;
  }
}
