/*
 * Binds HomeContainerFragment's tab strip and pager fields, and routes clicks on the search area
 * and the notification menu to its onClick, on top of the base fragment's own bindings. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind undoes this
 * class's work before handing off to the base class.
 */
package com.midato.wenhuahutong.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeContainerFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  private HomeContainerFragment target;

  private View viewSearchContainer;

  private View viewMenuNotification;

  public HomeContainerFragment_ViewBinding(final HomeContainerFragment target, View source) {
    // The base class binds its fields first, so both sets are in place before any listener can
    // fire.
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_container, "method 'onClick'");
    viewSearchContainer = view;
    // Both views share one onClick, which tells them apart by view id; the debouncing listener
    // filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notification, "method 'onClick'");
    viewMenuNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    viewSearchContainer.setOnClickListener(null);
    viewSearchContainer = null;
    viewMenuNotification.setOnClickListener(null);
    viewMenuNotification = null;

    // Base bindings are cleared last, after this class's own state.
    super.unbind();
  }
}
