/*
 * ButterKnife view binding for FollowOrFansActivity. The constructor fills the title, list and
 * refresh-layout fields from the source view. unbind clears them again. Each lookup is required,
 * so a layout missing any of the three ids fails at bind time.
 */
package com.midato.wenhuahutong.ui.mine.followfans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class FollowOrFansActivity_ViewBinding implements Unbinder {
  private FollowOrFansActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view has the wrong type. The quoted
   * field name is used in that error message.
   */
  public FollowOrFansActivity_ViewBinding(FollowOrFansActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowOrFansActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
