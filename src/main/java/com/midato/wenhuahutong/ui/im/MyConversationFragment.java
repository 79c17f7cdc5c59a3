/*
 * Customizes the RongIM conversation screen by plugging in its own message adapter. When the view
 * is created, the conversation URI is parsed once to learn whether the chat is a group and which
 * target id it has. The adapter reads both fields each time it binds a message row. For each row
 * it first lets the base adapter bind, then, in group chats, rewrites the sender title with one of
 * two prefix strings. It then shows a user-type badge on the sent or received side, filled by an
 * asynchronous user lookup.
 */
package com.midato.wenhuahutong.ui.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.callback.DbUserInfoCallback;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.Locale;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

/**
 * 会话的聊天界面
 */

public class MyConversationFragment extends ConversationFragment {
    private final static String TAG = MyConversationFragment.class.getSimpleName();

    private UserProviderTools userProvider;

    private boolean isGroup;
    private String targetId;

    /**
     * Kept from onAttach, which runs before onViewCreated, so initFromUri can build
     * UserProviderTools with it.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets isGroup, targetId and userProvider, which ChatMessageAdapter reads while binding
        // rows.
        initFromUri();
    }

    private void initFromUri() {
        userProvider = new UserProviderTools(context);

        Uri uri = getUri();
        // Upper-casing with Locale.ROOT makes valueOf match the enum constant whatever the device
        // locale, e.g. a last segment "group" gives "GROUP" and isGroup becomes true; a segment
        // that names no constant makes valueOf throw IllegalArgumentException.
        String conversationType = uri.getLastPathSegment().toUpperCase(Locale.ROOT);
        isGroup = Conversation.ConversationType.GROUP.equals(Conversation.ConversationType.valueOf(conversationType));

        // Null when the URI has no targetId query parameter, in which case group titles are left
        // as the base adapter set them.
        targetId = uri.getQueryParameter("targetId");

        LogUtil.info(TAG, "----->uri: " + uri);
        LogUtil.info(TAG, "----->isGroup: " + isGroup);
        LogUtil.info(TAG, "----->mTargetUserId: " + targetId);
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Returning the custom adapter routes every message row through
        // ChatMessageAdapter.bindView.
        return new ChatMessageAdapter(context);
    }

    /**
     * 聊天界面的 adapter
     */
    class ChatMessageAdapter extends MessageListAdapter {


        public ChatMessageAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View v, int position, UIMessage data) {
            // The base bind runs first so the title view already holds its default text, which is
            // read below and wrapped in a prefix.
            super.bindView(v, position, data);

            LogUtil.error(MyConversationFragment.TAG, "----->bindView： " + position);
            String userId = data.getSenderUserId();
            LogUtil.info(MyConversationFragment.TAG, "----->SenderUserId: " + userId);

            /** 修改title（只在群聊中显示） */
            if (isGroup) {
                TextView titleView = (TextView) v.findViewById(R.id.rc_title);
                if (titleView != null) {
                    String oldTitle = titleView.getText().toString();
                    if (!TextUtils.isEmpty(targetId)) {
                        // A sender whose id equals the conversation's targetId gets the master
                        // prefix, any other sender the member prefix; both format strings take the
                        // old title as their argument.
                        if (TextUtils.equals(targetId, userId)) {
                            titleView.setText(getString(R.string.group_master_prefix, oldTitle));

                        } else {
                            titleView.setText(getString(R.string.group_member_prefix, oldTitle));
                        }
                    }
                }
            }

            /** 设置用户的身份 */
            try {
                ImageView leftTypeView = (ImageView) v.findViewById(R.id.left_type_icon);
                ImageView rightTypeView = (ImageView) v.findViewById(R.id.right_type_icon);
                // Both badges are hidden first so that only the side chosen below is visible for
                // this message.
                leftTypeView.setVisibility(View.GONE);
                rightTypeView.setVisibility(View.GONE);

                // Sent messages show the badge on the right, received ones on the left.
                if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                    rightTypeView.setVisibility(View.VISIBLE);
                    loadPortrait(rightTypeView, userId);

                } else {
                    //信息通知类消息不显示身份标识
                    if (data.getMessage() != null
                            && data.getMessage().getContent() instanceof InformationNotificationMessage) {
                        // Returning here leaves both badges hidden for information notifications.
                        return;
                    }
                    leftTypeView.setVisibility(View.VISIBLE);
                    loadPortrait(leftTypeView, userId);
                }
            } catch (Exception e) {
                // Any exception in the badge step is printed and does not stop the row from
                // binding.
                e.printStackTrace();
            }
        }

        /**
         * 设置用户的身份标识
         */
        private void loadPortrait(final ImageView typeIcon, String userId) {
            // The badge is set inside the callback, from the looked-up user's userType and userId,
            // so the icon changes only once the lookup answers.
            userProvider.getUserInfo(userId, new DbUserInfoCallback() {
                @Override
                public void onGetDBUserInfo(ContactUserInfo userInfo) {
                    LogUtil.info(MyConversationFragment.TAG, "----->setPortraitType onGetDBUserInfo: " + userInfo.nickName);
                    ImageUtils.showUserBadge(typeIcon, userInfo.userType, userInfo.userId);
                }
            });
        }
    }

}
