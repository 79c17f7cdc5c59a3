/*
 * Assigns ExploreContainerFragment's tab strip, add-user button and pager fields from the layout,
 * and sends clicks on the add-user and notification buttons to the fragment's onClick. The parent
 * binding runs first for the base class's own views. Both click listeners are
 * DebouncingOnClickListener instances, which drop rapid repeated clicks. The click views are held
 * only so unbind can remove their listeners; unbind clears this class's fields and listeners
 * before calling the parent's unbind, and throws IllegalStateException if called twice.
 */
package com.midato.wenhuahutong.ui.explore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment_ViewBinding;
import com.midato.wenhuahutong.custom.CustomMenuItemView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExploreContainerFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  private ExploreContainerFragment target;

  private View menuAddUserView;

  private View menuNotificationView;

  public ExploreContainerFragment_ViewBinding(final ExploreContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    View view;
    // menu_add_user is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.menu_add_user, "field 'mAddUserItem' and method 'onClick'");
    target.mAddUserItem = Utils.castView(view, R.id.menu_add_user, "field 'mAddUserItem'", CustomMenuItemView.class);
    menuAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The notification button has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.menu_notification, "method 'onClick'");
    menuNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExploreContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mAddUserItem = null;
    target.mViewPager = null;

    menuAddUserView.setOnClickListener(null);
    menuAddUserView = null;
    menuNotificationView.setOnClickListener(null);
    menuNotificationView = null;

    super.unbind();
  }
}
