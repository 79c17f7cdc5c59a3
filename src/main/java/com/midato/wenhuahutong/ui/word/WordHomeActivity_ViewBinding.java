/*
 * Binds the toolbar title of a WordHomeActivity to the view with that id in a source view, failing
 * if it is missing or not a TextView.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WordHomeActivity_ViewBinding implements Unbinder {
  private WordHomeActivity target;

  public WordHomeActivity_ViewBinding(WordHomeActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
  }

  /**
   * Nulls the field; calling it again throws, since target is already cleared.
   */
  @Override
  public void unbind() {
    WordHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
  }
}
