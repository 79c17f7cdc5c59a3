/*
 * Binder that looks up menu_notification in the source view and assigns it to the fragment,
 * failing if the view is absent or of the wrong type. unbind clears the field and works only once;
 * a second call throws IllegalStateException.
 */
package com.midato.wenhuahutong.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.CustomMenuItemView;

public class BaseMainFragment_ViewBinding implements Unbinder {
  private BaseMainFragment target;

  @UiThread
  public BaseMainFragment_ViewBinding(BaseMainFragment target, View source) {
    this.target = target;

    target.mNotificationMenu = Utils.findRequiredViewAsType(source, R.id.menu_notification, "field 'mNotificationMenu'", CustomMenuItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationMenu = null;
  }
}
