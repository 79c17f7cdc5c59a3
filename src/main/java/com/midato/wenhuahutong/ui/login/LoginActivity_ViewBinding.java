/*
 * Connects a LoginActivity to the views of its layout through ButterKnife. The constructor finds
 * each view by id and stores the ones the activity keeps as fields. It also routes the clicks of
 * seven views to the activity's single onClick(View). Each clickable view is kept here as well, so
 * that unbind() can later detach its listener. The constructor needs the layout already inflated
 * under source. unbind() works once; a second call throws.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so it also marks whether the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind() can remove their listeners. Four of them are the
   * same objects as the activity's mPswSeeBtn, mRegisterBtn, mForgotPswBtn and mBtnLogin.
   */
  private View viewPswSeeSwitch;

  private View viewFastRegister;

  private View viewForgotPassword;

  private View viewLoginBtn;

  private View viewLoginQq;

  private View viewLoginWechat;

  private View viewHaveALook;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mAccountEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mAccountEditText'", AutoCompleteTextView.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    // The view is fetched once as a plain View so the same reference can be cast for the field,
    // stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.psw_see_switch, "field 'mPswSeeBtn' and method 'onClick'");
    target.mPswSeeBtn = Utils.castView(view, R.id.psw_see_switch, "field 'mPswSeeBtn'", ImageView.class);
    viewPswSeeSwitch = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once. The anonymous listener holds the final
    // target, which is why unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_register, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.fast_register, "field 'mRegisterBtn'", TextView.class);
    viewFastRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mForgotPswBtn' and method 'onClick'");
    target.mForgotPswBtn = Utils.castView(view, R.id.forgot_password, "field 'mForgotPswBtn'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.login_btn, "field 'mBtnLogin'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The QQ, WeChat and have-a-look views have no activity field; they are looked up only to
    // attach the handler, and onClick must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'onClick'");
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.have_a_look, "method 'onClick'");
    viewHaveALook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying into a local lets this.target be cleared first while the activity's fields are still
    // reachable.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mAccountEditText = null;
    target.mPasswordEditText = null;
    target.mPswSeeBtn = null;
    target.mRegisterBtn = null;
    target.mForgotPswBtn = null;
    target.mBtnLogin = null;

    // Removing each listener drops the reference to the activity that the listener holds through
    // these views.
    viewPswSeeSwitch.setOnClickListener(null);
    viewPswSeeSwitch = null;
    viewFastRegister.setOnClickListener(null);
    viewFastRegister = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewHaveALook.setOnClickListener(null);
    viewHaveALook = null;
  }
}
