/*
 * Bridges RongIM to the app: one object serves as its user, group and group-member info provider
 * and as its connection, message and conversation-list listener. The constructor registers it with
 * RongIM at once and replaces the default extension module with ImageExtensionModule, so creating
 * it is enough to take effect. Incoming messages and a kick by another client are turned into
 * broadcasts for the rest of the app, and info requests are handed to UserProviderTools while null
 * is returned.
 */
package com.midato.wenhuahutong;

import android.content.Context;
import android.view.View;

import com.midato.wenhuahutong.ui.im.ImageExtensionModule;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * 融云Context管理
 */

class IMContextListener implements
        RongIM.ConversationListBehaviorListener,
        RongIM.GroupInfoProvider,
        RongIM.GroupUserInfoProvider,
        RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener {

    private static final String tag = IMContextListener.class.getSimpleName();

    private Context context;
    private UserProviderTools userProviderTools;

    public IMContextListener(Context context) {
        this.context = context;
        this.userProviderTools = new UserProviderTools(context);
        this.initListeners();
    }

    private void initListeners() {
        // The true flag asks RongIM to cache the info it receives, so it need not ask this
        // provider again for the same id.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setGroupUserInfoProvider(this, true);
        RongIM.setConnectionStatusListener(this);
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConversationListBehaviorListener(this);
        // 替换默认扩展模块
        this.registerExtensionModules();
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
    }

    /**
     * Only the first DefaultExtensionModule found is swapped for an ImageExtensionModule; if the
     * list is null or holds none, nothing is registered, so a second call adds no further image
     * module.
     */
    private void registerExtensionModules() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            LogUtil.info(tag,"----->moduleList size: " + moduleList.size());
            IExtensionModule defaultModule = null;
            for (IExtensionModule module : moduleList) {
                if (module != null) {
                    LogUtil.info(tag,"----->module: " + module.toString());
                }
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ImageExtensionModule());
            }
        }
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtil.info(tag,"----->onChanged connectionStatus: " + connectionStatus);
        // Other statuses are only logged. When kicked, the local session is marked logged out
        // before RongIM disconnects, and the conflict action is then sent as a system broadcast
        // rather than a local one, so its receivers must be registered through a Context.
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.equals(connectionStatus)) {
            LogUtil.error(tag,"----->KICKED_OFFLINE_BY_OTHER_CLIENT");
            new LoginUtils(context).setLoggedOut();
            RongIM.getInstance().logout();//断开与融云服务器的连接
            BroadcastHelper.getInstance(context).sendBroadcast("com.midato.wenhuahutong.ACTION_CONFLICT");
        }

    }

    /**
     * Returning false here and in the other conversation click handlers leaves the click to
     * RongIM's default handling.
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        LogUtil.info(tag,"----->onConversationClick");
        return false;
    }

    /**
     * Sends the received-message local broadcast on every call, even for a null message, so a
     * batch of four messages with left counting down from 3 to 0 fires it four times.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        LogUtil.info(tag,"----->onReceived Message leftCnt: " + left);
        if (message != null) {
            LogUtil.info(tag,"----->senderId: " + message.getSenderUserId());
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMsg = (TextMessage) message.getContent();
                LogUtil.info(tag,"----->textMsg: " + textMsg.getContent());
            }
        }
        BroadcastHelper.getInstance(context).sendLocalBroadcastAction("com.midato.wenhuahutong.ACTION_RECEIVED_MSG");
        return false;
    }

    /**
     * Returns null, so RongIM gets no user info from this call itself; ensureUserInfo is called
     * for every requested id.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        LogUtil.info(tag,"----->RongYun needUserInfo: " + userId);
        userProviderTools.ensureUserInfo(userId);
        return null;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        LogUtil.info(tag,"----->onConversationPortraitClick: " + targetId);
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s1) {
        return false;
    }

    /**
     * Same pattern as getUserInfo, applied to groups.
     */
    @Override
    public Group getGroupInfo(String groupId) {
        LogUtil.info(tag,"----->RongYun needGroupInfo: " + groupId);
        userProviderTools.ensureGroupInfo(groupId);
        return null;
    }

    /**
     * Returns null for every member without any lookup.
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String groupUserId) {
        LogUtil.info(tag, "----->RongYun needGroupUserInfo groupId: " + groupId + ", groupUserId: " + groupUserId);
        return null;
    }
}
