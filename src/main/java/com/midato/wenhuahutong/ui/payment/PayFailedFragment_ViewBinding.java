/*
 * Wires PayFailedFragment's title and description fields and its confirm-button click to views
 * found under the given root, and undoes that wiring on unbind.
 */
package com.midato.wenhuahutong.ui.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PayFailedFragment_ViewBinding implements Unbinder {
  private PayFailedFragment target;

  private View confirmBtnView;

  public PayFailedFragment_ViewBinding(final PayFailedFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayFailedFragment target = this.target;
    // A second unbind fails with an exception instead of silently clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescView = null;

    // Removing the listener drops the fragment reference that the anonymous listener class holds.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
