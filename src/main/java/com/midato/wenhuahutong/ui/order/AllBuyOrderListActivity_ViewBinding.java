/*
 * ButterKnife binding for AllBuyOrderListActivity: the constructor finds the toolbar title, tab
 * indicator and view pager in the source view and stores them in the activity's fields, and unbind
 * sets them back to null.
 */
package com.midato.wenhuahutong.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllBuyOrderListActivity_ViewBinding implements Unbinder {
  private AllBuyOrderListActivity target;

  public AllBuyOrderListActivity_ViewBinding(AllBuyOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllBuyOrderListActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and the activity is no
    // longer referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
