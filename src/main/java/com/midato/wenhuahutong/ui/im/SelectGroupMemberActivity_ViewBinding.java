/*
 * Binds SelectGroupMemberActivity's four annotated view fields. The constructor looks each one up
 * by id in the source view and casts it, failing if a view is absent. unbind clears those fields
 * and its own reference to the activity.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySideBar;

public class SelectGroupMemberActivity_ViewBinding implements Unbinder {
  private SelectGroupMemberActivity target;

  public SelectGroupMemberActivity_ViewBinding(SelectGroupMemberActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", MySideBar.class);
    target.mBigTagView = Utils.findRequiredViewAsType(source, R.id.group_big_tag, "field 'mBigTagView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGroupMemberActivity target = this.target;
    // A second unbind call finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mBigTagView = null;
  }
}
