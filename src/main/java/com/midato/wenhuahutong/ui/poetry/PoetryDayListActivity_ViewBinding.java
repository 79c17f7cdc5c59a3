/*
 * Looks up the tool bar title view in the inflated layout and stores it in the activity's
 * mToolbarTitleTv; unbind then clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.midato.wenhuahutong.ui.poetry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PoetryDayListActivity_ViewBinding implements Unbinder {
  private PoetryDayListActivity target;

  public PoetryDayListActivity_ViewBinding(PoetryDayListActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PoetryDayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
