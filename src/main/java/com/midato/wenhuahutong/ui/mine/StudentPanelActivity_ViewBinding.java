/*
 * Binds the toolbar title into StudentPanelActivity and sends taps on my_teacher to its onClick
 * with the tapped view. unbind clears both once and throws on a repeat call.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class StudentPanelActivity_ViewBinding implements Unbinder {
  private StudentPanelActivity target;

  /**
   * Held only to detach the listener in unbind; the activity has no field for this view.
   */
  private View myTeacherView;

  public StudentPanelActivity_ViewBinding(final StudentPanelActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_teacher, "method 'onClick'");
    myTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudentPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;

    myTeacherView.setOnClickListener(null);
    myTeacherView = null;
  }
}
