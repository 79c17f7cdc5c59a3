/*
 * Connects PaySuccessFragment's title, description and confirm click to views under the given
 * root, and reverses the wiring in unbind.
 */
package com.midato.wenhuahutong.ui.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PaySuccessFragment_ViewBinding implements Unbinder {
  private PaySuccessFragment target;

  private View confirmBtnView;

  public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescView'", TextView.class);
    // The click binding is named after method onClick, and that name appears in the error message
    // if confirm_btn is missing.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    // Clicks pass through a debouncing listener that ignores quick repeats, then go to the
    // fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescView = null;

    // Clearing the listener releases the anonymous class's hold on the fragment.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
