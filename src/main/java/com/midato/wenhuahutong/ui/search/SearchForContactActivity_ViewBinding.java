/*
 * Binds SearchForContactActivity's search field, clear button and result list from a source view,
 * and routes clicks on the clear and search buttons to the activity's onClick through debouncing
 * listeners. It keeps both clicked views so unbind() can detach their listeners, then nulls the
 * activity's fields.
 */
package com.midato.wenhuahutong.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SearchForContactActivity_ViewBinding implements Unbinder {
  private SearchForContactActivity target;

  /**
   * Held only so unbind() can remove this view's click listener.
   */
  private View clearBtnView;

  private View searchBtnView;

  public SearchForContactActivity_ViewBinding(final SearchForContactActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.tool_bar_search_et, "field 'mSearchEt'", EditText.class);
    // A single lookup fills both the mClearBtn field and the click source, since the clear view is
    // both.
    view = Utils.findRequiredView(source, R.id.tool_bar_search_clear, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = view;
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The search button is not a field of the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.tool_bar_search_btn, "method 'onClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchForContactActivity target = this.target;
    // A second unbind() throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mRecyclerView = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
