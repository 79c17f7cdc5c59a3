/*
 * Connects ContactActivity's four @BindView fields to views found by id under a source view, and
 * clears them again on unbind.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySideBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes construction fail
    // with a message naming the field.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", MySideBar.class);
    target.mBigTagView = Utils.findRequiredViewAsType(source, R.id.group_big_tag, "field 'mBigTagView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mBigTagView = null;
  }
}
