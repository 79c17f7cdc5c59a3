/*
 * ButterKnife binder for GuideFragment. The constructor looks up the pager by id and casts it into
 * the fragment's field, and fails if the view is missing. unbind clears that field and throws if
 * it is called a second time.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.HackyViewPager;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_pager_vp, "field 'mViewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
