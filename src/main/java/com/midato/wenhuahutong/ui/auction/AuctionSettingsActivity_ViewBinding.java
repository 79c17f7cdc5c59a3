/*
 * Binds the toolbar title, the three price inputs and the agreement text of
 * AuctionSettingsActivity to their views by resource id. Taps on the agreement text reach the
 * activity's onClick through a debouncing listener. unbind nulls those fields, detaches the
 * listener, and throws if it is called a second time.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class AuctionSettingsActivity_ViewBinding implements Unbinder {
  private AuctionSettingsActivity target;

  /**
   * Agreement view kept here so that unbind can clear its listener after the activity field has
   * been nulled.
   */
  private View agreementView;

  public AuctionSettingsActivity_ViewBinding(final AuctionSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMarketPriceInput = Utils.findRequiredViewAsType(source, R.id.market_price_et, "field 'mMarketPriceInput'", EditText.class);
    target.mStartPriceInput = Utils.findRequiredViewAsType(source, R.id.start_price_et, "field 'mStartPriceInput'", EditText.class);
    target.mIncrementInput = Utils.findRequiredViewAsType(source, R.id.increment_et, "field 'mIncrementInput'", EditText.class);
    // Fetched as a plain View because the same reference serves as the field value and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.auction_agreement_tv, "field 'mAuctionAgreementView' and method 'onClick'");
    target.mAuctionAgreementView = Utils.castView(view, R.id.auction_agreement_tv, "field 'mAuctionAgreementView'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuctionSettingsActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mMarketPriceInput = null;
    target.mStartPriceInput = null;
    target.mIncrementInput = null;
    target.mAuctionAgreementView = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
