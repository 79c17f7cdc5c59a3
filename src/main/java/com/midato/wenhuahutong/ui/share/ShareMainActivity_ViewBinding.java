/*
 * Connects ShareMainActivity's mRecyclerView field to the view with id recycler_view on bind, and
 * clears it again on unbind.
 */
package com.midato.wenhuahutong.ui.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class ShareMainActivity_ViewBinding implements Unbinder {
  private ShareMainActivity target;

  public ShareMainActivity_ViewBinding(ShareMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so layout errors
    // surface at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareMainActivity target = this.target;
    // A second unbind throws. The target reference is dropped first, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
