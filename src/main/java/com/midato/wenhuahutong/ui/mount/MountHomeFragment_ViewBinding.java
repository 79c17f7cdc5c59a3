/*
 * Binds MountHomeFragment's pull-to-refresh wrapper and its RecyclerView, taken from the given
 * root view, to the fragment's fields. unbind sets them back to null and throws if it is called a
 * second time.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MountHomeFragment_ViewBinding implements Unbinder {
  private MountHomeFragment target;

  public MountHomeFragment_ViewBinding(MountHomeFragment target, View source) {
    this.target = target;

    // The refresh layout must be the project's MySwipeRefreshLayout class, or the typed lookup
    // fails.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MountHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
