/*
 * Lists the current user's groups and, on a tap, either opens the group chat or shares content
 * into that group when the screen was started with a "share_info" extra. setupViews reads the
 * extra, wires the RecyclerView to groupList and starts loadGroups; pull-to-refresh resets mOffset
 * and reruns the same load. A successful load rebuilds groupList in place, optionally starting
 * with an entry for the user, and notifies the adapter. It then swaps in a recommended-teacher
 * fragment when the list is empty and removes it otherwise. In share mode a tap fills shareInfo
 * and opens a confirmation dialog, whose listener sends the RongIM message and, on success, opens
 * the chat and finishes.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.UserTeacherListParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyGroupResult;
import com.midato.wenhuahutong.ui.im.adapter.IMUserListAdapter;
import com.midato.wenhuahutong.ui.im.custom.ShareMessageBuilder;
import com.midato.wenhuahutong.ui.share.CommonShareChatInfo;
import com.midato.wenhuahutong.ui.share.ShareDetailDialogFragment;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The adapter holds this same list instance, so loads clear and refill it rather than replace
     * it, and click positions index it directly.
     */
    private ArrayList<ContactUserInfo> groupList = new ArrayList<>();
    private IMUserListAdapter groupAdapter;

    // ------------分享相关-----------------------------
    private boolean inShareMode;
    /**
     * Non-null only in share mode; item clicks write the chosen target into it, and shareListener
     * reads it from this field rather than from its parameter.
     */
    private CommonShareChatInfo shareInfo;
    ShareDetailDialogFragment.OnShareListener shareListener = new ShareDetailDialogFragment.OnShareListener() {
        @Override
        public void onShare(CommonShareChatInfo shareInfo) {
            // Captured as finals so onSuccess can still route to the right chat after the
            // asynchronous send.
            final String targetId = MyGroupListActivity.this.shareInfo.targetId;     // 会话Id
            final Conversation.ConversationType conversationType = MyGroupListActivity.this.shareInfo.conversationType;

            //   转换成富媒体消息
            ShareMessageBuilder messageBuilder = new ShareMessageBuilder();
            MessageContent msgContent = messageBuilder.toMessage(MyGroupListActivity.this.shareInfo);
            // The push text is a label derived from the share type, separate from the message
            // content built just above.
            String pushContent = messageBuilder.tagLabel(mContext, MyGroupListActivity.this.shareInfo.shareType);

            final Message message = Message.obtain(MyGroupListActivity.this.shareInfo.targetId, MyGroupListActivity.this.shareInfo.conversationType, msgContent);
            RongIM.getInstance().sendMessage(message, pushContent, "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {        // 当发送的消息中含有图片、语音或者其他文件时的回调

                }

                @Override
                public void onCanceled(Message message) {               // 发送被取消

                }

                @Override
                public void onAttached(Message message) {               // 消息保存到本地

                }

                @Override
                public void onSuccess(Message message) {                // 发送成功
                    // The item click always sets conversationType to GROUP, so from this screen
                    // the group branch is the one taken.
                    ActivityStack.getInstance().finishPreviousActivity();

                    // 跳转到聊天界面
                    if (Conversation.ConversationType.GROUP == conversationType) {
                        IntentNavigator.getInstance().startGroupChat(mContext, targetId);

                    } else if (Conversation.ConversationType.PRIVATE == conversationType) {
                        IntentNavigator.getInstance().startPrivateChat(mContext, targetId);

                    } else {
                        LogUtil.error(TAG, "----->unknown conversation userType");
                    }
                    // This activity is finished only after the chat screen has been started.
                    MyGroupListActivity.this.finish();

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    LogUtil.error(TAG, "----->send share message failed: " + errorCode);
                    // On failure the activity stays open with the dialog dismissed state
                    // unchanged, and the toast carries the RongIM error code.
                    ToastUtils.showToast(mContext, getString(R.string.share_result_failed, errorCode));
                }
            });

        }
    };

    /**
     * 是否在列表中加入自己建立的群（用户类型为 2 时）
     */
    private boolean includeSelf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);

        setupViews();
    }


    private void setupViews() {
        shareInfo = getIntent().getParcelableExtra("share_info");
        inShareMode = shareInfo != null;

        initToolbar(R.id.toolbar);
        if (inShareMode) {
            mToolbarTitle.setText(R.string.share_main_select_group);
        } else {
            mToolbarTitle.setText(R.string.group_list_title);
        }

        // Evaluated once at setup; only users of type 2 get their own entry prepended to the list.
        includeSelf = 2 == App.getInstance().getDataManager().getUserType();
        // 设置默认空白页的文案
        if (null != mLoadingPager) {
            mLoadingPager.setEmptyTitle(R.string.group_list_empty);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built on groupList itself, so notifyDataSetChanged after a refill is
        // enough to redraw.
        groupAdapter = new IMUserListAdapter(mContext, groupList, true);
        groupAdapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(groupAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The first load starts here; the help dialog opens automatically only while
        // isGroupHelpShown returns false.
        loadGroups();

        AppPreferences preferences = AppPreferences.getInstance(mContext);
        if (!preferences.isGroupHelpShown()) {
            showHelpDialog();
        }
    }


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Offset goes back to 0 so a refresh reloads from the first group.
            mOffset = 0;
            loadGroups();
        }
    };

    /**
     * 加载群列表
     */
    private void loadGroups() {
        // 创建请求参数
        UserTeacherListParams params = new UserTeacherListParams(getRequestTag());
        params.studentId = App.getInstance().getDataManager().getUserId();   // 当前用户的Id
        params.offset = mOffset;
        // Only up to 2000 groups starting at mOffset are requested, and no further pages are
        // fetched.
        params.limit = 2000;   // 一次性全部加载

        CommonRequest<MyGroupResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, MyGroupResult.class, new ResponseCallback<MyGroupResult>() {

            @Override
            public void onSuccess(MyGroupResult result) {
                // Loading pager and refresh spinner are cleared before the result is checked, so
                // they stop in every success branch.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);

                if (result == null) {
                    // A null body is reported with error code 997 and the list is left as it was.
                    ErrorMessages.showError(MyGroupListActivity.this, 997);

                } else {
                    if (result.status == 1) {
                        List<ContactUserInfo> tempList = result.groupList;

                        // The list is cleared only when status is 1, so a failed status leaves the
                        // previous groups in place beside the error view.
                        groupList.clear();
                        if (includeSelf) {     // 如果需要添加自己
                            // 初始化添加自己
                            ContactUserInfo user = new ContactUserInfo();

                            UserManager userManager = App.getInstance().getDataManager();
                            user.userId = userManager.getUserId();
                            user.nickName = userManager.getNickName();
                            user.portrait = userManager.getPortrait();
                            user.userType = 2;

                            groupList.add(user);
                        }

                        if (tempList != null && tempList.size() > 0) {
                            groupList.addAll(tempList);
                        }

                        groupAdapter.notifyDataSetChanged();

                        // Because the entry for the user counts, the recommended-teacher fragment
                        // appears only when includeSelf is false and the server returned no
                        // groups.
                        if (groupList.size() < 1) {     // 没有群会话，显示推荐教师列表
                            showRecmdFragment();
                        } else {
                            removeRecmdFragment();
                        }

                    } else {
                        ErrorMessages.showError(MyGroupListActivity.this, result.errorCode);
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.error(TAG, "----->onError: " + error);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, error);

                showErrorView();
            }
        });
    }

    private RecmdTeacherFragment recmdFragment;
    /**
     * Each call creates a new fragment and replaces whatever is in content_view; the field keeps
     * the latest instance so removeRecmdFragment can find it. Exceptions from the transaction are
     * printed and swallowed.
     */
    private void showRecmdFragment() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            recmdFragment = new RecmdTeacherFragment();
            fragmentTransaction.replace(R.id.content_view, recmdFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showRecmdFragment has run at least once.
     */
    private void removeRecmdFragment() {
        try {
            if (recmdFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(recmdFragment);
                fragmentTransaction.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            if (inShareMode) {
                // position indexes groupList directly, so 0 is the self entry whenever
                // includeSelf is true.
                ContactUserInfo user = groupList.get(position);

                // 显示分享詳情的彈窗
                MyGroupListActivity.this.shareInfo.conversationType = Conversation.ConversationType.GROUP;
                MyGroupListActivity.this.shareInfo.targetId = user.userId;
                MyGroupListActivity.this.shareInfo.targetName = user.nickName;
                MyGroupListActivity.this.shareInfo.targetPortrait = user.portrait;
                showShareDialog();

            } else {
                try {
                    ContactUserInfo user = groupList.get(position);
                    // Outside share mode the entry's userId is opened as a group chat; any
                    // exception from the lookup or navigation is printed.
                    IntentNavigator.getInstance().startGroupChat(mContext, user.userId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 显示分享详情对话框fragment
    private void showShareDialog() {
        // Confirming in the dialog calls shareListener, which performs the send.
        ShareDetailDialogFragment fragment = ShareDetailDialogFragment.newInstance(shareInfo);
        fragment.setListener(shareListener);
        fragment.show(getSupportFragmentManager(), TAG);
    }


    // 设置Toolbar右边的菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the help menu whose item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_help:                                    // 显示帮助信息
                showHelpDialog();
                return true;

            // The toolbar's up button closes the screen.
            case android.R.id.home:                                 // 关闭当前Activity
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showHelpDialog() {
        // The same dialog is used for the automatic first-time display and the menu item.
        GroupHelpDialogFragment dialog = new GroupHelpDialogFragment();
        dialog.show(getSupportFragmentManager(), GroupHelpDialogFragment.TAG);
    }

}
