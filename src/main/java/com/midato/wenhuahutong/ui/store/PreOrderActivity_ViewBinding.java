/*
 * Wires PreOrderActivity's views to a root view and routes taps on the pay button to the
 * activity's onClick, which submits the order. The constructor fills five view fields and attaches
 * one debounced listener. unbind clears those fields and the listener, and it may run only once.
 */
package com.midato.wenhuahutong.ui.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MyRecyclerView;

public class PreOrderActivity_ViewBinding implements Unbinder {
  private PreOrderActivity target;

  private View payBtnView;

  /**
   * Each lookup throws if the layout lacks that id or the view has the wrong type. pay_btn is
   * looked up only as a click source, not stored in the activity.
   */
  public PreOrderActivity_ViewBinding(final PreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mGoodsTotalPriceView = Utils.findRequiredViewAsType(source, R.id.goods_total_price, "field 'mGoodsTotalPriceView'", TextView.class);
    target.mTotalFreightView = Utils.findRequiredViewAsType(source, R.id.total_freight, "field 'mTotalFreightView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnView = view;
    // The debounce drops rapid repeat taps at the view level; the activity's submitting flag also
    // guards against a second create-order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PreOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mGoodsTotalPriceView = null;
    target.mTotalFreightView = null;
    target.mTotalPriceView = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
