/*
 * Looks up the toolbar title TextView in a source view and stores it in a WordClassifyActivity;
 * unbind nulls that field and drops the target.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WordClassifyActivity_ViewBinding implements Unbinder {
  private WordClassifyActivity target;

  public WordClassifyActivity_ViewBinding(WordClassifyActivity target, View source) {
    this.target = target;

    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WordClassifyActivity target = this.target;
    // Calling unbind twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTv = null;
  }
}
