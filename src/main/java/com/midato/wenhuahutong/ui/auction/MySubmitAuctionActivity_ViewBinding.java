/*
 * Fills the toolbar title, tab indicator and view pager fields of MySubmitAuctionActivity from the
 * given root view by resource id, and nulls them again in unbind, which may run only once. No
 * click listeners are bound here, so unbind has only fields to clear.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySubmitAuctionActivity_ViewBinding implements Unbinder {
  private MySubmitAuctionActivity target;

  public MySubmitAuctionActivity_ViewBinding(MySubmitAuctionActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MySubmitAuctionActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
