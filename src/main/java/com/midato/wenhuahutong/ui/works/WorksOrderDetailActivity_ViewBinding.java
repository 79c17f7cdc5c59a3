/*
 * Wires WorksOrderDetailActivity's annotated fields and its onClick method to views found under a
 * given root view, and undoes that wiring on unbind. The constructor looks up each id as a
 * required view and stores it in the activity field, casting it where the field declares a type.
 * The five clickable views are also kept in this object's own fields so unbind can detach their
 * listeners. Every listener forwards to target.onClick, which switches on the view id. unbind may
 * run only once: it clears target first, so a second call throws.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class WorksOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; it becomes null after unbind, which is how a repeated unbind
     * is detected.
     */
    private WorksOrderDetailActivity target;

    /**
     * References to the five views given click listeners, held only so unbind can remove those
     * listeners.
     */
    private View viewQueryDelivery;
    private View viewSureToReceive;
    private View viewPayBtn;
    private View viewContactContainer;
    private View viewInnerInfoContainer;

    /**
     * Every lookup is required: a missing id fails here with a message naming the field or method,
     * rather than leaving a null field to fail later.
     */
    public WorksOrderDetailActivity_ViewBinding(final WorksOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_state_tv, "field 'mStateTv'", TextView.class);
        target.mNoTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_no_tv, "field 'mNoTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_time_tv, "field 'mTimeTv'", TextView.class);
        target.mInfoContainer = Utils.findRequiredView(source, R.id.works_order_detail_info_container, "field 'mInfoContainer'");
        target.mContactTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_contact_tv, "field 'mContactTv'", TextView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_title_tv, "field 'mTitleTv'", TextView.class);
        target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_author_tv, "field 'mAuthorTv'", TextView.class);
        target.mWorksPriceTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_price_tv, "field 'mWorksPriceTv'", TextView.class);
        target.mInfoBottomContainer = Utils.findRequiredView(source, R.id.works_order_detail_info_bottom_container, "field 'mInfoBottomContainer'");
        // A view that is both a field and a click target is found once, then cast to Button for
        // the field and given the listener.
        view = Utils.findRequiredView(source, R.id.works_order_detail_info_query_delivery_btn, "field 'mQueryExpressBtn' and method 'onClick'");
        target.mQueryExpressBtn = Utils.castView(view, R.id.works_order_detail_info_query_delivery_btn, "field 'mQueryExpressBtn'", Button.class);
        viewQueryDelivery = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap does not
        // run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.works_order_detail_info_sure_to_receive_btn, "field 'mReceiveBtn' and method 'onClick'");
        target.mReceiveBtn = Utils.castView(view, R.id.works_order_detail_info_sure_to_receive_btn, "field 'mReceiveBtn'", Button.class);
        viewSureToReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mAddressContainer = Utils.findRequiredView(source, R.id.works_order_detail_address_container, "field 'mAddressContainer'");
        target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_consignee_tv, "field 'mConsigneeTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mDetailAddressTv = Utils.findRequiredViewAsType(source, R.id.works_order_detail_address_detail_tv, "field 'mDetailAddressTv'", TextView.class);
        target.mPayContainer = Utils.findRequiredView(source, R.id.works_order_detail_price_container, "field 'mPayContainer'");
        target.mPriceTagTv = Utils.findRequiredViewAsType(source, R.id.price_tag_tv, "field 'mPriceTagTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mPriceTv'", TextView.class);
        target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.goods_freight, "field 'mFreightTv'", TextView.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceTv'", TextView.class);
        target.mPayChannelContainer = Utils.findRequiredView(source, R.id.pay_channel_container, "field 'mPayChannelContainer'");
        target.mPayChannelTv = Utils.findRequiredViewAsType(source, R.id.pay_channel, "field 'mPayChannelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
        viewPayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        // The contact and inner info containers are click targets only, so no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.works_order_detail_contact_container, "method 'onClick'");
        viewContactContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.works_order_detail_inner_info_container, "method 'onClick'");
        viewInnerInfoContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulls every bound field and removes every listener the constructor set. The copy into a
        // local lets target be cleared first and still be used for the field resets.
        WorksOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateTv = null;
        target.mNoTv = null;
        target.mTimeTv = null;
        target.mInfoContainer = null;
        target.mContactTv = null;
        target.mCoverIv = null;
        target.mTitleTv = null;
        target.mAuthorTv = null;
        target.mWorksPriceTv = null;
        target.mInfoBottomContainer = null;
        target.mQueryExpressBtn = null;
        target.mReceiveBtn = null;
        target.mAddressContainer = null;
        target.mConsigneeTv = null;
        target.mPhoneTv = null;
        target.mDetailAddressTv = null;
        target.mPayContainer = null;
        target.mPriceTagTv = null;
        target.mPriceTv = null;
        target.mFreightTv = null;
        target.mTotalPriceTv = null;
        target.mPayChannelContainer = null;
        target.mPayChannelTv = null;
        target.mPayBtn = null;
        target.mToolbarTitle = null;

        // Listeners are removed through the saved references, because the two containers have no
        // activity field and the button fields were just cleared.
        viewQueryDelivery.setOnClickListener(null);
        viewQueryDelivery = null;
        viewSureToReceive.setOnClickListener(null);
        viewSureToReceive = null;
        viewPayBtn.setOnClickListener(null);
        viewPayBtn = null;
        viewContactContainer.setOnClickListener(null);
        viewContactContainer = null;
        viewInnerInfoContainer.setOnClickListener(null);
        viewInnerInfoContainer = null;
    }
}
