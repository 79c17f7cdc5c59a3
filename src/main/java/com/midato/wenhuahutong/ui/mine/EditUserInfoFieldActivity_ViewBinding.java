/*
 * ButterKnife view binding for EditUserInfoFieldActivity. The constructor finds the toolbar title
 * and the input box in the source view, fails if either is missing or has the wrong type, and
 * assigns them to the activity's fields. unbind clears them again.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class EditUserInfoFieldActivity_ViewBinding implements Unbinder {
  private EditUserInfoFieldActivity target;

  public EditUserInfoFieldActivity_ViewBinding(EditUserInfoFieldActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mInputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mInputContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditUserInfoFieldActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mInputContent = null;
  }
}
