/*
 * Connects ReportActivity to its inflated layout: the constructor looks up each required view by
 * id, stores it into the activity's field, and gives the five reason rows click listeners that
 * forward to the activity's onClick. unbind reverses this, clearing the activity's fields and the
 * row listeners, and may run only once per instance. The field or method names passed to the
 * lookups appear in the exception raised when a view is missing or has the wrong type.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks that the bindings were already released.
   */
  private ReportActivity target;

  /**
   * Row views are kept only so unbind can remove their click listeners.
   */
  private View reason0View;

  private View reason1View;

  private View reason2View;

  private View reason3View;

  private View reason4View;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // after binding succeeds none of these fields is null.
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReason0Tv = Utils.findRequiredViewAsType(source, R.id.reason0_tv, "field 'mReason0Tv'", TextView.class);
    target.mReason1Tv = Utils.findRequiredViewAsType(source, R.id.reason1_tv, "field 'mReason1Tv'", TextView.class);
    target.mReason2Tv = Utils.findRequiredViewAsType(source, R.id.reason2_tv, "field 'mReason2Tv'", TextView.class);
    target.mReason3Tv = Utils.findRequiredViewAsType(source, R.id.reason3_tv, "field 'mReason3Tv'", TextView.class);
    target.mReason4Tv = Utils.findRequiredViewAsType(source, R.id.reason4_tv, "field 'mReason4Tv'", TextView.class);
    target.mReason0Btn = Utils.findRequiredViewAsType(source, R.id.reason0_radio_btn, "field 'mReason0Btn'", RadioButton.class);
    target.mReason1Btn = Utils.findRequiredViewAsType(source, R.id.reason1_radio_btn, "field 'mReason1Btn'", RadioButton.class);
    target.mReason2Btn = Utils.findRequiredViewAsType(source, R.id.reason2_radio_btn, "field 'mReason2Btn'", RadioButton.class);
    target.mReason3Btn = Utils.findRequiredViewAsType(source, R.id.reason3_radio_btn, "field 'mReason3Btn'", RadioButton.class);
    target.mReason4Btn = Utils.findRequiredViewAsType(source, R.id.reason4_radio_btn, "field 'mReason4Btn'", RadioButton.class);
    target.mDetailReasonEditText = Utils.findRequiredViewAsType(source, R.id.detail_reason_et, "field 'mDetailReasonEditText'", EditText.class);
    // The message names the method that needs this view and is used in the error when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.reason0_view, "method 'onClick'");
    reason0View = view;
    // The debouncing listener ignores rapid repeat clicks, then hands the clicked view to onClick,
    // which picks the radio button by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason1_view, "method 'onClick'");
    reason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason2_view, "method 'onClick'");
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason3_view, "method 'onClick'");
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason4_view, "method 'onClick'");
    reason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolBarTitle = null;
    target.mToolbar = null;
    target.mReason0Tv = null;
    target.mReason1Tv = null;
    target.mReason2Tv = null;
    target.mReason3Tv = null;
    target.mReason4Tv = null;
    target.mReason0Btn = null;
    target.mReason1Btn = null;
    target.mReason2Btn = null;
    target.mReason3Btn = null;
    target.mReason4Btn = null;
    target.mDetailReasonEditText = null;

    // Listeners are removed before the row references are dropped, since each listener holds the
    // activity as target.
    reason0View.setOnClickListener(null);
    reason0View = null;
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    reason4View.setOnClickListener(null);
    reason4View = null;
  }
}
