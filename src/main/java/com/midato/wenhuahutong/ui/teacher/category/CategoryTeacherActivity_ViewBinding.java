/*
 * Assigns the activity's toolbar title, tab strip and pager fields from views looked up by id
 * under the given root, and clears them again on unbind. Each lookup is required, so a missing id
 * or a view of the wrong type fails at bind time and names the field.
 */
package com.midato.wenhuahutong.ui.teacher.category;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CategoryTeacherActivity_ViewBinding implements Unbinder {
  private CategoryTeacherActivity target;

  public CategoryTeacherActivity_ViewBinding(CategoryTeacherActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CategoryTeacherActivity target = this.target;
    // unbind may run only once. A second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
