/*
 * Binds WalletWithdrawInputPasswordActivity's views by looking up the toolbar title, portrait,
 * nickname, price, name and password views and the handle button by id, then assigning each to the
 * activity's field. A missing id throws at bind time instead of leaving a null field. Clicks on
 * the handle button are routed through a DebouncingOnClickListener to target.onClick, which calls
 * submitWithdraw. unbind nulls every field and removes the click listener, and it may run only
 * once.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WalletWithdrawInputPasswordActivity_ViewBinding implements Unbinder {
  private WalletWithdrawInputPasswordActivity target;

  private View handleBtnView;

  public WalletWithdrawInputPasswordActivity_ViewBinding(final WalletWithdrawInputPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_password_portrait_iv, "field 'mPortraitIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_password_nickname_iv, "field 'mNickNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_password_price_iv, "field 'mPriceTv'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_password_name_et, "field 'mNameEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_input_password_password_et, "field 'mPasswordEt'", EditText.class);
    // The button is both a field and a click source, so it is looked up once and then cast. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.wallet_withdraw_input_handle_btn, "field 'mHandleBtn' and method 'onClick'");
    target.mHandleBtn = Utils.castView(view, R.id.wallet_withdraw_input_handle_btn, "field 'mHandleBtn'", Button.class);
    // Held separately from the target field so unbind can remove the listener after
    // target.mHandleBtn has been nulled.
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
    WalletWithdrawInputPasswordActivity target = this.target;
    // Throws on a repeated unbind, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPortraitIv = null;
    target.mNickNameTv = null;
    target.mPriceTv = null;
    target.mNameEt = null;
    target.mPasswordEt = null;
    target.mHandleBtn = null;

    // Removing the listener drops its reference to the target, so a late click cannot reach
    // onClick after the fields are nulled.
    handleBtnView.setOnClickListener(null);
    handleBtnView = null;
  }
}
