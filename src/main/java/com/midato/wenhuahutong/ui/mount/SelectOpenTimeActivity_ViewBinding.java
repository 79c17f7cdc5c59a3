/*
 * Binds the views of SelectOpenTimeActivity: a toolbar title plus three pairs of a container and a
 * text label, for the day, the start time and the end time. unbind sets all seven fields to null
 * and throws if it runs twice.
 */
package com.midato.wenhuahutong.ui.mount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SelectOpenTimeActivity_ViewBinding implements Unbinder {
  private SelectOpenTimeActivity target;

  public SelectOpenTimeActivity_ViewBinding(SelectOpenTimeActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    // The containers are bound as plain View, while their labels must be TextViews. Each lookup
    // throws on a missing id.
    target.mDayContainer = Utils.findRequiredView(source, R.id.mount_select_open_time_day_container, "field 'mDayContainer'");
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.mount_select_open_time_day_tv, "field 'mDayTv'", TextView.class);
    target.mStartTimeContainer = Utils.findRequiredView(source, R.id.mount_select_open_time_start_time_container, "field 'mStartTimeContainer'");
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.mount_select_open_time_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeContainer = Utils.findRequiredView(source, R.id.mount_select_open_time_end_time_container, "field 'mEndTimeContainer'");
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.mount_select_open_time_end_time_tv, "field 'mEndTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectOpenTimeActivity target = this.target;
    // this.target is the guard: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mDayContainer = null;
    target.mDayTv = null;
    target.mStartTimeContainer = null;
    target.mStartTimeTv = null;
    target.mEndTimeContainer = null;
    target.mEndTimeTv = null;
  }
}
