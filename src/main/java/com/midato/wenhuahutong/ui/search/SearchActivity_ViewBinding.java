/*
 * Connects SearchActivity's bound fields and its click handler to the layout. The constructor
 * looks up each required view by id and assigns the four fields. It sends clicks from the clear,
 * search, poetry, word and dictionary views to target.onClick, which switches on the view id to
 * pick the action. The views that get a listener are also kept in private fields so that unbind
 * can detach them.
 */
package com.midato.wenhuahutong.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewClearBtn;

  private View viewSearchBtn;

  private View viewPoetrySearch;

  private View viewWordSearch;

  private View viewDicSearch;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.tool_bar_search_et, "field 'mSearchEt'", EditText.class);
    // The clear button is both a field and a click source, so the same view is stored on the
    // target and in viewClearBtn.
    view = Utils.findRequiredView(source, R.id.tool_bar_search_clear, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = view;
    viewClearBtn = view;
    // Each click goes through a DebouncingOnClickListener that forwards to the one onClick handler
    // on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", LinearLayout.class);
    target.mOtherSearchContainer = Utils.findRequiredView(source, R.id.search_other_search_container, "field 'mOtherSearchContainer'");
    view = Utils.findRequiredView(source, R.id.tool_bar_search_btn, "method 'onClick'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_poetry_search, "method 'onClick'");
    viewPoetrySearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_word_search, "method 'onClick'");
    viewWordSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_dic_search, "method 'onClick'");
    viewDicSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mSearchContainer = null;
    target.mOtherSearchContainer = null;

    // Removing the listeners drops the references that the views hold back to the target.
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewPoetrySearch.setOnClickListener(null);
    viewPoetrySearch = null;
    viewWordSearch.setOnClickListener(null);
    viewWordSearch = null;
    viewDicSearch.setOnClickListener(null);
    viewDicSearch = null;
  }
}
