/*
 * Wires MsgNotificationFragment's views. Each badge TextView is looked up and assigned, and each
 * clickable row gets a debouncing listener that forwards to the fragment's onClick. The clickable
 * views are also kept in fields here, so unbind can remove their listeners after it clears the
 * fragment's fields. The constructor needs a layout that holds every id, because every lookup is
 * required.
 */
package com.midato.wenhuahutong.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

/**
 * @see MsgNotificationFragment
 */
public class MsgNotificationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value afterwards marks the binding as used up.
     */
    private MsgNotificationFragment target;

    /**
     * Kept only so that unbind can detach the listeners from these views.
     */
    private View viewApplyContainer;
    private View viewSystem;
    private View viewAuction;
    private View viewTeacher;
    private View viewComment;
    private View viewLike;
    private View viewUseGuide;

    public MsgNotificationFragment_ViewBinding(MsgNotificationFragment target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException, naming the field, when the id is missing
        // or the view has the wrong type.
        target.mSysMsgTagView = Utils.findRequiredViewAsType(source, R.id.system_tag_view, "field 'mSysMsgTagView'", TextView.class);
        target.mApplyMsgTagView = Utils.findRequiredViewAsType(source, R.id.request_tag_view, "field 'mApplyMsgTagView'", TextView.class);
        target.mTeacherMsgTagView = Utils.findRequiredViewAsType(source, R.id.active_tag_view, "field 'mTeacherMsgTagView'", TextView.class);
        target.mAuctionMsgTagView = Utils.findRequiredViewAsType(source, R.id.auction_tag_view, "field 'mAuctionMsgTagView'", TextView.class);
        target.mCommentMsgTagView = Utils.findRequiredViewAsType(source, R.id.comment_tag_view, "field 'mCommentMsgTagView'", TextView.class);
        target.mLikeMsgTagView = Utils.findRequiredViewAsType(source, R.id.like_tag_view, "field 'mLikeMsgTagView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.msg_home_apply_container, "field 'mApplyContainerView' and method 'onClick'");
        target.mApplyContainerView = view;
        viewApplyContainer = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.use_guide, "field 'mUseGuide' and method 'onClick'");
        // The use_guide view is both a bound field, cast to ImageView, and a click source.
        target.mUseGuide = Utils.castView(view, R.id.use_guide, "field 'mUseGuide'", ImageView.class);
        viewUseGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These rows only take clicks and get no field in the fragment.
        view = Utils.findRequiredView(source, R.id.msg_home_system, "method 'onClick'");
        viewSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_home_teacher, "method 'onClick'");
        viewTeacher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_home_auction, "method 'onClick'");
        viewAuction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_home_comment, "method 'onClick'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_home_like, "method 'onClick'");
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MsgNotificationFragment target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSysMsgTagView = null;
        target.mApplyMsgTagView = null;
        target.mTeacherMsgTagView = null;
        target.mAuctionMsgTagView = null;
        target.mCommentMsgTagView = null;
        target.mLikeMsgTagView = null;
        target.mApplyContainerView = null;
        target.mUseGuide = null;

        // The listeners are set to null so the views no longer reach the fragment through the
        // forwarding listeners.
        viewApplyContainer.setOnClickListener(null);
        viewApplyContainer = null;
        viewUseGuide.setOnClickListener(null);
        viewUseGuide = null;
        viewSystem.setOnClickListener(null);
        viewSystem = null;
        viewTeacher.setOnClickListener(null);
        viewTeacher = null;
        viewAuction.setOnClickListener(null);
        viewAuction = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
    }
}
