/*
 * Assigns BaseSearchFragment's recyclerView from the layout when binding, and clears it again on
 * unbind, which may run only once per binding.
 */
package com.midato.wenhuahutong.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  private BaseSearchFragment target;

  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    this.target = target;

    // Optional binding: recyclerView stays null when the layout has no recycler_view.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind throw instead of touching the fragment again.
    this.target = null;

    target.recyclerView = null;
  }
}
