/*
 * Binds the five views of the customise screen into PersonalCustomiseActivity and routes taps on
 * the submit button to its no-argument onClick. unbind reverses this once and throws if called
 * again.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PersonalCustomiseActivity_ViewBinding implements Unbinder {
  private PersonalCustomiseActivity target;

  private View submitView;

  public PersonalCustomiseActivity_ViewBinding(final PersonalCustomiseActivity target,
      View source) {
    this.target = target;

    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mRequireEditText = Utils.findRequiredViewAsType(source, R.id.requirement, "field 'mRequireEditText'", EditText.class);
    View view;
    // The submit view is fetched untyped and then cast to Button for the field. The same object is
    // kept in submitView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCustomiseActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mScrollView = null;
    target.mImageView = null;
    target.mRequireEditText = null;
    target.mSubmitBtn = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
