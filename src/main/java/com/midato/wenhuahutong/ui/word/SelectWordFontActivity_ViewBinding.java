/*
 * Binds a SelectWordFontActivity's toolbar title and recycler view to views found in a given
 * source view, and unbind clears both fields again. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SelectWordFontActivity_ViewBinding implements Unbinder {
  private SelectWordFontActivity target;

  public SelectWordFontActivity_ViewBinding(SelectWordFontActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectWordFontActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
  }
}
