/*
 * Binds the toolbar title text view of the works home screen into the activity's field, and nulls
 * it on unbind; a second unbind throws because the target has already been cleared.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksHomeActivity_ViewBinding implements Unbinder {
  private WorksHomeActivity target;

  public WorksHomeActivity_ViewBinding(WorksHomeActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksHomeActivity target = this.target;
    // The null check turns a repeated unbind into an exception instead of a silent second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
  }
}
