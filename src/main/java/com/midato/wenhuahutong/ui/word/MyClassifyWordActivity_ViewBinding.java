/*
 * Binds the toolbar title view into MyClassifyWordActivity and clears it again on unbind.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MyClassifyWordActivity_ViewBinding implements Unbinder {
  private MyClassifyWordActivity target;

  public MyClassifyWordActivity_ViewBinding(MyClassifyWordActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassifyWordActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
