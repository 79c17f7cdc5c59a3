/*
 * Assigns the fragment's RecyclerView and refresh-layout fields from required lookups by id under
 * the inflated view, failing at bind time with the field's name if one is missing or mistyped.
 * unbind nulls both fields and may run only once; a second call throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.teacher.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class CategoryTeacherFragment_ViewBinding implements Unbinder {
  private CategoryTeacherFragment target;

  public CategoryTeacherFragment_ViewBinding(CategoryTeacherFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryTeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
