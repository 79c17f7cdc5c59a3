/*
 * Binds a ResetPswActivity to its layout with ButterKnife. The constructor fills four view fields
 * by id and routes clicks on the password-visibility switch and the done button to the activity's
 * onClick(View). Both clickable views are kept here for unbind(), which clears the fields,
 * detaches the listeners and throws on a second call.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  private View viewPswSeeSwitch;

  private View viewActionDone;

  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mSetPswEditText = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'mSetPswEditText'", EditText.class);
    // Fetched once so the same view becomes mPswSeeBtn, is stored for unbind() and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.psw_see_switch, "field 'mPswSeeBtn' and method 'onClick'");
    target.mPswSeeBtn = Utils.castView(view, R.id.psw_see_switch, "field 'mPswSeeBtn'", ImageView.class);
    viewPswSeeSwitch = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled. It
    // captures target, which is why unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.action_done, "field 'mBtnDone'", Button.class);
    viewActionDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPswActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mSetPswEditText = null;
    target.mPswSeeBtn = null;
    target.mBtnDone = null;

    viewPswSeeSwitch.setOnClickListener(null);
    viewPswSeeSwitch = null;
    viewActionDone.setOnClickListener(null);
    viewActionDone = null;
  }
}
