/*
 * Shows one Rong chat conversation, chosen by the launching intent's data URI, and keeps its
 * toolbar title, menu icon and @-mention member list in step with local and server data. onCreate
 * checks the login state and registers process-wide Rong listeners. handleIntent, which also runs
 * for each new intent, then reads the conversation type and targetId, mounts the chat fragment and
 * starts the asynchronous user-info and group-member loads. Those callbacks write targetUserInfo
 * and groupUserList, which updateTitle and the mention listener read later. onDestroy sets the
 * same listeners back to null, and the back key is offered to the fragment first.
 */
package com.midato.wenhuahutong.ui.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.callback.DbUserInfoCallback;
import com.midato.wenhuahutong.ui.im.callback.UserListCallback;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 会话页面
 */
public class ConversationActivity extends BaseActivity implements
        RongIM.ConversationClickListener {

    /**
     * 目标页面 ID
     */
    private String targetId;
    /**
     * Parsed from the intent URI's last path segment in handleIntent; GROUP switches the title
     * format, menu icon, detail page and member loading.
     */
    private Conversation.ConversationType conversationType;

    private UserProviderTools userProviderTools;
    private CommonRequestUtils commonRequestUtils;
    /**
     * Latest contact info for targetId, set first from the database lookup and then from the
     * server reply; updateTitle does nothing while it is null.
     */
    private ContactUserInfo targetUserInfo;
    /**
     * Logged-in user's id, compared in loadGroupMembers so that the mention picker lists only the
     * other members.
     */
    private String currentUserId;
    /**
     * Kept so that onKeyDown can offer the back key to the fragment before the activity handles
     * it.
     */
    private ConversationFragment conversationFragment;
    //群成员列表
    private ArrayList<ContactUserInfo> groupUserList = new ArrayList<>();
    /**
     * Action view of the detail menu item; it stays null until onCreateOptionsMenu runs, which is
     * why updateMenuIcon checks it.
     */
    private ImageView menuIconView;
    private MenuItem menuDetailItem;
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        initConversation();
    }

    //新意图
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "----->onNewIntent");
        handleIntent(intent);
    }

    /**
     * 初始化页面内容
     */
    private void initConversation() {
        // When no user is logged in, the activity finishes and the splash screen opens with the
        // task cleared, and nothing below runs.
        if (!App.getInstance().getDataManager().isLogin()) {
            LogUtil.info(TAG, "----->no login gotoReStart");
            finish();
            IntentNavigator.getInstance().openSplashClearTask(mContext);
            return;
        }

        mImmersionBar.fitsSystemWindows(false).init();


        Intent intent = getIntent();
        //覆盖消息点击事件
        RongIM.setConversationClickListener(this);
        //Toolbar
        initToolbar(R.id.toolbar);
        // Read before handleIntent starts loadGroupMembers, whose callback compares each member
        // against it.
        currentUserId = App.getInstance().getDataManager().getUserId();
        userProviderTools = new UserProviderTools(mContext);
        commonRequestUtils = new CommonRequestUtils(mContext);
        //获取群成员
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                // The provider only logs the request and does not call the callback; the @ picker
                // is fed from groupUserList instead.
                LogUtil.info(TAG, "----->getGroupMembers: " + s);
            }
        });

        //@提醒
        RongMentionManager mentionManager = RongMentionManager.getInstance();
        // Replaces Rong's @-mention handling: typing @ opens the app's member picker with
        // groupUserList, which is still empty in a private chat or before loadGroupMembers
        // returns.
        mentionManager.setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType type, String targetId) {
                LogUtil.error(TAG, "----->mentionedInput");
                if (groupUserList != null && groupUserList.size() > 0) {
                    IntentNavigator.getInstance().openSelectGroupMembers(mContext, groupUserList);
                } else {
                    LogUtil.error(TAG, "----->mGroupUserList null");
                }
                //返回true，下一步不会进行原生Rong页面处理，如果返回false则进行Rong原生页面处理
                return true;
            }
        });
        //初始化数据
        handleIntent(intent);
        //展示页面
        hideLoadingPager();
    }

    private void handleIntent(Intent intent) {

        // The URI's last path segment names the type, e.g. .../conversation/group gives GROUP.
        // Upper-casing with Locale.ROOT keeps the i in "private" from becoming a dotted capital
        // under a Turkish locale, and a segment that matches no constant makes valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(
                intent.getData()
                        .getLastPathSegment()
                        .toUpperCase(Locale.ROOT)//与设备语言无关
        );
        // The conversation id comes from the targetId query parameter; without it the activity
        // finishes before any fragment is shown.
        targetId = intent.getData().getQueryParameter("targetId");
        LogUtil.info(TAG, "----->mTargetUserId: " + targetId);
        if (TextUtils.isEmpty(targetId)) {
            LogUtil.error(TAG, "----->mTargetUserId null");
            finish();
            return;
        }
        // On first launch the menu does not exist yet, so this call does nothing and
        // onCreateOptionsMenu repeats it once the icon view exists.
        updateMenuIcon();
        //展示会话页面
        showConversationFragment(conversationType, targetId);
        //初始展示之前，根据targetId从本地取值，进行展示
        loadUserInfoFromDb(targetId);
        //判断群消息，加载群成员列表
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            // Only group chats load members, because only they feed the @ picker.
            loadGroupMembers(targetId);
        }
    }

    /**
     * 加载ConversationFragment
     */
    private void showConversationFragment(Conversation.ConversationType type, String targetId) {
        MyConversationFragment fragment = new MyConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a new intent swaps out the previous conversation's fragment.
        // commitAllowingStateLoss lets the commit go through even when onNewIntent arrives after
        // the state has been saved.
        transaction.replace(R.id.rong_content, fragment);
        transaction.commitAllowingStateLoss();
        // Remembered for onKeyDown's back handling.
        conversationFragment = fragment;
    }

    /**
     * 设置右侧菜单
     */
    private void updateMenuIcon() {
        LogUtil.info(TAG, "----->setMenuIcon");
        // Skipped while the menu has not been created; onCreateOptionsMenu calls this again
        // afterwards.
        if (menuIconView != null) {
            LogUtil.info(TAG, "----->mConversationType: " + conversationType);
            if (Conversation.ConversationType.GROUP.equals(conversationType)) {
                //群聊
                menuIconView.setImageDrawable(getResources().getDrawable(R.drawable.mkd_menu_peoples));
            } else {
                //人，单聊
                menuIconView.setImageDrawable(getResources().getDrawable(R.drawable.mkd_menu_people));
            }
        }
    }

    //设置标题
    private void updateTitle() {
        LogUtil.info(TAG, "----->setTitle");
        if (targetUserInfo != null) {
            // Group chats put the name into the group title format, while private chats show the
            // nickname as it is.
            if (Conversation.ConversationType.GROUP.equals(conversationType)) {
                mToolbarTitle.setText(getString(R.string.conversation_group_title_format, targetUserInfo.nickName));
            } else {
                mToolbarTitle.setText(targetUserInfo.nickName);
            }
        }
    }

    /**
     * 更新UI显示
     */
    private void updateUI() {
        LogUtil.info(TAG, "----->updateUI");
        updateTitle();
    }

    /**
     * 群聊会话，获取群成员列表
     *
     * @param targetId 群Id
     */
    private void loadGroupMembers(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            LogUtil.error(TAG, "----->targetId null");
            return;
        }
        commonRequestUtils.requestGroupUsers(targetId, new UserListCallback() {
            @Override
            public void onGetUserList(ArrayList<ContactUserInfo> userList) {
                // Removes only the first entry whose userId equals currentUserId, e.g. [A, me, B]
                // becomes [A, B].
                LogUtil.info(TAG, "----->onGetUserList: " + userList.size());
                int pos = -1;
                for (int i = 0; i < userList.size(); i++) {
                    ContactUserInfo userInfo = userList.get(i);
                    if (currentUserId.equals(userInfo.userId)) {
                        pos = i;
                        break;
                    }
                }
                //排除自己
                if (pos > -1) {
                    userList.remove(pos);
                }
                // Cleared and refilled in place rather than reassigned, so the mention listener
                // keeps reading the same list object.
                groupUserList.clear();
                groupUserList.addAll(userList);
            }
        });
    }

    /**
     * 根据targetId从本地取值，从网络请求更新数据信息
     *
     * @param userId 用户ID
     */
    private void loadUserInfoFromDb(String userId) {
        if (TextUtils.isEmpty(userId)) {
            LogUtil.error(TAG, "----->userId null");
            return;
        }
        // The local copy gives a quick title first, and the server is then asked for fresh data;
        // either branch ends in exactly one fetchUserInfo call.
        App.getInstance().getDbHelper().loadContactInfo(userId, new ContactSelectListener() {
            @Override
            public void onContactLoaded(ContactUserInfo userInfo) {
                LogUtil.info(TAG, "----->onGetDBUserInfo: " + userInfo.nickName);
                //刷新融云用户信息缓存
                Uri portraitUri = null;
                if (!TextUtils.isEmpty(userInfo.portrait)) {
                    portraitUri = Uri.parse(userInfo.portrait);
                }
                UserInfo userInfoRong = new UserInfo(userInfo.userId, userInfo.nickName, portraitUri);
                RongIM.getInstance().refreshUserInfoCache(userInfoRong);
                //接口回调更新至界面UI
                targetUserInfo = userInfo;
                updateUI();
                //请求接口，更新页面
                fetchUserInfo(userId);
            }

            @Override
            public void onContactNotFound(String userId) {
                //根据用户ID，通过接口连接服务端
                LogUtil.info(TAG, "----->onNoResult: " + userId);
                fetchUserInfo(userId);
            }
        });
    }

    /**
     * A server hit overwrites targetUserInfo and the Rong cache. When the server has no such
     * contact nothing changes, leaving any locally loaded data on screen.
     */
    private void fetchUserInfo(String userId) {
        commonRequestUtils.requestContactUserInfo(userId, new ContactSelectListener() {
            @Override
            public void onContactLoaded(ContactUserInfo userInfo) {
                // 刷新融云的用户信息缓存
                UserInfo cacheUserInfo = null;
                // Any exception while building the cache entry or updating the title is printed
                // and dropped, so targetUserInfo may keep its earlier value.
                try {
                    Uri portraitUri = null;
                    if (!TextUtils.isEmpty(userInfo.portrait)) {
                        portraitUri = Uri.parse(userInfo.portrait);
                    }
                    cacheUserInfo = new UserInfo(userInfo.userId, userInfo.nickName, portraitUri);
                    RongIM.getInstance().refreshUserInfoCache(cacheUserInfo);
                    //更新页面
                    targetUserInfo = userInfo;
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onContactNotFound(String userId) {

            }
        });
    }

    /**
     * 打开消息详情
     * 群聊--单聊，展示不同界面
     */
    private void openConversationDetail() {
        // Both detail pages receive targetId, which is a group id for GROUP and a user id
        // otherwise.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            IntentNavigator.getInstance().openGroupDetail(mContext, targetId);
        } else {
            IntentNavigator.getInstance().openContactDetail(mContext, targetId);
        }
    }


    /**
     * 当点击用户头像时执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被点击的用户的信息。
     * @param targetId         会话Id。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitClick(Context context,
                                       Conversation.ConversationType conversationType,
                                       UserInfo userInfo, String targetId) {
        if (userInfo != null) {
            LogUtil.info(TAG, "----->onUserPortraitClick: " + userInfo.getUserId() + ", " + userInfo.getName() + ", " + conversationType);
            // Looks the clicked user up through UserProviderTools and opens their contact page
            // once the record arrives.
            userProviderTools.getUserInfo(userInfo.getUserId(), new DbUserInfoCallback() {
                @Override
                public void onGetDBUserInfo(ContactUserInfo userInfo) {
                    openUserDetail(userInfo);
                }
            });
        }
        // true is returned even for a null user, so Rong's default portrait handling is not used
        // here.
        return true;
    }

    /**
     * 打开用户详情
     *
     * @param userInfo 用户信息
     */
    private void openUserDetail(ContactUserInfo userInfo) {
        LogUtil.info(TAG, "----->onGetDBUserInfo: " + userInfo.nickName);
        IntentNavigator.getInstance().openContactDetail(mContext, userInfo.userId);
    }

    /**
     * 用户长时间按住。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被长按的用户的信息。
     * @param targetId         会话Id。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           Conversation.ConversationType conversationType,
                                           UserInfo userInfo, String targetId) {
        // false hands long presses on portraits to Rong's default handling.
        return false;
    }

    /**
     * 消息点击，复写。
     *
     * @param context 上下文。
     * @param view    被点击的控件View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        LogUtil.info(TAG, "----->onMessageClick");
        // false keeps Rong's default behaviour for message taps.
        return false;
    }

    /**
     * 消息内的 url 点击事件。复写。
     *
     * @param context 上下文。
     * @param link    点击的内容。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        LogUtil.info(TAG, "----->onMessageLinkClick: " + link);
        // Every link opens in the app's own web page with no title, and returning true stops Rong
        // from handling it.
        IntentNavigator.getInstance().openWebPage(mContext, (String) null, link);
        return true;
    }

    /**
     * 长按消息事件。复写。
     *
     * @param context 上下文。
     * @param view    被点击的控件View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // false leaves message long presses to Rong's default menu.
        return false;
    }

    /**
     * 在 Activity 被创建调用 Menu 时执行此回调并创建右上角功能按钮
     *
     * @param menu menu
     * @return menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        try {
            getMenuInflater().inflate(R.menu.menu_detail, menu);
            //自定义图片更换
            menuDetailItem = menu.findItem(R.id.menu_detail);
            // The detail item's action view is used as an ImageView; if the cast or inflation
            // throws, the catch below prints it and the menu is still reported as created.
            menuIconView = (ImageView) menuDetailItem.getActionView();
            //设置图片内边距
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            menuIconView.setPadding(padding, padding, padding, padding);
            // Starts with the single-person icon; updateMenuIcon then switches to the group icon
            // when the type is GROUP.
            menuIconView.setImageDrawable(getResources().getDrawable(R.drawable.mkd_menu_people));
            menuIconView.setOnClickListener(view -> onMenuIconClick(view));
            updateMenuIcon();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 聊天消息详情
     * @param view 被点击的菜单图标
     */
    private void onMenuIconClick(View view) {
        LogUtil.info(TAG, "----->onClick mMenuIcon");
        openConversationDetail();
    }

    /**
     * 右上角功能按钮点击时执行此方法
     *
     * @param item item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow closes the conversation; other items go to the base class.
        switch (item.getItemId()) {
            //回退按钮
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //界面被销毁
        RongIM.getInstance().setGroupMembersProvider(null);
        RongIM.setConversationClickListener(null);
        RongMentionManager.getInstance().setMentionedInputListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听按键KeyCode
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // When the fragment reports that it used the back press (the log names collapsing the
            // input extension), false is returned without calling super, so the activity's own
            // back handling is not reached for this key; any other case goes to super.
            if(conversationFragment != null && conversationFragment.onBackPressed()){  //返回false表示Fragment未消耗掉这个事件
                LogUtil.info(TAG, "----->collapseExtension");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
