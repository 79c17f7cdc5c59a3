/*
 * Attaches WordRankActivity's view fields to views found by id under a source view, and detaches
 * them on unbind. The constructor fills four fields checked against their declared widget types,
 * plus one plain View, and unbind nulls them all.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WordRankActivity_ViewBinding implements Unbinder {
  private WordRankActivity target;

  public WordRankActivity_ViewBinding(WordRankActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.word_rank_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.word_rank_vp, "field 'mViewPager'", ViewPager.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.word_rank_top_container, "field 'mTopContainer'", LinearLayout.class);
    // This container is looked up without a type check, so any view class with this id is
    // accepted.
    target.mRedContainer = Utils.findRequiredView(source, R.id.word_rank_red_container, "field 'mRedContainer'");
  }

  @Override
  public void unbind() {
    WordRankActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mTopContainer = null;
    target.mRedContainer = null;
  }
}
