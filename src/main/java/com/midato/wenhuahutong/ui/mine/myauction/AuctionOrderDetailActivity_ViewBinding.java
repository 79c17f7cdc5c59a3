/*
 * Connects the auction order detail screen's views to the fields of an AuctionOrderDetailActivity
 * and sends clicks on six of those views to its onClick, then undoes both in unbind. The
 * constructor looks up every id under the given root view, stores each view on the activity, and
 * keeps its own reference to each clickable view. unbind relies on those references to remove the
 * click listeners. Binding and unbinding must happen in that order and only once, because unbind
 * clears target and a second call throws.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class AuctionOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AuctionOrderDetailActivity target;

  /**
   * This and the five fields below exist only so unbind can detach the listener from each
   * clickable view; the activity has no field for four of them.
   */
  private View addressContainerView;

  private View orderStateBtnView;

  private View auctionContainerView;

  private View payWeixinView;

  private View payAlipayView;

  private View expressTraceBtnView;

  /**
   * Every lookup is required, so a layout that lacks one of these ids or holds a view of another
   * class makes construction throw. The quoted description names the field or method in that
   * error.
   */
  public AuctionOrderDetailActivity_ViewBinding(final AuctionOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    // The description names both a field and a method because this view is stored on the activity
    // and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.order_detail_select_address_container, "field 'mAddressContainer' and method 'onClick'");
    target.mAddressContainer = Utils.castView(view, R.id.order_detail_select_address_container, "field 'mAddressContainer'", ViewGroup.class);
    addressContainerView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one is handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, so the activity must tell the sources
        // apart by v's id.
        target.onClick(v);
      }
    });
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.order_detail_address_container, "field 'mAddressView'", ViewGroup.class);
    target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_consignee_tv, "field 'mConsigneeTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_detail_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mShippingAddressTv = Utils.findRequiredViewAsType(source, R.id.order_detail_address_tv, "field 'mShippingAddressTv'", TextView.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.order_detail_select_address_tv, "field 'mSelectAddressTv'", TextView.class);
    target.mSelectArrowView = Utils.findRequiredView(source, R.id.select_arrow, "field 'mSelectArrowView'");
    target.mOrderSnTv = Utils.findRequiredViewAsType(source, R.id.order_detail_sn_tv, "field 'mOrderSnTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_time_tv, "field 'mOrderTimeTv'", TextView.class);
    target.mExpressView = Utils.findRequiredView(source, R.id.order_detail_express_container, "field 'mExpressView'");
    target.mExpressNameTv = Utils.findRequiredViewAsType(source, R.id.order_detail_express_name_tv, "field 'mExpressNameTv'", TextView.class);
    target.mExpressNumberTv = Utils.findRequiredViewAsType(source, R.id.order_detail_express_number_tv, "field 'mExpressNumberTv'", TextView.class);
    target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_state_tv, "field 'mOrderStateTv'", TextView.class);
    target.mAuctionImage = Utils.findRequiredViewAsType(source, R.id.order_detail_auction_image, "field 'mAuctionImage'", ImageView.class);
    target.mAuctionTitleTv = Utils.findRequiredViewAsType(source, R.id.order_detail_auction_title_tv, "field 'mAuctionTitleTv'", TextView.class);
    target.mAuctionAuthorTv = Utils.findRequiredViewAsType(source, R.id.order_detail_auction_author_tv, "field 'mAuctionAuthorTv'", TextView.class);
    target.mAuctionDescriptionTv = Utils.findRequiredViewAsType(source, R.id.order_detail_auction_description_tv, "field 'mAuctionDescriptionTv'", TextView.class);
    target.mAuctionPriceTv = Utils.findRequiredViewAsType(source, R.id.order_detail_auction_price_tv, "field 'mAuctionPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_detail_state_btn, "field 'mOrderStateBtn' and method 'onClick'");
    target.mOrderStateBtn = Utils.castView(view, R.id.order_detail_state_btn, "field 'mOrderStateBtn'", Button.class);
    orderStateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPaymentContainer = Utils.findRequiredView(source, R.id.select_pay_channel, "field 'mPaymentContainer'");
    target.mPayWeixinIcon = Utils.findRequiredViewAsType(source, R.id.pay_weixin_icon, "field 'mPayWeixinIcon'", ImageView.class);
    target.mPayAlipayIcon = Utils.findRequiredViewAsType(source, R.id.pay_alipay_icon, "field 'mPayAlipayIcon'", ImageView.class);
    // From here on the views are only wired to onClick and not stored on the activity, so only
    // this binding holds references to them.
    view = Utils.findRequiredView(source, R.id.auction_container, "method 'onClick'");
    auctionContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.express_trace_btn, "method 'onClick'");
    expressTraceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable for clearing after this.target is nulled.
    AuctionOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer points at views after unbinding.
    target.mToolbarTitle = null;
    target.mAddressContainer = null;
    target.mAddressView = null;
    target.mConsigneeTv = null;
    target.mPhoneTv = null;
    target.mShippingAddressTv = null;
    target.mSelectAddressTv = null;
    target.mSelectArrowView = null;
    target.mOrderSnTv = null;
    target.mOrderTimeTv = null;
    target.mExpressView = null;
    target.mExpressNameTv = null;
    target.mExpressNumberTv = null;
    target.mOrderStateTv = null;
    target.mAuctionImage = null;
    target.mAuctionTitleTv = null;
    target.mAuctionAuthorTv = null;
    target.mAuctionDescriptionTv = null;
    target.mAuctionPriceTv = null;
    target.mOrderStateBtn = null;
    target.mPaymentContainer = null;
    target.mPayWeixinIcon = null;
    target.mPayAlipayIcon = null;

    // Each listener's anonymous class captures target, so removing it drops the view's reference
    // back to the activity.
    addressContainerView.setOnClickListener(null);
    addressContainerView = null;
    orderStateBtnView.setOnClickListener(null);
    orderStateBtnView = null;
    auctionContainerView.setOnClickListener(null);
    auctionContainerView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    expressTraceBtnView.setOnClickListener(null);
    expressTraceBtnView = null;
  }
}
