/*
 * Binds GoodsDetailActivity's annotated views and click handlers to a source view. Each lookup
 * through Utils fails with the quoted field or method description when the id is absent. Seven
 * fields are assigned, and six clickable views get debounced listeners that all forward to
 * target.onClick. unbind nulls those fields, detaches the listeners and refuses a second call.
 */
package com.midato.wenhuahutong.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewBackBtn;

  private View viewMoreBtn;

  private View viewCartBtn;

  private View viewAddToCart;

  private View viewBuyNow;

  private View viewContact;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    viewBackBtn = view;
    // The debouncing listener lets through only one click until the next main-thread frame, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'mMoreBtn' and method 'onClick'");
    target.mMoreBtn = Utils.castView(view, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    viewMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_btn, "field 'mCartBtn' and method 'onClick'");
    target.mCartBtn = Utils.castView(view, R.id.cart_btn, "field 'mCartBtn'", ImageView.class);
    viewCartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "field 'mAddToCartTv' and method 'onClick'");
    target.mAddToCartTv = Utils.castView(view, R.id.btn_add_to_cart, "field 'mAddToCartTv'", TextView.class);
    viewAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'mBuyTv' and method 'onClick'");
    target.mBuyTv = Utils.castView(view, R.id.btn_buy_now, "field 'mBuyTv'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    // The contact button has a click binding but no field, so its view is kept only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_contact, "method 'onClick'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mMoreBtn = null;
    target.mCartBtn = null;
    target.mAddToCartTv = null;
    target.mBuyTv = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners stops the views from holding the activity through target.onClick.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewCartBtn.setOnClickListener(null);
    viewCartBtn = null;
    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
  }
}
