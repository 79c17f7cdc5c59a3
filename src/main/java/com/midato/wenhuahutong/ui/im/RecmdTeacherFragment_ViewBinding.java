/*
 * ButterKnife view binding for RecmdTeacherFragment. It assigns the required teacher RecyclerView
 * from source to the fragment's field, and unbind nulls that field and drops the target.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class RecmdTeacherFragment_ViewBinding implements Unbinder {
  private RecmdTeacherFragment target;

  public RecmdTeacherFragment_ViewBinding(RecmdTeacherFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecmdTeacherFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
