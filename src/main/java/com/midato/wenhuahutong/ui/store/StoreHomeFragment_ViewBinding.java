/*
 * Binds StoreHomeFragment's cart and notification views to its onClick method and clears them
 * again. The constructor calls super first, so the base fragment's bindings exist, then attaches
 * debounced listeners. unbind clears this class's views before handing over to the base unbind.
 */
package com.midato.wenhuahutong.ui.store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment_ViewBinding;

public class StoreHomeFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  private StoreHomeFragment target;

  private View shoppingCartView;

  private View notificationView;

  public StoreHomeFragment_ViewBinding(final StoreHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the view tree. The message string names
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.shopping_cart_btn, "method 'onClick'");
    shoppingCartView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notification, "method 'onClick'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;

    super.unbind();
  }
}
