/*
 * Robolectric tests of the settings screens reached from a chat's detail icon: a contact's mute,
 * clear-history and blacklist actions, and a group's teacher and member list. Each test starts
 * with RongIM logged out and a logged-in local server whose userInfo reply supplies the names
 * shown. detailOf opens a chat through IntentNavigator, clicks the toolbar's detail action and
 * returns the intent fired, which the test checks by class before opening it. status reads the IM
 * client's notification or blacklist state back by idling the main looper until the callback has
 * run.
 */
package com.midato.wenhuahutong.ui.im;

import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.im.ChatTest.chat;
import static com.midato.wenhuahutong.ui.im.ChatTest.history;
import static com.midato.wenhuahutong.ui.im.ChatTest.say;
import static com.midato.wenhuahutong.ui.im.ChatTest.users;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J119 chat settings: a contact's detail (mute, clear history, blacklist), a group's detail and members. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // RongIM.getInstance() is process-wide, so it is logged out both before and after each
        // test.
        RongIM.getInstance().logout();
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
        server.close();
    }

    /** Opens the chat with the navigator's call and returns the screen its detail icon opens. */
    private Intent detailOf(boolean group, String targetId) {
        // A fresh MainActivity serves only as the context the navigator starts the chat from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (group) {
            IntentNavigator.getInstance().startGroupChat(main, targetId);
        } else {
            IntentNavigator.getInstance().startPrivateChat(main, targetId);
        }
        ConversationActivity chat = chat(nextStarted());
        // Idling lets the chat finish setup so the toolbar menu is present before its item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_detail).getActionView().performClick();
        // The intent the detail icon fired, returned without being opened.
        return nextStarted();
    }

    private static Object status(Conversation.ConversationType type, String targetId, boolean blacklist) {
        // A one-slot array lets the anonymous callback hand back its value; it stays null if
        // onError runs or no callback arrives before the idle.
        Object[] result = new Object[1];
        RongIMClient.ResultCallback<Object> callback = new RongIMClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        };
        // A blacklist query takes the target id alone, which is why the blacklist check below
        // passes a null type.
        if (blacklist) {
            // The raw cast fits the Object-typed callback to the status type the call expects.
            RongIM.getInstance().getBlacklistStatus(targetId, (RongIMClient.ResultCallback) callback);
        } else {
            RongIM.getInstance().getConversationNotificationStatus(type, targetId, (RongIMClient.ResultCallback) callback);
        }
        // The callback is delivered on the main looper, so it must be idled before result[0] is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void contactIsMutedClearedAndBlacklisted() {
        server.reply("RongCloud/userInfo", users("1002", "兰亭小友"));
        // A sent message gives the conversation a history for the clear step to empty.
        say(Conversation.ConversationType.PRIVATE, "1002", "明天一起临帖");
        Intent intent = detailOf(false, "1002");
        assertEquals(ContactUserDetailActivity.class.getName(), name(intent));
        ContactUserDetailActivity detail = Screens.open(ContactUserDetailActivity.class, intent);
        waitForText(detail, "兰亭小友");

        detail.findViewById(R.id.switch_not_disturb).performClick();
        // Runs the switch's work before the notification status is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                status(Conversation.ConversationType.PRIVATE, "1002", false));

        detail.findViewById(R.id.clear_msg_history).performClick();
        Screens.confirm(detail);
        assertEquals(detail.getString(R.string.clear_history_success), latestToast());
        // The stored history must be empty, not just the screen.
        assertTrue(history(Conversation.ConversationType.PRIVATE, "1002").isEmpty());

        detail.findViewById(R.id.black_list_container).performClick();
        Screens.confirm(detail);
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, status(null, "1002", true));
        // After blacklisting, the row's label changes to the move-out text.
        assertEquals(detail.getString(R.string.move_out_black_list), text(detail.getWindow().getDecorView(), R.id.black_list_text));
    }

    @Test
    public void groupDetailShowsItsTeacherAndAllMembers() {
        // Alternating id and name pairs: eleven students with ids "201" to "2011", then teacher
        // 1005 last, 12 users in all.
        List<String> group = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            group.add("20" + i);
            group.add("学员" + i);
        }
        group.add("1005");
        group.add("王老师");
        server.reply("RongCloud/userInfo", users(group.toArray(new String[0])));
        Intent intent = detailOf(true, "G7");
        assertEquals(GroupDetailActivity.class.getName(), name(intent));
        GroupDetailActivity detail = Screens.open(GroupDetailActivity.class, intent);
        // The teacher line is the formatted string with the teacher's name.
        waitForText(detail, detail.getString(R.string.group_detail_teacher_format, "王老师"));
        // With these members the see-all row must be shown, or the click below would reach
        // nothing.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.see_all_container).getVisibility());
        detail.findViewById(R.id.see_all_container).performClick();
        Intent members = nextStarted();
        assertEquals(GroupMemberActivity.class.getName(), name(members));
        ArrayList<ContactUserInfo> list = members.getParcelableArrayListExtra("member_list");
        // The extra holds 11 members while the reply held 12 users.
        assertEquals(11, list.size());
        GroupMemberActivity all = Screens.open(GroupMemberActivity.class, members);
        // The member screen's title is formatted with that same count, 11.
        waitForText(all, all.getString(R.string.group_member_title, 11));
        waitForText(all, "学员1");
    }
}
