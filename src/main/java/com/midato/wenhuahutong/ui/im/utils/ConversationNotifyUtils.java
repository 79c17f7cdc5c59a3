/*
 * Wraps RongIM calls for one conversation's notification mode and its stored messages.
 * setNotificationStatus maps the boolean onto DO_NOT_DISTURB or NOTIFY and handles the
 * asynchronous result itself, logging the status RongIM reports or showing a toast on failure. The
 * get and clear methods hand the caller's callback straight to RongIM, so their results arrive
 * only there.
 */
package com.midato.wenhuahutong.ui.im.utils;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationNotifyUtils {
    private static final String TAG = ConversationNotifyUtils.class.getSimpleName();

    /**
     * isBlock true mutes the conversation identified by conversationType and userId, and false
     * restores notifications. A failure reaches the user only through the setting_failed toast, so
     * callers get no result back.
     */
    public static void setNotificationStatus(final Context context, final Conversation.ConversationType conversationType, final String userId,
                                             boolean isBlock) {
        Conversation.ConversationNotificationStatus msgNotificationStatus;
        if (isBlock) {
            msgNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB; // 消息免打扰
        } else {
            msgNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY; // 消息提醒
        }

        RongIM.getInstance().setConversationNotificationStatus(conversationType, userId,
                msgNotificationStatus, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The raw ResultCallback delivers an Object, which is cast here to the
                        // status type.
                        handleStatus((Conversation.ConversationNotificationStatus) result);
                    }

                    // Only the two known statuses are logged; any other value passes silently.
                    public void handleStatus(Conversation.ConversationNotificationStatus status) {
                        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            LogUtil.info(TAG, "----->onSuccess setMsgNotify false");
                        } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                            LogUtil.info(TAG, "----->onSuccess setMsgNotify true");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        LogUtil.error(TAG, "----->onError setMsgNotify");
                        // context is captured from the caller and used later, when RongIM reports
                        // the error.
                        ToastUtils.showToastRes(context, R.string.setting_failed);

                    }
                });
    }

    public static void getNotificationStatus(Context context, Conversation.ConversationType conversationType,
                                             String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId,
                callback);
    }

    public static void clearMessages(Context context, Conversation.ConversationType conversationType,
                                     String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIM.getInstance().clearMessages(conversationType, targetId, callback);
    }
}
