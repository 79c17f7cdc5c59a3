/*
 * Looks up the toolbar title TextView in source and assigns it to AuctionListActivity's field;
 * unbind clears it again and throws if called twice.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class AuctionListActivity_ViewBinding implements Unbinder {
  private AuctionListActivity target;

  public AuctionListActivity_ViewBinding(AuctionListActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here at bind time rather than at first use.
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AuctionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
