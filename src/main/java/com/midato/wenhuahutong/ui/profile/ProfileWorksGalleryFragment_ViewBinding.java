/*
 * Connects ProfileWorksGalleryFragment to its inflated layout. The constructor looks up
 * R.id.recycler_view and assigns it to mRecyclerView, and unbind clears that field again.
 */
package com.midato.wenhuahutong.ui.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class ProfileWorksGalleryFragment_ViewBinding implements Unbinder {
  private ProfileWorksGalleryFragment target;

  public ProfileWorksGalleryFragment_ViewBinding(ProfileWorksGalleryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileWorksGalleryFragment target = this.target;
    // Unbinding is allowed only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
