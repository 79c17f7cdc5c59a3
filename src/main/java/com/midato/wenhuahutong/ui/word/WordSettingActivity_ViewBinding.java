/*
 * Wires WordSettingActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's fields and gives the four clickable views listeners that all forward to the
 * activity's onClick. It keeps its own references to those four views so unbind can remove their
 * listeners after nulling the activity's fields; unbind may run only once.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WordSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private WordSettingActivity target;

  private View syncContainerView;

  private View cityContainerView;

  private View settingContainerView;

  private View finishBtnView;

  public WordSettingActivity_ViewBinding(final WordSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds ButterKnife's error message when the id is missing from
    // the layout or the view has the wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.word_setting_name_et, "field 'mNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.word_setting_sync_container, "field 'mSyncContainer' and method 'onClick'");
    target.mSyncContainer = view;
    syncContainerView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap on a row runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.word_setting_checkbox, "field 'mCheckBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.word_setting_city_container, "field 'mCityContainer' and method 'onClick'");
    target.mCityContainer = view;
    cityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.word_setting_city_tv, "field 'mCityTv'", TextView.class);
    // The background container and finish button have listeners but no activity field, so unbind
    // only clears their listeners.
    view = Utils.findRequiredView(source, R.id.word_setting_container, "method 'onClick'");
    settingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.word_setting_finish_btn, "method 'onClick'");
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WordSettingActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mNameEt = null;
    target.mSyncContainer = null;
    target.mCheckBox = null;
    target.mCityContainer = null;
    target.mCityTv = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners, and through them
    // the activity.
    syncContainerView.setOnClickListener(null);
    syncContainerView = null;
    cityContainerView.setOnClickListener(null);
    cityContainerView = null;
    settingContainerView.setOnClickListener(null);
    settingContainerView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
