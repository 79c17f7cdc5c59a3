/*
 * Wires the views of the MineFragment layout into the fragment with ButterKnife, and later undoes
 * that wiring. The constructor first lets BaseMainFragment_ViewBinding bind the shared views. It
 * then looks up each view by id in source, stores the ones the fragment reads in its fields, and
 * attaches a debouncing click listener to fifteen views that all forward to the single
 * target.onClick(View). unbind must be called at most once, after the constructor: it clears the
 * fragment fields, detaches every listener and then hands over to the superclass.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMainFragment_ViewBinding;
import com.midato.wenhuahutong.custom.CommonNotLoginView;

public class MineFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  /**
   * The bound fragment; it becomes null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored in the
   * fragment as mHeaderContainerV.
   */
  private View headerContainerView;

  private View studentPanelView;

  private View applyTeacherView;

  /**
   * Menu scan, notification, QR code, setting and the rows declared below exist here only for
   * their click listeners. The fragment gets no field for them, so these references are the only
   * way unbind can reach them.
   */
  private View menuScanView;

  private View menuNotificationView;

  private View myQrCodeView;

  private View settingView;

  private View teacherOrStudentNumberView;

  private View followNumberView;

  private View fansNumberView;

  private View memberStateView;

  private View walletView;

  private View dealManagerView;

  private View favorView;

  private View inviteFriendView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // The base binding runs first, so the shared fields it sets are in place before this class
    // adds the fragment-specific ones.
    super(target, source);

    this.target = target;

    // Untyped lookup, so the toolbar is stored as a plain View. If the id is absent from source,
    // ButterKnife throws, and the description string names the field in the message.
    target.mCustomToolbar = Utils.findRequiredView(source, R.id.custom_tool_bar, "field 'mCustomToolbar'");
    View view;
    view = Utils.findRequiredView(source, R.id.mine_header_container, "field 'mHeaderContainerV' and method 'onClick'");
    target.mHeaderContainerV = view;
    headerContainerView = view;
    // Every listener below calls the same target.onClick(v) with the clicked view, so the fragment
    // must tell the fifteen sources apart by v.getId(). The debouncing wrapper drops rapid repeat
    // taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Typed lookups cast to the given class, so a view of another type under that id fails at bind
    // time rather than later in the fragment.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mNameView'", TextView.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortrait'", ImageView.class);
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIcon'", ImageView.class);
    target.mTeacherOrStudentTv = Utils.findRequiredViewAsType(source, R.id.teacher_or_student_view, "field 'mTeacherOrStudentTv'", TextView.class);
    target.mTeacherOrStudentCntTv = Utils.findRequiredViewAsType(source, R.id.mine_teacher_or_student_count, "field 'mTeacherOrStudentCntTv'", TextView.class);
    target.mFollowCntTv = Utils.findRequiredViewAsType(source, R.id.mine_follow_count, "field 'mFollowCntTv'", TextView.class);
    target.mFansCntTv = Utils.findRequiredViewAsType(source, R.id.mine_fans_count, "field 'mFansCntTv'", TextView.class);
    target.mNewFansTagView = Utils.findRequiredViewAsType(source, R.id.new_fans_tag, "field 'mNewFansTagView'", ImageView.class);
    // Same pattern as the header: the view is both a fragment field and a click source, so it is
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.mine_student_panel, "field 'mIAmStudentView' and method 'onClick'");
    target.mIAmStudentView = view;
    studentPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_apply_teacher, "field 'mApplyTeacherView' and method 'onClick'");
    target.mApplyTeacherView = view;
    applyTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNotLoginView = Utils.findRequiredViewAsType(source, R.id.not_login_v, "field 'mNotLoginView'", CommonNotLoginView.class);
    // From here on the lookups carry only "method 'onClick'", because these views are bound for
    // clicks and never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.menu_scan, "method 'onClick'");
    menuScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notification, "method 'onClick'");
    menuNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_qr_code, "method 'onClick'");
    myQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_or_student_number_view, "method 'onClick'");
    teacherOrStudentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_number_view, "method 'onClick'");
    followNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_number_view, "method 'onClick'");
    fansNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_member_state, "method 'onClick'");
    memberStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'onClick'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_deal_manager, "method 'onClick'");
    dealManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_favor, "method 'onClick'");
    favorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_invite_friend, "method 'onClick'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching views already released.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared so the fragment does not keep the old view hierarchy reachable
    // after unbinding.
    target.mCustomToolbar = null;
    target.mHeaderContainerV = null;
    target.mNameView = null;
    target.mPortrait = null;
    target.mTypeIcon = null;
    target.mTeacherOrStudentTv = null;
    target.mTeacherOrStudentCntTv = null;
    target.mFollowCntTv = null;
    target.mFansCntTv = null;
    target.mNewFansTagView = null;
    target.mIAmStudentView = null;
    target.mApplyTeacherView = null;
    target.mNotLoginView = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // holds the fragment and would otherwise keep it reachable through the view.
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
    studentPanelView.setOnClickListener(null);
    studentPanelView = null;
    applyTeacherView.setOnClickListener(null);
    applyTeacherView = null;
    menuScanView.setOnClickListener(null);
    menuScanView = null;
    menuNotificationView.setOnClickListener(null);
    menuNotificationView = null;
    myQrCodeView.setOnClickListener(null);
    myQrCodeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    teacherOrStudentNumberView.setOnClickListener(null);
    teacherOrStudentNumberView = null;
    followNumberView.setOnClickListener(null);
    followNumberView = null;
    fansNumberView.setOnClickListener(null);
    fansNumberView = null;
    memberStateView.setOnClickListener(null);
    memberStateView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    dealManagerView.setOnClickListener(null);
    dealManagerView = null;
    favorView.setOnClickListener(null);
    favorView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;

    // The superclass clears its own bindings last, mirroring the constructor, where it bound
    // first.
    super.unbind();
  }
}
