/*
 * Binds the pre-order screen's views to its activity: the constructor looks up seven required
 * views in the source hierarchy and assigns them to the activity's fields. It then attaches click
 * listeners to the contact container, the info container and the buy button, and each listener
 * forwards to the activity's single onClick. These three views are also kept in fields so that
 * unbind can detach their listeners later. unbind clears the target reference first, so it works
 * once and throws IllegalStateException on a second call.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksPreOrderActivity_ViewBinding implements Unbinder {
  private WorksPreOrderActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View contactContainerView;

  private View infoContainerView;

  private View buyBtnView;

  public WorksPreOrderActivity_ViewBinding(final WorksPreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_title_tv, "field 'mTitleTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_author_tv, "field 'mAuthorTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_price_tv, "field 'mPriceTv'", TextView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_freight_tv, "field 'mFreightTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.works_pre_order_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    // All three clickable views call the same target.onClick, which receives the clicked view and
    // must tell the three apart by it.
    view = Utils.findRequiredView(source, R.id.works_pre_order_contact_container, "method 'onClick'");
    contactContainerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.works_pre_order_info_container, "method 'onClick'");
    infoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.works_pre_order_buy_btn, "method 'onClick'");
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorksPreOrderActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mAuthorTv = null;
    target.mPriceTv = null;
    target.mFreightTv = null;
    target.mTotalPriceTv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    contactContainerView.setOnClickListener(null);
    contactContainerView = null;
    infoContainerView.setOnClickListener(null);
    infoContainerView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
