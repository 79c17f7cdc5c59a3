/*
 * Connects ModifyPswActivity's six annotated view fields to its layout. Clicks on the confirm
 * button and on the display_view area both go to the activity's single onClick, which tells them
 * apart by id. unbind clears the fields and both listeners and may run once only.
 */
package com.midato.wenhuahutong.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class ModifyPswActivity_ViewBinding implements Unbinder {
  private ModifyPswActivity target;

  /**
   * Both references are kept only so that unbind can remove the click listeners. display_view has
   * no matching field in the activity, so this is its only reference.
   */
  private View actionConfirmView;

  private View displayView;

  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mOldPswEditText = Utils.findRequiredViewAsType(source, R.id.old_psw, "field 'mOldPswEditText'", EditText.class);
    target.mNewPswEditText = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'mNewPswEditText'", EditText.class);
    target.mDisplayPswCheckBox = Utils.findRequiredViewAsType(source, R.id.display_psw_checkbox, "field 'mDisplayPswCheckBox'", ImageView.class);
    target.mDisplayPswTextView = Utils.findRequiredViewAsType(source, R.id.display_psw_text, "field 'mDisplayPswTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.action_confirm, "field 'mBtnConfirm'", Button.class);
    actionConfirmView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on confirm is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This lookup only attaches the click handler, so display_view can be a View of any type.
    view = Utils.findRequiredView(source, R.id.display_view, "method 'onClick'");
    displayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mOldPswEditText = null;
    target.mNewPswEditText = null;
    target.mDisplayPswCheckBox = null;
    target.mDisplayPswTextView = null;
    target.mBtnConfirm = null;

    // The listeners are removed through the saved view references, because mBtnConfirm has already
    // been set to null above.
    actionConfirmView.setOnClickListener(null);
    actionConfirmView = null;
    displayView.setOnClickListener(null);
    displayView = null;
  }
}
