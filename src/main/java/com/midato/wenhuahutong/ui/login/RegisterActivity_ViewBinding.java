/*
 * Binds a RegisterActivity to its layout with ButterKnife. The constructor fills the five view
 * fields by id and routes clicks on the password-visibility switch and the next button to the
 * activity's onClick(View). The two clickable views are kept here so unbind() can detach their
 * listeners. unbind() clears the activity's fields and listeners and throws on a second call.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewPswSeeSwitch;

  private View viewActionNext;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mPhoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumEditText'", EditText.class);
    target.mSetPswEditText = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'mSetPswEditText'", EditText.class);
    // Fetched once as a View so the same object becomes mPswSeeBtn, is stored for unbind() and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.psw_see_switch, "field 'mPswSeeBtn' and method 'onClick'");
    target.mPswSeeBtn = Utils.castView(view, R.id.psw_see_switch, "field 'mPswSeeBtn'", ImageView.class);
    viewPswSeeSwitch = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled. It
    // captures target, so unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.action_next, "field 'mBtnNext'", Button.class);
    viewActionNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mPhoneNumEditText = null;
    target.mSetPswEditText = null;
    target.mPswSeeBtn = null;
    target.mBtnNext = null;

    viewPswSeeSwitch.setOnClickListener(null);
    viewPswSeeSwitch = null;
    viewActionNext.setOnClickListener(null);
    viewActionNext = null;
  }
}
