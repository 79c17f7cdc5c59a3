/*
 * Connects seven views of StartActivity's layout to its onClick method. The constructor looks up
 * each view by id and attaches a debouncing listener that forwards the clicked view to the
 * activity. unbind drops the activity reference and detaches every listener, and a second call
 * fails.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity activity;

  private View registerButton;
  private View loginButton;
  private View userAgreementView;
  private View userPrivacyView;
  private View haveALookView;
  private View loginQqView;
  private View loginWechatView;

  /**
   * findRequiredView throws if an id is absent from the layout, and the description string names
   * the target method in that error. DebouncingOnClickListener ignores rapid repeat clicks before
   * forwarding.
   */
  public StartActivity_ViewBinding(final StartActivity activity, View view) {
    this.activity = activity;

    // register
    this.registerButton = Utils.findRequiredView(view, R.id.register_btn, "method 'onClick'");
    this.registerButton.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // login
    this.loginButton = Utils.findRequiredView(view, R.id.login_btn, "method 'onClick'");
    this.loginButton.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // userAgreement
    this.userAgreementView = Utils.findRequiredView(view, R.id.user_agreement_tv, "method 'onClick'");
    this.userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // userPrivacy
    this.userPrivacyView = Utils.findRequiredView(view, R.id.user_privacy_tv, "method 'onClick'");
    this.userPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // 随便看看
    this.haveALookView = Utils.findRequiredView(view, R.id.have_a_look, "method 'onClick'");
    this.haveALookView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // QQ
    this.loginQqView = Utils.findRequiredView(view, R.id.login_qq, "method 'onClick'");
    this.loginQqView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });

    // 微信
    this.loginWechatView = Utils.findRequiredView(view, R.id.login_wechat, "method 'onClick'");
    this.loginWechatView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity reference serves as the bound flag; a second unbind finds it null and throws.
    StartActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // register
    this.registerButton.setOnClickListener(null);
    this.registerButton = null;

    // login
    this.loginButton.setOnClickListener(null);
    this.loginButton = null;

    // userAgreement
    this.userAgreementView.setOnClickListener(null);
    this.userAgreementView = null;

    // userPrivacy
    this.userPrivacyView.setOnClickListener(null);
    this.userPrivacyView = null;

    // 随便看看
    this.haveALookView.setOnClickListener(null);
    this.haveALookView = null;

    // QQ
    this.loginQqView.setOnClickListener(null);
    this.loginQqView = null;

    // 微信
    this.loginWechatView.setOnClickListener(null);
    this.loginWechatView = null;
  }
}
