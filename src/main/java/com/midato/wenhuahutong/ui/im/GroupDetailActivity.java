/*
 * Shows a group chat's detail screen: an owner card with category labels, a five-column member
 * grid, a do-not-disturb switch and a clear-history action. initViews reads the group id from the
 * target_user_id extra and then starts two independent asynchronous loads. Rong's notification
 * status sets the switch, and the server member list fills the grid. The last entry of the member
 * reply is taken as the owner, and the rest fill mGroupUserList, the list the grid adapter was
 * built on, before bindGroupInfo and the adapter refresh. Clicks on members, the owner portrait
 * and "see all" open further pages through IntentNavigator.
 */
package com.midato.wenhuahutong.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.db.utils.UserInfoManager;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GetIMUserInfoParams;
import com.midato.wenhuahutong.network.gsonbean.result.IMUserListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.adapter.GroupUserAdapter;
import com.midato.wenhuahutong.ui.im.utils.ConversationNotifyUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 群聊详情页面
 */
public class GroupDetailActivity extends BaseActivity {

    /** 群组 ID */
    private String groupId;

    /** 群成员列表适配器 */
    private GroupUserAdapter memberAdapter;
    /** 请求帮助类 */
    private CommonRequestUtils requestUtils;
    /** 群成员列表 */
    private ArrayList<ContactUserInfo> mGroupUserList = new ArrayList<>();
    /** 群管理员/老师信息 */
    private ContactUserInfo ownerInfo;

    /**
     * Turns category ids into display names for the owner's labels.
     */
    private ClassifyManager classifyManager;

    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.empty_text) TextView mEmptyView;

    @BindView(R.id.label_container) LinearLayout mLabelContainer;
    @BindView(R.id.portrait) ImageView mPortraitView;
    @BindView(R.id.name) TextView mNameView;
    @BindView(R.id.type_icon) ImageView mTypeIconView;
    @BindView(R.id.see_all_container) View mSeeAllView;
    /**
     * Its listener writes each change to Rong, and its starting state comes from loadNotifyStatus.
     */
    @BindView(R.id.switch_not_disturb) SwitchButton mSwitchNotDisturb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);

        //请求帮助类
        requestUtils = new CommonRequestUtils(mContext);
        //分类
        classifyManager = new ClassifyManager(mContext);
        //用户ID
        Intent intent = getIntent();
        // The extra named target_user_id holds the group id on this screen.
        groupId = intent.getStringExtra("target_user_id");
        LogUtil.info(TAG, "----->mTargetUserId: " + groupId);
        if(TextUtils.isEmpty(groupId)){
            LogUtil.error(TAG, "----->mTargetUserId null");
            finish();
        }
        //初始设置
        mSwitchNotDisturb.setOnCheckedChangeListener(mNotDisturbListener);
        mRecyclerView.setHasFixedSize(true);
        // Members are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mGroupUserList, and later loads change that list in place before
        // notifyDataSetChanged, so the field must stay the same object.
        memberAdapter = new GroupUserAdapter(mContext, mGroupUserList);
        memberAdapter.setItemClickListener(mMemberClickListener);
        mRecyclerView.setAdapter(memberAdapter);
        //通知状态
        loadNotifyStatus();
        //群成员加载
        loadGroupUsers();
    }

    /**
     * 绑定群信息
     */
    private void bindGroupInfo(){
        // Nothing is bound until the owner is known, which means until a member load has
        // succeeded.
        if (ownerInfo != null){
            String nickName = ownerInfo.nickName;
            mToolbarTitle.setText(getString(R.string.conversation_group_title_format, nickName));
            mNameView.setText(getString(R.string.group_detail_teacher_format, nickName));
            ImageUtils.showUserBadge(mTypeIconView, ownerInfo.userType, ownerInfo.userId);
            //加载图片
            ImageLoader2.Companion.getInstance().loadImage(mContext, ownerInfo.portrait, mPortraitView);
            //展示分类
            showCategoryLabels(ownerInfo.categoryList);
            int usersSize = mGroupUserList.size();
            if (usersSize > 0){
                // "See all" appears only above ten members, e.g. 11 shows it and 10 hides it; an
                // empty list hides the grid and shows the empty text instead.
                if (usersSize > 10) {
                    mSeeAllView.setVisibility(View.VISIBLE);
                }else {
                    mSeeAllView.setVisibility(View.GONE);
                }
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示分类标签
     * @param categoryList 分类ID列表
     */
    private void showCategoryLabels(ArrayList<Integer> categoryList){
        if (categoryList != null){
            // Old labels are removed first, so binding again does not stack duplicates.
            mLabelContainer.removeAllViews();
            for (int i = 0; i < categoryList.size(); i++) {
                Integer categoryId = categoryList.get(i);
                //展示文本
                String categoryName = classifyManager.getCategoryName(categoryId);
                // Inflating with the container as parent but not attached gives
                // LinearLayout.LayoutParams, which the cast below relies on.
                TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.item_category_label, mLabelContainer, false);
                label.setText(categoryName);
                //除第一个外左侧留出间距
                int leftPadding = 30;
                // The first label sits flush, and each later one gets a 30-pixel left margin, e.g.
                // three labels get margins 0, 30 and 30.
                if (i == 0){
                    leftPadding = 0;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
                //需要重新定义大小
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(leftPadding, 0, 0, 0);
                mLabelContainer.addView(label, layoutParams);
            }
        }
    }

    /**
     * 群成员点击，进入被点击的用户的详情页面
     */
    private OnItemClickListener mMemberClickListener = (position, data) -> onMemberClick(position, data);

    private void onMemberClick(int position, View data) {
        // position indexes mGroupUserList, the same list the grid shows, with the owner excluded.
        ContactUserInfo userInfo = mGroupUserList.get(position);
        IntentNavigator.getInstance().openContactDetail(mContext,userInfo.userId);
    }

    @OnClick({R.id.portrait, R.id.clear_msg_history, R.id.see_all_container})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait:
                if (ownerInfo != null){
                    IntentNavigator.getInstance().openContactDetail(mContext, ownerInfo.userId);
                }
                break;
            case R.id.clear_msg_history:
                //清空历史记录
                showClearHistoryDialog();
                break;
            case R.id.see_all_container:
                //所有群成员
                if (mGroupUserList != null && mGroupUserList.size() > 0){
                    IntentNavigator.getInstance().openGroupMembers(mContext, mGroupUserList);
                }
                break;
        }
    }

    /**
     * 显示是否清空聊天记录确认弹窗
     */
    private void showClearHistoryDialog(){
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_clear_history));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                clearHistory();
                return true;
            }
        });
        DialogParams dialogParams = builder.build();
        showInfoDialog(dialogParams);
    }

    /**
     * 清除聊天记录
     */
    private void clearHistory(){
        LogUtil.info(TAG, "----->clearHistory");
        // Clears the stored messages of this group conversation; the Boolean result is only
        // logged, and a toast reports success or failure.
        ConversationNotifyUtils.clearMessages(mContext, Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Boolean isSuccess = (Boolean) o;
                LogUtil.info(TAG, "----->onSuccess clearHistory: " + isSuccess);
                ToastUtils.showToastRes(mContext, R.string.clear_history_success);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->onError clearHistory: " + errorCode);
                ToastUtils.showToastRes(mContext, R.string.clear_history_failed);
            }
        });
    }

    /**
     * 获取群成员列表，回调方式
     */
    private void loadGroupUsers() {
        //群的id
        ArrayList<String> userIdList = new ArrayList<>();
        // The group id travels in userIdList, with type 2 marking the request as a group query.
        userIdList.add(groupId);
        GetIMUserInfoParams params = new GetIMUserInfoParams(getRequestTag());
        params.userIdList = userIdList;
        //群聊
        params.type = 2;

        CommonRequest<IMUserListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, IMUserListResult.class, new ResponseCallback<IMUserListResult>() {
            @Override
            public void onSuccess(IMUserListResult response) {
                // The loading pager is hidden on any reply; each failure branch below shows the
                // error view instead.
                hideLoadingPager();
                // A null response and an empty list are both reported with error code 997.
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                    showErrorView();
                } else if (1 == response.status) {
                    ArrayList<ContactUserInfo> userList = response.userInfoList;
                    if (userList != null && userList.size() > 0){
                        LogUtil.info(TAG, "----->onSuccess queryGroupUser: " + userList.size());
                        UserInfoManager dbHelper = App.getInstance().getDbHelper();
                        ArrayList<User> savedList = new ArrayList<>();
                        // One sync time is shared by every record saved in this batch.
                        long syncTime = System.currentTimeMillis();
                        for (ContactUserInfo info : userList) {
                            User user = new User(info.userId, info.nickName, info.portrait, info.userType, syncTime);
                            savedList.add(user);
                        }
                        //最后一个为群主信息
                        int ownerPos = userList.size() - 1;
                        ownerInfo = userList.get(ownerPos);
                        //排除掉直接显示群成员列表
                        userList.remove(ownerPos);
                        mGroupUserList.clear();
                        if (userList.size() > 0){
                            mGroupUserList.addAll(userList);
                        }
                        LogUtil.info(TAG, "----->mGroupUserList size: " + mGroupUserList.size());
                        //更新界面信息
                        bindGroupInfo();
                        // Called after mGroupUserList has been refilled, so the adapter redraws
                        // from the new contents.
                        memberAdapter.notifyDataSetChanged();
                        //存入数据库
                        dbHelper.saveUserList(savedList);
                    }else {
                        ErrorMessages.showError(mContext, 997);
                        showErrorView();
                    }
                }else {
                    // Any status other than 1 shows the server's own error code.
                    ErrorMessages.showError(mContext, response.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener mNotDisturbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The switch state is passed straight through as the do-not-disturb flag for this
            // group.
            if (isChecked) {
                //开启免打扰模式
                ConversationNotifyUtils.setNotificationStatus(mContext, Conversation.ConversationType.GROUP,
                        groupId, true);
            } else {
                //关闭免打扰模式
                ConversationNotifyUtils.setNotificationStatus(mContext, Conversation.ConversationType.GROUP,
                        groupId, false);
            }
        }
    };

    /**
     * 获取通知的状态
     */
    private void loadNotifyStatus() {
        ConversationNotifyUtils.getNotificationStatus(mContext, Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Conversation.ConversationNotificationStatus status = (Conversation.ConversationNotificationStatus) o;
                LogUtil.info(TAG, "----->onSuccess getNotifyStatus: " + status);
                // Only DO_NOT_DISTURB checks the switch and any other status unchecks it; on error
                // the switch keeps its current state.
                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    mSwitchNotDisturb.setCheckedImmediately(true);
                } else {
                    mSwitchNotDisturb.setCheckedImmediately(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->onError getNotifyStatus: " + errorCode);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the page; other items go to the base class.
        switch (item.getItemId()) {
            //回退按钮
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
