/*
 * Connects the activity's toolbar title TextView to the layout, failing at construction if the id
 * is missing or the view is of another type. unbind clears the field and throws if it is called
 * again.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksRecommendListActivity_ViewBinding implements Unbinder {
  private WorksRecommendListActivity target;

  public WorksRecommendListActivity_ViewBinding(WorksRecommendListActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksRecommendListActivity target = this.target;
    // Clearing target on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
  }
}
