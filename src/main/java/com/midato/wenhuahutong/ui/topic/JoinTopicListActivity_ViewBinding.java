/*
 * Connects JoinTopicListActivity's mToolbarTitleTv to the tool_bar_title view in the given root.
 * unbind clears that field and drops the activity reference.
 */
package com.midato.wenhuahutong.ui.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class JoinTopicListActivity_ViewBinding implements Unbinder {
  private JoinTopicListActivity target;

  public JoinTopicListActivity_ViewBinding(JoinTopicListActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinTopicListActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
