/*
 * Binds the views of WalletDetailInfoActivity by id into its fields and routes taps on the link
 * row to the activity's onClick; ButterKnife.bind creates it. It must be built after the layout is
 * set, since each required lookup throws if its id is missing or the view has the wrong type.
 * unbind clears the fields and the click listener, and may be called only once.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WalletDetailInfoActivity_ViewBinding implements Unbinder {
  private WalletDetailInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View relativeTvView;

  public WalletDetailInfoActivity_ViewBinding(final WalletDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSmallTitleTv = Utils.findRequiredViewAsType(source, R.id.wallet_detail_info_small_title_tv, "field 'mSmallTitleTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.wallet_detail_info_title_tv, "field 'mTitleTv'", TextView.class);
    target.mIconV = Utils.findRequiredView(source, R.id.wallet_detail_info_icon_v, "field 'mIconV'");
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.wallet_detail_info_price_tv, "field 'mPriceTv'", TextView.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.wallet_detail_info_info_container, "field 'mInfoContainer'", LinearLayout.class);
    // One lookup serves both the field and the click method, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.wallet_detail_info_relative_tv, "field 'mRelativeTv' and method 'onClick'");
    target.mRelativeTv = Utils.castView(view, R.id.wallet_detail_info_relative_tv, "field 'mRelativeTv'", TextView.class);
    relativeTvView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletDetailInfoActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mSmallTitleTv = null;
    target.mTitleTv = null;
    target.mIconV = null;
    target.mPriceTv = null;
    target.mInfoContainer = null;
    target.mRelativeTv = null;

    relativeTvView.setOnClickListener(null);
    relativeTvView = null;
  }
}
