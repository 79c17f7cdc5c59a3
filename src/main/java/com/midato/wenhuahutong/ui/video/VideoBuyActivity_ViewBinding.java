/*
 * Binds a VideoBuyActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields and attaches debounced click listeners. Every listener
 * forwards to the activity's single onClick, which has to tell the buy button and the two
 * payment-option views apart by id. unbind reverses this by clearing the activity's fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class VideoBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private VideoBuyActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View buyBtnView;

  private View payWeixinView;

  private View payAlipayView;

  public VideoBuyActivity_ViewBinding(final VideoBuyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.video_buy_cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.video_buy_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.video_buy_price_tv, "field 'mPriceTv'", TextView.class);
    // The description string ends up in the exception message if the id is missing from the
    // layout, so a layout change fails loudly here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.video_buy_buy_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.video_buy_buy_btn, "field 'mBuyBtn'", Button.class);
    buyBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPayWeixinIcon = Utils.findRequiredViewAsType(source, R.id.pay_weixin_icon, "field 'mPayWeixinIcon'", ImageView.class);
    target.mPayAlipayIcon = Utils.findRequiredViewAsType(source, R.id.pay_alipay_icon, "field 'mPayAlipayIcon'", ImageView.class);
    // This view gets a click handler but no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.pay_weixin, "method 'onClick'");
    payWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay, "method 'onClick'");
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoBuyActivity target = this.target;
    // A second call throws instead of doing nothing, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mBuyBtn = null;
    target.mPayWeixinIcon = null;
    target.mPayAlipayIcon = null;

    // The listeners capture target, so they are removed as well as the fields being nulled.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
  }
}
