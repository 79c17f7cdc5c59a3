/*
 * Connects WalletWithdrawSuccessActivity to its inflated layout. The constructor looks up four
 * text labels and the handle button by id and stores the labels in the activity's fields. unbind
 * releases them again. Besides the target, the button is the only state kept, so that its listener
 * can be detached later.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WalletWithdrawSuccessActivity_ViewBinding implements Unbinder {
  private WalletWithdrawSuccessActivity target;

  /**
   * Held so that unbind can remove the click listener; while it is attached, the listener keeps
   * referencing the activity.
   */
  private View handleBtnView;

  public WalletWithdrawSuccessActivity_ViewBinding(final WalletWithdrawSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class, so a layout
    // mismatch fails at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_success_nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_success_price_tv, "field 'mPriceTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_success_real_name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_withdraw_success_handle_btn, "method 'onClick'");
    handleBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawSuccessActivity target = this.target;
    // A second call throws because target is already null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mNickNameTv = null;
    target.mPriceTv = null;
    target.mNameTv = null;

    handleBtnView.setOnClickListener(null);
    handleBtnView = null;
  }
}
