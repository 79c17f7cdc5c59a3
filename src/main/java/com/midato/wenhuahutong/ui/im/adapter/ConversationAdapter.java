/*
 * Binds Rong IM Conversation objects to rows of the conversation list by overriding the
 * BaseAdapter hooks for the row layout and holder. For each row, bindData fills in the type icon,
 * title, time, portrait, unread badge and do-not-disturb icon. It then builds a preview line: a
 * saved draft comes first, otherwise the latest message, with a sender prefix and a mention tag in
 * group chats. The current user id, the user lookup helper and the custom-message label builder
 * are fields shared by every row. Taps go to ItemClickListener by position, and long presses open
 * the row's context menu.
 */
package com.midato.wenhuahutong.ui.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.custom.OtherMessage;
import com.midato.wenhuahutong.ui.im.custom.ShareMessageBuilder;
import com.midato.wenhuahutong.ui.im.custom.WordMessage;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.TimeUtils;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * 会话列表的适配器
 */

public class ConversationAdapter extends BaseAdapter {
    private static final String logTag = ConversationAdapter.class.getSimpleName();

    /**
     * Read once when the adapter is built. Group previews compare each sender id with it so the
     * user's own messages get no name prefix; a later change of account is not seen by this
     * instance.
     */
    private String currentUserId = App.getInstance().getDataManager().getUserId();
    /**
     * Resolves a private chat's target user asynchronously so setPortraitType can pick a badge for
     * the type icon.
     */
    private UserProviderTools userProvider = new UserProviderTools(mContext);

    /**
     * Turns the type field of an OtherMessage into a preview label, and is shared by every row.
     */
    private ShareMessageBuilder otherMessageFormatter = new ShareMessageBuilder();

    /**
     * Callback for row taps; it receives the list position that was passed to bindData.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener clickListener;

    public ConversationAdapter(Context context, List dataList, View emptyView) {
        super(context, dataList, emptyView);
    }

    /**
     * The isContentType flag is passed straight through to the view holder as its bindViews argument.
     */
    @Override
    public BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    /**
     * Every view type gets the same holder class, and viewType is ignored, which matches
     * getContentViewLayout returning a single layout.
     */
    public ConversationViewHolder createViewHolder(View view, int viewType, boolean isContentType) {
        return new ConversationViewHolder(view, isContentType);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getContentViewLayout(int viewType) {
        return R.layout.item_conversation;
    }

    class ConversationViewHolder extends BaseViewHolder {

        public TextView unreadTag;
        public ImageView portrait;
        public ImageView typeIcon;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public ImageView disturbIcon;

        public ConversationViewHolder(View itemView, boolean bindViews) {
            super(itemView, bindViews);
        }

        @Override
        public void initView(View itemView) {
            unreadTag = (TextView) itemView.findViewById(R.id.unread_tag);
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
            timeView = (TextView) itemView.findViewById(R.id.time);
            disturbIcon = (ImageView) itemView.findViewById(R.id.disturb_icon);
        }

        @Override
        public void bindData(int position) {
            // The data list is untyped, so every element must be a Conversation or this cast
            // throws ClassCastException.
            Conversation conversation = (Conversation) mDataList.get(position);

            Conversation.ConversationType type = conversation.getConversationType();
            String senderId = conversation.getSenderUserId();
            String userId = conversation.getTargetId();
            String userName = conversation.getSenderUserName();
            int mentionedCnt = conversation.getMentionedCount();
            String draftStr = conversation.getDraft();

            LogUtil.info(logTag, "------------------------>");
            LogUtil.info(logTag, "----->targetId: " + conversation.getTargetId());
            LogUtil.info(logTag, "----->senderUserId: " + conversation.getSenderUserId());
            LogUtil.info(logTag, "----->senderUserName: " + conversation.getSenderUserName());
            LogUtil.info(logTag, "----->mentionedCnt: " + conversation.getMentionedCount());
            LogUtil.info(logTag, "----->draftStr: " + conversation.getDraft());

            // icon
            if (Conversation.ConversationType.GROUP == type) {
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(R.drawable.type_group_icon);
            } else if (!TextUtils.isEmpty(userId)) {
                setPortraitType(typeIcon, userId);
            }else{
                typeIcon.setVisibility(View.GONE);
            }

            // name
            nameView.setText(conversation.getConversationTitle());

            // time
            timeView.setText(TimeUtils.formatTime(conversation.getSentTime()));

            // portrait
            ImageLoader2.getInstance().loadImage(mContext, conversation.getPortraitUrl(), portrait);

            int unreadCnt = conversation.getUnreadMessageCount();
            // Badge text comes from AppUtils.formatBadgeCount. A count of zero or less hides the
            // badge with INVISIBLE, which keeps its layout space, unlike the GONE used for the
            // disturb icon.
            if (unreadCnt > 0) {
                unreadTag.setVisibility(View.VISIBLE);
                unreadTag.setText(AppUtils.formatBadgeCount(unreadCnt));
            } else {
                unreadTag.setVisibility(View.INVISIBLE);
            }

            if (conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                disturbIcon.setVisibility(View.VISIBLE);
            } else
                disturbIcon.setVisibility(View.GONE);

            // A saved draft takes priority over the latest message. The draft is wrapped by the
            // draft_tag format, and characters 0 to 4 of the result are coloured red, so the
            // highlighted part is always the first four characters of the formatted string.
            if (!TextUtils.isEmpty(draftStr)) {
                String draftTag = mContext.getString(R.string.draft_tag, draftStr);
                SpannableString spannable = new SpannableString(AndroidEmoji.ensure(draftTag));
                spannable = SpanUtils.setForegroundColor(spannable, 0, 4, mContext.getResources().getColor(R.color.text_color_red));
                contentView.setText(spannable);
            } else {
                String contentStr = "";
                final MessageContent msg = conversation.getLatestMessage();
                if (msg != null) {
                    // nameTag stays empty for private chats and for a group message sent by the
                    // current user; otherwise it becomes the sender name plus a colon. For
                    // example, another user named Li sending the text hi gives the preview "Li:
                    // hi".
                    String nameTag = "";
                    if (Conversation.ConversationType.GROUP == type) {
                        if (!TextUtils.isEmpty(userName)) {
                            if (!currentUserId.equals(senderId)) {
                                nameTag = userName + ": ";
                            }
                        }

                        // last message content
                        if (msg instanceof TextMessage) {
                            LogUtil.info(logTag, "----->is TextMessage");
                            TextMessage textMsg = (TextMessage) msg;
                            contentStr = nameTag + textMsg.getContent();
                        } else if (msg instanceof ImageMessage) {
                            LogUtil.info(logTag, "----->is ImageMessage");
                            contentStr = nameTag + mContext.getString(R.string.image_msg_tag);
                        } else if (msg instanceof VoiceMessage) {
                            LogUtil.info(logTag, "----->is VoiceMessage");
                            contentStr = nameTag + mContext.getString(R.string.voice_msg_tag);
                        } else if (msg instanceof InformationNotificationMessage) {
                            // Notification, word and other custom messages are shown without the
                            // sender prefix, unlike text, image and voice messages.
                            LogUtil.info(logTag, "----->is InformationNotificationMessage");
                            InformationNotificationMessage informationNotiMsg = (InformationNotificationMessage) msg;
                            contentStr = informationNotiMsg.getMessage();
                        } else if (msg instanceof WordMessage) {
                            contentStr = mContext.getString(R.string.word_tag);
                        } else if (msg instanceof OtherMessage) {
                            contentStr = otherMessageFormatter.tagLabel(mContext, ((OtherMessage) msg).type);
                        } else {
                            // An unrecognised type leaves contentStr empty, so the row shows a
                            // blank preview or only the mention tag.
                            LogUtil.error(logTag, "----->unknown msg userType");
                        }
                        LogUtil.info(logTag, "----->msgStr: " + contentStr);

                        // mentioned message
                        if (mentionedCnt > 0) {
                            nameTag = mContext.getString(R.string.related_tag);
                            contentStr = nameTag + contentStr;

                            SpannableString spannable = new SpannableString(AndroidEmoji.ensure(contentStr));
                            spannable = SpanUtils.setForegroundColor(spannable, 0, 6, mContext.getResources().getColor(R.color.text_color_red));
                            contentView.setText(spannable);
                        } else {
                            SpannableString spannable = new SpannableString(AndroidEmoji.ensure(contentStr));
                            contentView.setText(spannable);
                        }
                    } else {
                        // Private-chat previews use the same type-to-text mapping as groups but
                        // never add a sender name or a mention tag.
                        if (msg instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) msg;
                            contentStr = textMessage.getContent();
                        } else if (msg instanceof ImageMessage) {
                            contentStr = mContext.getString(R.string.image_msg_tag);
                        } else if (msg instanceof VoiceMessage) {
                            contentStr = mContext.getString(R.string.voice_msg_tag);
                        } else if (msg instanceof InformationNotificationMessage) {
                            LogUtil.info(logTag, "----->is InformationNotificationMessage");
                            InformationNotificationMessage informationNotiMsg = (InformationNotificationMessage) msg;
                            contentStr = informationNotiMsg.getMessage();
                        } else if (msg instanceof WordMessage) {
                            contentStr = mContext.getString(R.string.word_tag);
                        } else if (msg instanceof OtherMessage) {
                            contentStr = otherMessageFormatter.tagLabel(mContext, ((OtherMessage) msg).type);
                        } else {
                            LogUtil.error(logTag, "----->unknown msg userType");
                        }

                        SpannableString spannable = new SpannableString(AndroidEmoji.ensure(contentStr));
                        contentView.setText(spannable);
                    }
                } else {
                    // Clearing the text stops a recycled holder from showing an earlier row's
                    // preview.
                    contentView.setText("");
                    LogUtil.error(logTag, "----->latestMsg null");
                }
            }

            // The lambda captures the position passed to bindData, so a tap reports that index
            // until the holder is bound again.
            itemView.setOnClickListener(view -> onItemClick(position, view));
            itemView.setOnLongClickListener(view -> onLongClick(view));
        }

        private void onItemClick(int position, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        /**
         * Opens the context menu for the row view, and returning true consumes the long press so
         * the tap listener does not also fire.
         */
        private boolean onLongClick(View view) {
            view.showContextMenu();
            return true;
        }

        /**
         * Looks up the target user through UserProviderTools. When the user is found,
         * showUserBadge sets the icon from the user's type and id; when not found, the view passed
         * in, here the type icon, is hidden.
         */
        private void setPortraitType(ImageView portraitView, String user_id){
            userProvider.getUserInfoWithCallback(user_id, new ContactSelectListener() {
                @Override
                public void onContactLoaded(ContactUserInfo userInfo) {
                    LogUtil.info(logTag, "----->setPortraitType onGetDBUserInfo: " + userInfo.nickName);
                    ImageUtils.showUserBadge(portraitView, userInfo.userType, userInfo.userId);
                }

                @Override
                public void onContactNotFound(String user_id) {
                    LogUtil.info(logTag, "----->setPortraitType onNoResult: " + user_id);
                    portraitView.setVisibility(View.GONE);
                }
            });
        }
    }
}
