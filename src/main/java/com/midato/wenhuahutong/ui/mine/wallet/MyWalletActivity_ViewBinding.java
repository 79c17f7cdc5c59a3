/*
 * Assigns MyWalletActivity's six bound view fields from the layout and sends clicks on the
 * withdraw button to its onClick. Unbind sets every field to null, removes the click listener and
 * clears target, so a second unbind throws.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewHandleBtn;

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mUsablePriceTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_usable_price_tv, "field 'mUsablePriceTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_tips_tv, "field 'mTipsTv'", TextView.class);
    // One lookup serves both the mHandleBtn field and the click handler. castView then checks that
    // the view really is a Button.
    view = Utils.findRequiredView(source, R.id.my_wallet_handle_btn, "field 'mHandleBtn' and method 'onClick'");
    target.mHandleBtn = Utils.castView(view, R.id.my_wallet_handle_btn, "field 'mHandleBtn'", Button.class);
    viewHandleBtn = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the withdraw
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Bindings can be cleared only once. target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mUsablePriceTv = null;
    target.mTotalPriceTv = null;
    target.mTipsTv = null;
    target.mHandleBtn = null;
    target.mRefreshLayout = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewHandleBtn.setOnClickListener(null);
    viewHandleBtn = null;
  }
}
