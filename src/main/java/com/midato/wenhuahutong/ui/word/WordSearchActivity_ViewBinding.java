/*
 * Attaches WordSearchActivity's view fields and click handling to views found by id under a source
 * view. The clear button and the search button both forward clicks to the activity's onClick,
 * which tells them apart by view id. unbind nulls the fields and detaches both listeners, and a
 * second call throws.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.R;

public class WordSearchActivity_ViewBinding implements Unbinder {
  private WordSearchActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewSearchClear;

  private View viewSearchBtn;

  public WordSearchActivity_ViewBinding(final WordSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.tool_bar_search_et, "field 'mSearchEt'", EditText.class);
    // This view fills the mClearBtn field and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.tool_bar_search_clear, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = view;
    viewSearchClear = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so fast repeated
    // taps do not each start a search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The search button has no field on the activity; only the click handler is attached.
    view = Utils.findRequiredView(source, R.id.tool_bar_search_btn, "method 'onClick'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are detached before the references are dropped, so a later click cannot reach the
    // unbound activity.
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
  }
}
