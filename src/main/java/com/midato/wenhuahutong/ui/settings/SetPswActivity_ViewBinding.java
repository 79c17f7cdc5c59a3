/*
 * Connects SetPswActivity to its layout: it looks up the title, tips, password field, visibility
 * icon and done button by id into the activity's fields and routes done-button clicks to onClick.
 * unbind clears all of these once.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  private View actionDoneView;

  public SetPswActivity_ViewBinding(final SetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'mTipsView'", TextView.class);
    target.mSetPswEditText = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'mSetPswEditText'", EditText.class);
    target.mPswSeeBtn = Utils.findRequiredViewAsType(source, R.id.psw_see_switch, "field 'mPswSeeBtn'", ImageView.class);
    // One lookup serves both the mBtnDone field and the click handler, and castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.action_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.action_done, "field 'mBtnDone'", Button.class);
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
    SetPswActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mTipsView = null;
    target.mSetPswEditText = null;
    target.mPswSeeBtn = null;
    target.mBtnDone = null;

    // The listener is removed so the button stops referencing the activity.
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
  }
}
