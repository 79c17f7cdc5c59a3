// Stand-in for Rong IM kit's ConversationFragment (io.rong.imkit.fragment): the chat screen, a message list over a text input.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    /**
     * Only the newest 200 messages are ever shown; the SDK's chat screen loads older pages as the
     * list is scrolled up.
     */
    private static final int PAGE_SIZE = 200;
    private MessageListAdapter adapter;
    private EditText input;
    private Conversation.ConversationType conversationType;
    private String targetId;

    /** The conversation address, rong://<package>/conversation/<type>?targetId=... */
    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable("uri", uri);
        setArguments(args);
    }

    public Uri getUri() {
        return getArguments() == null ? null : (Uri) getArguments().getParcelable("uri");
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** True when the screen consumed Back; this one has no panel to fold. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri uri = getUri();
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IMentionedInputListener listener = RongMentionManager.getInstance().getMentionedInputListener();
                // The listener's return value is ignored, where the SDK shows its own member
                // picker when the listener returns false.
                if (conversationType == Conversation.ConversationType.GROUP && count == 1
                        && s.charAt(start) == '@' && listener != null) {
                    listener.onMentionedInput(conversationType, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // There is only a text box and a send button: registered extension modules are never asked
        // for plugins, so no plugin panel or emoji board appears as it does in the SDK.
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongMentionManager.getInstance().setInput(input);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongMentionManager.getInstance().setInput(input);
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongMentionManager.getInstance().setInput(null);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), text, null, null);
        // Reloading at once works because this stub's sendMessage stores the message before it
        // returns.
        reload();
    }

    private void reload() {
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, PAGE_SIZE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> newestFirst) {
                        List<UIMessage> list = new ArrayList<>();
                        for (int i = newestFirst.size() - 1; i >= 0; i--) {
                            list.add(new UIMessage(newestFirst.get(i)));
                        }
                        adapter.setMessages(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }
}
