/*
 * Connects a ContactUserDetailActivity to its layout: it finds each required view by id in the
 * source view, assigns it to the matching activity field, and routes clicks from the
 * clear-history, profile and blacklist rows to the activity's single onClick through debouncing
 * listeners. unbind reverses this exactly once; the target reference doubles as the "still bound"
 * flag.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;

public class ContactUserDetailActivity_ViewBinding implements Unbinder {
  private ContactUserDetailActivity target;

  /**
   * These click views are kept so that unbind can detach their listeners; the profile and
   * blacklist rows have no activity field of their own.
   */
  private View clearHistoryClickView;
  private View userInfoClickView;
  private View blackListClickView;

  public ContactUserDetailActivity_ViewBinding(final ContactUserDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitView'", ImageView.class);
    target.mTypeIconView = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIconView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mSwitchNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_not_disturb, "field 'mSwitchNotDisturb'", SwitchButton.class);
    // One lookup serves both as the activity's mClearHistoryView field and as a click target.
    view = Utils.findRequiredView(source, R.id.clear_msg_history, "field 'mClearHistoryView' and method 'onClick'");
    target.mClearHistoryView = view;
    clearHistoryClickView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBlackListTextView = Utils.findRequiredViewAsType(source, R.id.black_list_text, "field 'mBlackListTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_container, "method 'onClick'");
    userInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_container, "method 'onClick'");
    blackListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUserDetailActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mPortraitView = null;
    target.mTypeIconView = null;
    target.mNameView = null;
    target.mSwitchNotDisturb = null;
    target.mClearHistoryView = null;
    target.mBlackListTextView = null;

    // Removing the listeners drops their references to the activity held inside the anonymous
    // click handlers.
    clearHistoryClickView.setOnClickListener(null);
    clearHistoryClickView = null;
    userInfoClickView.setOnClickListener(null);
    userInfoClickView = null;
    blackListClickView.setOnClickListener(null);
    blackListClickView = null;
  }
}
