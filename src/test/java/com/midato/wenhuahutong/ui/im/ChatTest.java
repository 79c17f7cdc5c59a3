/*
 * Robolectric tests of the conversation list and of private and group chats, backed by a logged-in
 * local server and the RongIM client. The static helpers are shared with ChatSettingsTest: users
 * builds the userInfo reply, say sends a text through RongIM, chat opens a conversation intent,
 * send types and sends in a chat, and history reads up to 20 stored texts back synchronously. Each
 * test starts and ends with RongIM logged out; tearDown also resets RxJavaPlugins because one test
 * replaces the io scheduler.
 */
package com.midato.wenhuahutong.ui.im;

import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.find;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.msg.MsgCenterTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.msg.MsgScrollActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J117 the conversations list, J118 private and group chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** The reply of RongCloud/userInfo; a single user's lookup takes the first entry. */
    static String users(String... idsAndNames) {
        // Arguments are id/name pairs: even indexes are ids, odd indexes names; an odd count
        // throws at idsAndNames[i + 1].
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            // A comma goes before every entry but the first, so users("1002", name) yields
            // {"status":1,"user_list":[{"user_id":"1002","portrait":"","nick_name":name}]}.
            list.append(i == 0 ? "" : ",").append("{\"user_id\":\"").append(idsAndNames[i])
                    .append("\",\"portrait\":\"\",\"nick_name\":\"").append(idsAndNames[i + 1]).append("\"}");
        }
        return "{\"status\":1,\"user_list\":[" + list + "]}";
    }

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        RongIM.getInstance().logout();
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back after a test swaps the io scheduler, so later tests run
        // on the normal io pool.
        RxJavaPlugins.reset();
        RongIM.getInstance().logout();
        server.close();
    }

    static void say(Conversation.ConversationType type, String targetId, String text) {
        // The text doubles as the push content; both callbacks are null, so the result is checked
        // later through history.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), text, null, null);
    }

    /** The chat screen that an rong:// intent of the app opens. */
    static ConversationActivity chat(Intent intent) {
        // Fails fast if the app fired anything but a conversation URI for this package.
        assertTrue(intent.getData().toString().startsWith("rong://com.midato.wenhuahutong/conversation/"));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** Types a text in the chat's input and sends it. */
    static void send(ConversationActivity chat, String text) {
        ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        // The first Button found in the tree is taken as the send button.
        find(chat.getWindow().getDecorView(), v -> v instanceof Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> history(Conversation.ConversationType type, String targetId) {
        List<String> texts = new ArrayList<>();
        // Asks for up to 20 messages from id -1; each content is cast to TextMessage, so only text
        // messages are expected in these conversations.
        RongIM.getInstance().getHistoryMessages(type, targetId, -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message message : messages) {
                    texts.add(((TextMessage) message.getContent()).getContent());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Delivers the callback; the list stays empty if onError runs.
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    @Test
    public void conversationsAreListedAndOpenTheChat() {
        server.reply("RongCloud/userInfo", users("1002", "兰亭小友"));
        // The list stores the fetched name and reads it back on two io threads, so the read could miss the
        // write (and only the app's wall-clock 500 ms reload would show it): one io thread keeps them in order.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // Sent before the centre opens, so the conversation is already there to list.
        say(Conversation.ConversationType.PRIVATE, "1002", "明天一起临帖");
        MsgScrollActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.msg_scroll_view_pager)).setCurrentItem(1);
        // The name only appears after the userInfo reply has been fetched and applied.
        waitForText(centre, "兰亭小友");
        waitForText(centre, "明天一起临帖");
        // Clicking the contact's name must fire the conversation intent that chat() checks.
        clickText(centre, "兰亭小友");
        ConversationActivity chat = chat(nextStarted());
        waitForText(chat, "兰亭小友");
        waitForText(chat, "明天一起临帖");
    }

    @Test
    public void privateChatSendsText() {
        server.reply("RongCloud/userInfo", users("1003", "习字少年"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentNavigator.getInstance().startPrivateChat(main, "1003");
        ConversationActivity chat = chat(nextStarted());
        waitForText(chat, "习字少年");
        send(chat, "请问用什么纸练字");
        waitForText(chat, "请问用什么纸练字");
        // The sent text must also be stored, as the first history entry.
        assertEquals("请问用什么纸练字", history(Conversation.ConversationType.PRIVATE, "1003").get(0));
    }

    @Test
    public void privateChatOpensOnATurkishPhone() {
        server.reply("RongCloud/userInfo", users("1003", "习字少年"));
        // Locale.setDefault is JVM-wide, so the old default is restored in finally to keep it from
        // leaking into later tests.
        Locale locale = Locale.getDefault();
        // Turkish upper-cases "private" with a dotted İ, which names no conversation type
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            IntentNavigator.getInstance().startPrivateChat(main, "1003");
            ConversationActivity chat = chat(nextStarted());
            waitForText(chat, "习字少年");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void groupChatMentionsAMember() {
        // The group's own id comes first, so a single lookup of G7 gets its name; the two members
        // follow it.
        server.reply("RongCloud/userInfo", users("G7", "楷书班", "1000", "书友小墨", "1002", "兰亭小友"));
        say(Conversation.ConversationType.GROUP, "G7", "今晚交作业");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentNavigator.getInstance().startGroupChat(main, "G7");
        ConversationActivity chat = chat(nextStarted());
        // The title is the group-title format filled with the group's name.
        waitForText(chat, chat.getString(R.string.conversation_group_title_format, "楷书班"));
        EditText input = (EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText);
        // A one-slot array lets the polling lambda hand out the intent it caught.
        Intent[] started = new Intent[1];
        // '@' asks for a member once the group's members have come in
        waitFor(() -> {
            input.setText("@");
            return (started[0] = nextStarted()) != null;
        });
        Intent select = started[0];
        assertEquals(SelectGroupMemberActivity.class.getName(), name(select));
        ArrayList<ContactUserInfo> members = select.getParcelableArrayListExtra("user_list");
        // The last member handed to the picker is the last user in the reply.
        assertEquals("兰亭小友", members.get(members.size() - 1).nickName);
    }
}
