/*
 * Wires PayActivity's views and click handlers to a given root view, and clears that wiring again.
 * The constructor fills the five view fields and attaches one shared handler to three clickable
 * views. unbind detaches the handlers and nulls the same fields, and it may run only once.
 */
package com.midato.wenhuahutong.ui.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View confirmPayView;

  private View payWeixinView;

  private View payAlipayView;

  /**
   * Each lookup fails with an exception if the layout lacks that id. confirm_pay is both a field
   * and a click source, while pay_weixin and pay_alipay are click sources only.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPayWeixinIcon = Utils.findRequiredViewAsType(source, R.id.pay_weixin_icon, "field 'mPayWeixinIcon'", ImageView.class);
    target.mPayAlipayIcon = Utils.findRequiredViewAsType(source, R.id.pay_alipay_icon, "field 'mPayAlipayIcon'", ImageView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDownView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'mConfirmPayBtn' and method 'onClick'");
    target.mConfirmPayBtn = Utils.castView(view, R.id.confirm_pay, "field 'mConfirmPayBtn'", Button.class);
    confirmPayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps sends only one
    // onClick to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_weixin, "method 'onClick'");
    payWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay, "method 'onClick'");
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target has already been set to null.
   * Listeners are removed before the view references are dropped.
   */
  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPayWeixinIcon = null;
    target.mPayAlipayIcon = null;
    target.mCountDownView = null;
    target.mConfirmPayBtn = null;

    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
  }
}
