/*
 * Fills MyAuctionActivity's three annotated fields from the layout and clears them in unbind. Each
 * lookup is required, so a missing id or a view of the wrong class throws during construction.
 * unbind nulls target first, so calling it a second time throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAuctionActivity_ViewBinding implements Unbinder {
  private MyAuctionActivity target;

  public MyAuctionActivity_ViewBinding(MyAuctionActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyAuctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
