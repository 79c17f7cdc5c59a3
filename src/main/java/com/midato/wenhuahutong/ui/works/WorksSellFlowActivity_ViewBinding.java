/*
 * Binds the activity's toolbar title TextView by id on construction and nulls it on unbind; a
 * second unbind throws.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksSellFlowActivity_ViewBinding implements Unbinder {
  private WorksSellFlowActivity target;

  public WorksSellFlowActivity_ViewBinding(WorksSellFlowActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksSellFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch mToolbarTitleTv, which is now null.
    target.mToolbarTitleTv = null;
  }
}
