/*
 * Binds the tool_bar_title view into ConversationActivity.mToolbarTitle when constructed with the
 * activity's root view; unbind nulls that field and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

/**
 * ButterKnife注册
 * 设置页面视图
 *
 */
public class ConversationActivity_ViewBinding implements Unbinder {

  private ConversationActivity target;

  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field so that any later unbind fails the check above.
    this.target = null;

    target.mToolbarTitle = null;
  }
}
