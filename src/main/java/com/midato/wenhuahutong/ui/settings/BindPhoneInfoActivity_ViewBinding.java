/*
 * Connects BindPhoneInfoActivity's annotated view fields to views in its layout and routes clicks
 * on the phone button to the activity's onClick, then undoes all of that in unbind. The
 * constructor needs a source view that contains every listed id, and unbind may run once only.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class BindPhoneInfoActivity_ViewBinding implements Unbinder {
  private BindPhoneInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's own button field has been
   * cleared.
   */
  private View actionBindPhoneView;

  public BindPhoneInfoActivity_ViewBinding(final BindPhoneInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBindStatusIcon = Utils.findRequiredViewAsType(source, R.id.bind_status_icon, "field 'mBindStatusIcon'", ImageView.class);
    target.mBindNumView = Utils.findRequiredViewAsType(source, R.id.bind_phone_number, "field 'mBindNumView'", TextView.class);
    // One lookup serves both the mChangePhoneBtn field and the click handler, and the description
    // string names both in the error ButterKnife raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.action_bind_phone, "field 'mChangePhoneBtn' and method 'onClick'");
    target.mChangePhoneBtn = Utils.castView(view, R.id.action_bind_phone, "field 'mChangePhoneBtn'", Button.class);
    actionBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneInfoActivity target = this.target;
    // A second unbind fails here, before it can dereference the view reference that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mBindStatusIcon = null;
    target.mBindNumView = null;
    target.mChangePhoneBtn = null;

    actionBindPhoneView.setOnClickListener(null);
    actionBindPhoneView = null;
  }
}
