/*
 * ViewBinding for tool_bar: bind finds the title TextView under a Toolbar root and throws
 * NullPointerException naming the id when it is missing.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

/**
 * Binds the included tool_bar: a Toolbar root holding the title text.
 */
public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView toolBarTitle;

  private ToolBarBinding(@NonNull Toolbar rootView, @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    int id = R.id.tool_bar_title;
    TextView toolBarTitle = rootView.findViewById(id);
    if (toolBarTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a Toolbar fails this cast with ClassCastException.
    return new ToolBarBinding((Toolbar) rootView, toolBarTitle);
  }
}
