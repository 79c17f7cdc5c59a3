package com.midato.wenhuahutong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included tool_bar_for_dark_theme. Its root Toolbar (id toolbar_layout in the layout,
 * replaced by the include's id) doubles as the toolbarLayout field.
 */
public final class ToolBarForDarkThemeBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarLayout;

  private ToolBarForDarkThemeBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarForDarkThemeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    Toolbar toolbarLayout = (Toolbar) rootView;
    return new ToolBarForDarkThemeBinding(toolbarLayout, toolbarLayout);
  }
}
