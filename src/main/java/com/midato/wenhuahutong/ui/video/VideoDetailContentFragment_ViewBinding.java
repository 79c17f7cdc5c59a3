/*
 * Sets the given VideoDetailContentFragment's mRecyclerView to the required recycler_view child of
 * the source view; unbind clears that field and may run only once, throwing IllegalStateException
 * on a second call.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class VideoDetailContentFragment_ViewBinding implements Unbinder {
  private VideoDetailContentFragment target;

  public VideoDetailContentFragment_ViewBinding(VideoDetailContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoDetailContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
