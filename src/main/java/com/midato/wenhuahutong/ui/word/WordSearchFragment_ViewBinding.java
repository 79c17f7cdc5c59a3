/*
 * Attaches WordSearchFragment's recycler view and swipe refresh layout to views found by id in the
 * fragment's inflated layout, checking each against its declared type. unbind nulls both fields
 * and throws if called again.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WordSearchFragment_ViewBinding implements Unbinder {
  private WordSearchFragment target;

  public WordSearchFragment_ViewBinding(WordSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WordSearchFragment target = this.target;
    // onDestroyView calls unbind once per view; a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
