/*
 * Binds the seven views of the works detail screen from a root view into fields of the activity,
 * and clears them again. The constructor looks up each view by id and casts it to its field's
 * type. unbind drops the activity reference first and then nulls every field, so the binding can
 * be used only once.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
  private WorksDetailActivity target;

  public WorksDetailActivity_ViewBinding(WorksDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a null field, and the quoted text names that field in the failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarView'", CommonBottomHandleBarView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mSaleSceneTv = Utils.findRequiredViewAsType(source, R.id.header_works_detail_sale_scene_tv, "field 'mSaleSceneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksDetailActivity target = this.target;
    // Holding the target in a local and nulling the field before clearing the views means a second
    // unbind finds null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mBottomBarView = null;
    target.mImgView = null;
    target.mSaleSceneTv = null;
  }
}
