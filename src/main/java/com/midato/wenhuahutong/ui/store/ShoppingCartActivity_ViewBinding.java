/*
 * Connects ShoppingCartActivity's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each required id in source, assigns the result to the target's
 * field, and attaches debounced click listeners to the select-all container, the delete button and
 * the settle button, all routing to target.onClick. unbind clears those fields, detaches the three
 * listeners, and may run only once.
 */
package com.midato.wenhuahutong.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ShoppingCartActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2;
    private View view3;
    private View view4;

    public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view has the wrong type, naming the field
        // in the message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
        // The same view becomes both the mSelectAllContainer field and the click source.
        view = Utils.findRequiredView(source, R.id.select_all_container, "field 'mSelectAllContainer' and method 'onClick'");
        target.mSelectAllContainer = view;
        view2 = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSelectAllImageView = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'mSelectAllImageView'", ImageView.class);
        target.mDeleteContainer = Utils.findRequiredView(source, R.id.delete_container, "field 'mDeleteContainer'");
        target.mSelectedNumView = Utils.findRequiredViewAsType(source, R.id.select_already_number, "field 'mSelectedNumView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
        // castView checks that the found view is a TextView before it is assigned.
        target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDealContainer = Utils.findRequiredView(source, R.id.deal_container, "field 'mDealContainer'");
        target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settle_cart_btn, "field 'mSettleCartBtn' and method 'onClick'");
        target.mSettleCartBtn = Utils.castView(view, R.id.settle_cart_btn, "field 'mSettleCartBtn'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A second call to unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mSelectAllContainer = null;
        target.mSelectAllImageView = null;
        target.mDeleteContainer = null;
        target.mSelectedNumView = null;
        target.mDeleteBtn = null;
        target.mDealContainer = null;
        target.mTotalPriceView = null;
        target.mSettleCartBtn = null;

        // Detaching the listeners stops the views from keeping a path to the activity through
        // target.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
