/*
 * Binds SubmitInfoActivity's two TextViews and done Button by id from a root view. Clicks on the
 * done button go to the activity's onClick through ButterKnife's DebouncingOnClickListener, which
 * drops clicks that come too quickly after one another. The clicked view is kept in actionDoneView
 * so that unbind can remove its listener as well as null the fields. A second unbind throws
 * IllegalStateException.
 */
package com.midato.wenhuahutong.ui.auction;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SubmitInfoActivity_ViewBinding implements Unbinder {
  private SubmitInfoActivity target;

  private View actionDoneView;

  public SubmitInfoActivity_ViewBinding(final SubmitInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", TextView.class);
    // One lookup serves both the field and the click binding, and the description string names
    // both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.action_done, "field 'mDoneBtn' and method 'onClick'");
    target.mDoneBtn = Utils.castView(view, R.id.action_done, "field 'mDoneBtn'", Button.class);
    actionDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mHintView = null;
    target.mDoneBtn = null;

    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
  }
}
