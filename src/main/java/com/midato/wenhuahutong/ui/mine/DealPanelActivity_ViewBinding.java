/*
 * Connects DealPanelActivity to its layout. The constructor looks up each view under the given
 * root and assigns the activity's TextView fields. It also gives six of them a click listener that
 * forwards to the activity's onClick. Those six views are kept here as well, so unbind can detach
 * their listeners and drop every reference, leaving the activity's fields null.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class DealPanelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private DealPanelActivity target;

  private View sellWorksView;

  private View buyWorksView;

  private View submitAuctionView;

  private View buyAuctionView;

  private View buyVideoView;

  private View shippingAddressView;

  public DealPanelActivity_ViewBinding(final DealPanelActivity target, View source) {
    this.target = target;

    // view is reused for each lookup. findRequiredView throws with the given description if the id
    // is missing, and castView throws if the found view is not a TextView, so a layout without
    // these ids fails at bind time rather than later.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal_manager_sale_works_tv, "field 'mSellWorksTv' and method 'onClick'");
    target.mSellWorksTv = Utils.castView(view, R.id.deal_manager_sale_works_tv, "field 'mSellWorksTv'", TextView.class);
    sellWorksView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap is handled once. doClick passes the tapped view on,
    // and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_manager_buy_works_tv, "field 'mBuyWorksTv' and method 'onClick'");
    target.mBuyWorksTv = Utils.castView(view, R.id.deal_manager_buy_works_tv, "field 'mBuyWorksTv'", TextView.class);
    buyWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_manager_submit_auction_tv, "field 'mSubmitAuctionTv' and method 'onClick'");
    target.mSubmitAuctionTv = Utils.castView(view, R.id.deal_manager_submit_auction_tv, "field 'mSubmitAuctionTv'", TextView.class);
    submitAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_manager_buy_auction_tv, "field 'mBuyAuctionTv' and method 'onClick'");
    target.mBuyAuctionTv = Utils.castView(view, R.id.deal_manager_buy_auction_tv, "field 'mBuyAuctionTv'", TextView.class);
    buyAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_manager_buy_video_tv, "field 'mBuyVideoTv' and method 'onClick'");
    target.mBuyVideoTv = Utils.castView(view, R.id.deal_manager_buy_video_tv, "field 'mBuyVideoTv'", TextView.class);
    buyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_manager_shipping_address_tv, "field 'mShippingAddressTv' and method 'onClick'");
    target.mShippingAddressTv = Utils.castView(view, R.id.deal_manager_shipping_address_tv, "field 'mShippingAddressTv'", TextView.class);
    shippingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    DealPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so the activity must not touch those views
    // again.
    target.mToolbarTitle = null;
    target.mSellWorksTv = null;
    target.mBuyWorksTv = null;
    target.mSubmitAuctionTv = null;
    target.mBuyAuctionTv = null;
    target.mBuyVideoTv = null;
    target.mShippingAddressTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners, which capture target.
    sellWorksView.setOnClickListener(null);
    sellWorksView = null;
    buyWorksView.setOnClickListener(null);
    buyWorksView = null;
    submitAuctionView.setOnClickListener(null);
    submitAuctionView = null;
    buyAuctionView.setOnClickListener(null);
    buyAuctionView = null;
    buyVideoView.setOnClickListener(null);
    buyVideoView = null;
    shippingAddressView.setOnClickListener(null);
    shippingAddressView = null;
  }
}
