/*
 * Binds the fragment's RecyclerView and MySwipeRefreshLayout fields to views in the inflated
 * layout. Each lookup fails at once if the id is absent or has the wrong type, and the error
 * message names the field.
 */
package com.midato.wenhuahutong.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class AllBuyOrderListFragment_ViewBinding implements Unbinder {

  private AllBuyOrderListFragment target;

  public AllBuyOrderListFragment_ViewBinding(AllBuyOrderListFragment target, View source) {
    this.target = target;

    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
    target.mSwipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'",
            MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllBuyOrderListFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws. After unbind, both view
    // fields of the fragment are null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
