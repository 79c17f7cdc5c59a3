/*
 * ViewBinding for tool_bar_with_search: bind looks up the search button, clear icon and edit text
 * under a Toolbar root, in that order, and returns a binding only when all three are found.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

/**
 * Binds the included tool_bar_with_search: the search box, its clear icon and the search button.
 */
public final class ToolBarWithSearchBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView toolBarSearchBtn;

  @NonNull
  public final ImageView toolBarSearchClear;

  @NonNull
  public final EditText toolBarSearchEt;

  private ToolBarWithSearchBinding(@NonNull Toolbar rootView, @NonNull TextView toolBarSearchBtn,
      @NonNull ImageView toolBarSearchClear, @NonNull EditText toolBarSearchEt) {
    this.rootView = rootView;
    this.toolBarSearchBtn = toolBarSearchBtn;
    this.toolBarSearchClear = toolBarSearchClear;
    this.toolBarSearchEt = toolBarSearchEt;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarWithSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to the view that was
    // missing, so only the first missing view is reported.
    missingId: {
      id = R.id.tool_bar_search_btn;
      TextView toolBarSearchBtn = rootView.findViewById(id);
      if (toolBarSearchBtn == null) {
        break missingId;
      }

      id = R.id.tool_bar_search_clear;
      ImageView toolBarSearchClear = rootView.findViewById(id);
      if (toolBarSearchClear == null) {
        break missingId;
      }

      id = R.id.tool_bar_search_et;
      EditText toolBarSearchEt = rootView.findViewById(id);
      if (toolBarSearchEt == null) {
        break missingId;
      }

      return new ToolBarWithSearchBinding((Toolbar) rootView, toolBarSearchBtn, toolBarSearchClear,
          toolBarSearchEt);
    }
    // Reached only through a break; the message names the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
