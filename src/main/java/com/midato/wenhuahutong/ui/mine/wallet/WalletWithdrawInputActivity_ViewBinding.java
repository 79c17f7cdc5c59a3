/*
 * Binds WalletWithdrawInputActivity's views by looking up each one by id in source and assigning
 * it to the matching activity field. Clicks on the handle button go through a
 * DebouncingOnClickListener to target.onClick. unbind clears the fields and the listener, and it
 * throws if called a second time.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WalletWithdrawInputActivity_ViewBinding implements Unbinder {
  private WalletWithdrawInputActivity target;

  private View handleBtnView;

  public WalletWithdrawInputActivity_ViewBinding(final WalletWithdrawInputActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_input_et, "field 'mInputEt'", EditText.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_hint_tv, "field 'mHintTv'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.wallet_withdraw_input_handle_btn, "field 'mHandleBtn' and method 'onClick'");
    target.mHandleBtn = Utils.castView(view, R.id.wallet_withdraw_input_handle_btn, "field 'mHandleBtn'", Button.class);
    // Kept so unbind can detach the click listener after the target fields are nulled.
    handleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawInputActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mInputEt = null;
    target.mHintTv = null;
    target.mHandleBtn = null;

    handleBtnView.setOnClickListener(null);
    handleBtnView = null;
  }
}
