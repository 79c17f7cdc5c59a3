/*
 * The "mine" tab shows the current user's profile summary and serves as the entry point to account
 * screens. initViews runs once per view creation: it decides whether the user is a teacher and
 * sets up the share, request and fans-cache helpers. onResume and onStartLoad call
 * refreshUserInfo, which reads everything from the shared UserManager, and onStopLoad asks for new
 * counts. The new-fans tag compares the current fans count with a last-read count stored per user
 * in UserCache. Opening the fans list marks the current count as read, and the host activity, if
 * it implements MineListener, is told whether there are new fans.
 */
package com.midato.wenhuahutong.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseMainFragment;
import com.midato.wenhuahutong.custom.CommonNotLoginView;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.auction.BindPhoneDialogFragment;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.UserCache;

public class MineFragment extends BaseMainFragment {

  @BindView(R.id.not_login_v)
  CommonNotLoginView mNotLoginView;
  @BindView(R.id.custom_tool_bar)
  View mCustomToolbar;
  @BindView(R.id.mine_header_container)
  View mHeaderContainerV;
  @BindView(R.id.type_icon)
  ImageView mTypeIcon;
  @BindView(R.id.portrait)
  ImageView mPortrait;
  @BindView(R.id.mine_name)
  TextView mNameView;
  @BindView(R.id.teacher_or_student_view)
  TextView mTeacherOrStudentTv;
  @BindView(R.id.mine_teacher_or_student_count)
  TextView mTeacherOrStudentCntTv;
  @BindView(R.id.mine_follow_count)
  TextView mFollowCntTv;
  @BindView(R.id.mine_fans_count)
  TextView mFansCntTv;
  @BindView(R.id.mine_student_panel)
  View mIAmStudentView;
  @BindView(R.id.mine_apply_teacher)
  View mApplyTeacherView;
  @BindView(R.id.new_fans_tag)
  ImageView mNewFansTagView;

  /**
   * Holds the binding made in onCreateView, which onDestroyView releases.
   */
  private Unbinder unbinder;

  /**
   * Set only when the attached context implements MineListener. Otherwise it stays null and
   * refreshUnreadTag updates only the tag view.
   */
  private MineListener tabListener;

  /**
   * Keyed by the user id read in initViews. It stores the fans count the user last saw.
   */
  private UserCache fansCounter;

  private ShareDialog shareDialog;

  private ShareHelper shareManager;

  private CommonRequestUtils requestUtils;

  private boolean isTeacher;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mine, container, false);
    // The views must be bound before initViews, which writes to them.
    unbinder = ButterKnife.bind(this, view);

    initViews();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof MineListener) {
      tabListener = (MineListener) context;
    }
  }


  private void initViews() {
    // Only the hint is set here. The visibility of this view depends on login state and is updated
    // in onResume.
    mNotLoginView.setHint("登录发现更多精彩");
    // A user type of 2 is a teacher. This is read only when the view is created, so a
    // type change shows up only after the view is rebuilt.
    isTeacher = App.getInstance().getDataManager().getUserType() == 2;
    shareManager = new ShareHelper(getActivity());
    requestUtils = new CommonRequestUtils(mContext);
    String userId = App.getInstance().getDataManager().getUserId();
    fansCounter = new UserCache(mContext, userId);
    // shareListener is a field initializer, so it is already set by the time onCreateView runs and
    // can be passed here.
    shareDialog = new ShareDialog(mContext, shareListener, 2);

    if (isTeacher) {
      // For teachers the label switches to students, and refreshUserInfo fills the count with the
      // student count instead of the teacher count.
      mTeacherOrStudentTv.setText(R.string.mine_student);
      mIAmStudentView.setVisibility(View.VISIBLE);//我的学员
      mApplyTeacherView.setVisibility(View.GONE);
    } else {
      mIAmStudentView.setVisibility(View.GONE);//我的学员
      mApplyTeacherView.setVisibility(View.VISIBLE);
    }
  }

  private void refreshUserInfo() {
    LogUtil.info(TAG, "----->refreshUserInfoUI");
    // Any exception thrown while reading the user data or updating views is printed, and the
    // remaining steps are skipped, including refreshUnreadTag.
    try {
      UserManager userInfo = App.getInstance().getDataManager();
      mNameView.setText(userInfo.getNickName());
      int userType = userInfo.getUserType();
      String userId = userInfo.getUserId();
      ImageUtils.showUserBadge(mTypeIcon, userType, userId);

      String portrait = userInfo.getPortrait();
      ImageLoader2.Companion.getInstance()
              .loadImage(mContext, portrait, mPortrait);

      if (isTeacher) {
        // The counts are concatenated with "" to make strings, because TextView.setText with a
        // plain int would treat the number as a string resource id.
        mTeacherOrStudentCntTv.setText(userInfo.getStudentCount() + "");
      } else {
        mTeacherOrStudentCntTv.setText(userInfo.getTeacherCount() + "");
      }
      mFollowCntTv.setText(userInfo.getFollowCount() + "");
      mFansCntTv.setText(userInfo.getFansCount() + "");

      refreshUnreadTag();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void refreshUnreadTag() {
    LogUtil.info(TAG, "----->refreshMineUnreadTag");
    UserManager userInfo = App.getInstance().getDataManager();

    boolean hasNewFans;

    // For example, if the last-read count is 5 and the current count is 7, the tag is shown and
    // onNewFans is called. If the current count is 5, or drops to 4, the tag is hidden and
    // onNoNewFans is called.
    int lastReadFansCnt = fansCounter.getLastReadFansCount();
    int newFansCnt = userInfo.getFansCount();

    LogUtil.info(TAG, "----->lastReadFansCnt: " + lastReadFansCnt);
    LogUtil.info(TAG, "----->newFansCnt: " + newFansCnt);

    if ((hasNewFans = newFansCnt > lastReadFansCnt)) {
      mNewFansTagView.setVisibility(View.VISIBLE);
    } else {
      mNewFansTagView.setVisibility(View.GONE);
    }
    // The tag view is updated before this check, so it stays correct even when there is no
    // listener to notify.
    if (tabListener == null) {
      return;
    }
    //如果有新的粉丝
    if (hasNewFans) {
      tabListener.onNewFans();
    } else {
      tabListener.onNoNewFans();
    }
  }

  private void openUserProfile() {
    String userId = App.getInstance().getDataManager().getUserId();
    IntentNavigator.getInstance().openHomePage(mContext, userId);
  }

  private void openScanner() {
    IntentNavigator.getInstance().openQrCapture(getActivity());
  }

  @OnClick({R.id.mine_member_state, R.id.mine_header_container, R.id.mine_my_qr_code, R.id.mine_student_panel,
          R.id.fans_number_view, R.id.teacher_or_student_number_view, R.id.follow_number_view,
          R.id.menu_scan, R.id.mine_wallet, R.id.mine_invite_friend, R.id.mine_apply_teacher,
          R.id.menu_notification,R.id.mine_favor, R.id.mine_setting,R.id.mine_deal_manager})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mine_member_state:
        IntentNavigator.getInstance().openMemberState(mContext);
        break;

      case R.id.mine_header_container:
        openUserProfile();
        break;

      case R.id.mine_my_qr_code:
        IntentNavigator.getInstance().openMyQrCode(mContext);
        break;

      case R.id.fans_number_view:
        UserManager userInfo = App.getInstance().getDataManager();
        // Records the current fans count as read before opening the list, so the next refresh
        // hides the tag unless the count has grown again.
        fansCounter.setLastReadFansCount(userInfo.getFansCount());
        IntentNavigator.getInstance().openFansList(mContext,userInfo.getUserId());
        break;

      case R.id.follow_number_view:
        IntentNavigator.getInstance().openFollowList(mContext,App.getInstance().getDataManager().getUserId());
        break;

      case R.id.teacher_or_student_number_view:
        if (isTeacher) {
          IntentNavigator.getInstance().openStudentList(mContext);
        } else {
          IntentNavigator.getInstance().openTeacherList(mContext);
        }
        break;

      case R.id.menu_scan:
        // Without camera permission the scanner is not opened. A request goes out with code 20003,
        // and onRequestPermissionsResult opens the scanner once permission is granted.
        if (!AppUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
          AppUtils.requestPermission(this, Manifest.permission.CAMERA, 20003);
        } else {
          openScanner();
        }
        break;

      case R.id.mine_student_panel:
        // The isTeacher check guards the click as well as the panel visibility set in initViews.
        if (isTeacher) {
          IntentNavigator.getInstance().openStudentPanel(mContext);
        }
        break;

      case R.id.mine_apply_teacher:
        if (!isTeacher) {
          //判断是否有手机号绑定
          if (App.getInstance().getDataManager().hasUserName()) {
            ApplyTeacherDialogFragment dialogFragment = new ApplyTeacherDialogFragment();
            dialogFragment.show(getActivity().getSupportFragmentManager(), ApplyTeacherDialogFragment.TAG);
          } else {
            // A user without a user name gets the bind-phone dialog instead of the teacher
            // application dialog.
            BindPhoneDialogFragment dialogFragment = new BindPhoneDialogFragment();
            dialogFragment.show(getActivity().getSupportFragmentManager(), BindPhoneDialogFragment.TAG);
          }
        }
        break;

      case R.id.mine_wallet:
        IntentNavigator.getInstance().openMyWallet(mContext);
        break;

      case R.id.mine_invite_friend:
        // Sharing choices from the dialog go to shareListener. A channel click shares the app, and
        // option 2 copies the app share URL.
        shareDialog.show();
        break;

      case R.id.menu_notification:
        IntentNavigator.getInstance().openMsgScroll(mContext);
        break;
      case R.id.mine_favor:
        IntentNavigator.getInstance().openMyCollection(mContext);
        break;
      case R.id.mine_setting:
        IntentNavigator.getInstance().openSettings(mContext);
        break;
      case R.id.mine_deal_manager:
          IntentNavigator.getInstance().openDealPanel(mContext);
        break;
    }
  }


  private ShareDialog.ShareActionListener shareListener
          = new ShareDialog.ShareActionListener() {
    @Override
    public void onShareClick(int shareChannel) {
      shareManager.shareAppToFriend(shareChannel);
    }

    @Override
    public void onOptionClick(int optionId) {
      // Only option id 2 does anything here. Other option ids are ignored.
      if (optionId == 2) {
        AppUtils.copyToClipboard(mContext, shareManager.getAppShareUrl());
      }
    }
  };


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 20003) {
      // The scanner opens only when exactly one result comes back and it is granted. A denial, or
      // an empty result from a canceled request, shows the permission explanation dialog.
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        LogUtil.info(TAG, "----->checkMyPermission CAMERA OK");
        openScanner();
      } else {
        AppUtils.showPermissionDialog(getActivity(), getString(R.string.permission_camera));
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtil.info(TAG, "----->onPause");
  }

  @Override
  public void onStartLoad() {
    LogUtil.info(TAG, "----->onTabShow");
    // Refreshes the displayed data each time the tab is shown, in addition to the refresh in
    // onResume.
    refreshUserInfo();
  }

  @Override
  public void onStopLoad() {
    LogUtil.info(TAG, "----->onTabHide");
    // requestUtils is created in initViews, so it is null if the tab is hidden before its view has
    // been created.
    if (requestUtils != null) {
      requestUtils.requestNewCount();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtil.info(TAG, "----->onResume");

    boolean isLogin = App.getInstance().getDataManager().isLogin();
    // The not-login overlay is shown only when logged out. The profile refresh still runs either
    // way.
    mNotLoginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    refreshUserInfo();
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views when the view is destroyed. The fragment itself may outlive its view,
    // and the next onCreateView binds again.
    unbinder.unbind();
  }

}
