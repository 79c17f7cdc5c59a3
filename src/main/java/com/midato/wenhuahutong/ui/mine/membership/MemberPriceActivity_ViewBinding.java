/*
 * Connects MemberPriceActivity's two annotated fields to views found under the given root and
 * clears them again on unbind. The constructor must run before the activity touches those fields.
 */
package com.midato.wenhuahutong.ui.mine.membership;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;

public class MemberPriceActivity_ViewBinding implements Unbinder {
  private MemberPriceActivity target;

  /**
   * findRequiredViewAsType throws if either id is missing or has the wrong type, so a layout
   * mismatch fails at bind time.
   */
  public MemberPriceActivity_ViewBinding(MemberPriceActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ContextMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberPriceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
  }
}
