/*
 * Fills OfferPriceHistoryActivity's toolbar title TextView and offer RecyclerView by id from the
 * given root view, and fails when either is missing or has the wrong type. unbind nulls both
 * fields and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class OfferPriceHistoryActivity_ViewBinding implements Unbinder {
  private OfferPriceHistoryActivity target;

  public OfferPriceHistoryActivity_ViewBinding(OfferPriceHistoryActivity target, View source) {
    this.target = target;

    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mOfferRecyclerView = Utils.findRequiredViewAsType(source, R.id.offer_history_recycler_view, "field 'mOfferRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfferPriceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mOfferRecyclerView = null;
  }
}
