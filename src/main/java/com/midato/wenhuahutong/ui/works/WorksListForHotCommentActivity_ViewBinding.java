/*
 * Binds the toolbar title text view of the hot-comment works list screen into the activity's
 * field, and nulls it on unbind. Clearing the stored target first makes the binder single-use, so
 * a repeated unbind throws.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksListForHotCommentActivity_ViewBinding implements Unbinder {
  private WorksListForHotCommentActivity target;

  public WorksListForHotCommentActivity_ViewBinding(WorksListForHotCommentActivity target,
      View source) {
    this.target = target;

    // The lookup is required: a missing id or a non-TextView at this id fails during binding.
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksListForHotCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
