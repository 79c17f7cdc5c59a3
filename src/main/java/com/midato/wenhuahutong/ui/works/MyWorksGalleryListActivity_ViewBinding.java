/*
 * Binds the activity's toolbar title, refresh layout and recycler view to its fields by id,
 * failing at bind time if any id is absent or has another view type. unbind clears all three
 * fields and the activity reference, and a second unbind throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MyWorksGalleryListActivity_ViewBinding implements Unbinder {
  private MyWorksGalleryListActivity target;

  public MyWorksGalleryListActivity_ViewBinding(MyWorksGalleryListActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", MySwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWorksGalleryListActivity target = this.target;
    // A null target marks the bindings as cleared, so the reference is dropped before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
