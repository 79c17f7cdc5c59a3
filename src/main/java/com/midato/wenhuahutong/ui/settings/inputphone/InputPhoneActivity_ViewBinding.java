/*
 * Wires the layout's views into InputPhoneActivity's fields and sends clicks on the Next button to
 * its onClick through ButterKnife's debouncing listener, which ignores rapid repeat taps. unbind
 * clears those fields and the click listener, and it can run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.midato.wenhuahutong.ui.settings.inputphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View actionNextView;

  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mPhoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumEditText'", EditText.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'mTipsView'", TextView.class);
    // Looked up once as a plain View so the same instance fills mBtnNext and receives the click
    // listener; the description names both uses in any lookup failure.
    view = Utils.findRequiredView(source, R.id.action_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.action_next, "field 'mBtnNext'", Button.class);
    actionNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails on the check above instead of nulling
    // fields twice.
    this.target = null;

    target.mToolBarTitle = null;
    target.mPhoneNumEditText = null;
    target.mTipsView = null;
    target.mBtnNext = null;

    actionNextView.setOnClickListener(null);
    actionNextView = null;
  }
}
