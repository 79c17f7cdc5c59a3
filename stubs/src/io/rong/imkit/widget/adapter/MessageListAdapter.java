// Stand-in for Rong IM kit's MessageListAdapter (io.rong.imkit.widget.adapter): the rows of the chat screen.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private static final TextProvider TEXT_PROVIDER = new TextProvider();
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<UIMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /** A row: identity badge, sender name and message body, badge on the right for sent messages. */
    protected View newView(Context context, int position, ViewGroup group) {
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        int badge = padding * 5 / 2;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding, padding, padding);
        // Both badges stay hidden and get no image, unlike the SDK's rows, which show the sender's
        // portrait, so the portrait click listeners set in bindView fire only if a subclass shows
        // a badge.
        row.addView(badge(context, "left_type_icon"), new LinearLayout.LayoutParams(badge, badge));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(context);
        title.setId(id(context, "rc_title"));
        title.setTextColor(0xFF999999);
        column.addView(title);
        column.addView(new FrameLayout(context));
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(badge(context, "right_type_icon"), new LinearLayout.LayoutParams(badge, badge));
        return row;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final Message message = data.getMessage();
        final MessageContent content = message.getContent();
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        LinearLayout row = (LinearLayout) v;
        LinearLayout column = (LinearLayout) row.getChildAt(1);
        column.setGravity(send ? Gravity.END : Gravity.START);
        TextView title = (TextView) column.getChildAt(0);
        // The name comes only from the cache or the app's user provider; no name within a group is
        // looked up, unlike the SDK, which prefers the group user provider's name in group chats.
        final UserInfo sender = RongIM.getInstance().getUserInfoFromCache(data.getSenderUserId());
        title.setText(sender != null && sender.getName() != null ? sender.getName() : "");
        title.setVisibility(!send && message.getConversationType() == Conversation.ConversationType.GROUP ? View.VISIBLE : View.GONE);
        IContainerItemProvider.MessageProvider<MessageContent> template =
                content == null ? null : RongIM.getMessageTemplate(content.getClass());
        final IContainerItemProvider.MessageProvider<MessageContent> provider = template != null ? template : TEXT_PROVIDER;
        FrameLayout holder = (FrameLayout) column.getChildAt(1);
        if (holder.getTag() != provider) {
            holder.removeAllViews();
            holder.addView(provider.newView(context, holder));
            holder.setTag(provider);
        }
        View body = holder.getChildAt(0);
        provider.bindView(body, position, content, data);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageClick(context, view, message)) {
                    provider.onItemClick(view, position, content, data);
                }
            }
        });
        body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageLongClick(context, view, message)) {
                    provider.onItemLongClick(view, position, content, data);
                }
                return true;
            }
        });
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    UserInfo user = sender != null ? sender : new UserInfo(data.getSenderUserId(), null, null);
                    listener.onUserPortraitClick(context, message.getConversationType(), user, message.getTargetId());
                }
            }
        };
        row.getChildAt(0).setOnClickListener(portraitClick);
        row.getChildAt(2).setOnClickListener(portraitClick);
    }

    private static ImageView badge(Context context, String idName) {
        ImageView view = new ImageView(context);
        view.setId(id(context, idName));
        view.setVisibility(View.GONE);
        return view;
    }

    /** The app's id of that name, so its layouts' lookups find these views. */
    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** Text messages, and a label for any type no provider is registered for. */
    private static class TextProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView view = new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            return view;
        }

        @Override
        public void bindView(View view, int position, MessageContent content, UIMessage message) {
            TextView textView = (TextView) view;
            boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
            textView.setBackgroundColor(send ? 0xFFC8E6C9 : 0xFFFFFFFF);
            SpannableString text = new SpannableString(getContentSummary(content));
            Linkify.addLinks(text, Linkify.WEB_URLS);
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                final Message msg = message.getMessage();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                        if (listener == null || !listener.onMessageLinkClick(widget.getContext(), span.getURL(), msg)) {
                            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
                        }
                    }
                }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.removeSpan(span);
            }
            textView.setText(text);
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return new SpannableString(data instanceof TextMessage ? ((TextMessage) data).getContent() : "[消息]");
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }
    }
}
