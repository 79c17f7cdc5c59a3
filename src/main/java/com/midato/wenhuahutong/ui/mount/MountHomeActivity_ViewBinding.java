/*
 * Binds the single toolbar title label of MountHomeActivity and clears it in unbind; a second
 * unbind throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class MountHomeActivity_ViewBinding implements Unbinder {
  private MountHomeActivity target;

  public MountHomeActivity_ViewBinding(MountHomeActivity target, View source) {
    this.target = target;

    // Fails immediately if tool_bar_title is absent or is not a TextView.
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MountHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
