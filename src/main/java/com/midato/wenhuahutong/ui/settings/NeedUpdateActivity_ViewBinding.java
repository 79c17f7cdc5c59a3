/*
 * Binds NeedUpdateActivity's toolbar title field and forwards clicks on the download button to the
 * activity's onClick. unbind reverses both and may be called only once.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class NeedUpdateActivity_ViewBinding implements Unbinder {
  private NeedUpdateActivity target;

  /**
   * The download button is wired for clicks only and has no field on the activity, so this
   * reference is what lets unbind remove its listener.
   */
  private View actionDownloadView;

  public NeedUpdateActivity_ViewBinding(final NeedUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_download, "method 'onClick'");
    actionDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NeedUpdateActivity target = this.target;
    // Calling unbind a second time fails here, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;

    actionDownloadView.setOnClickListener(null);
    actionDownloadView = null;
  }
}
