/*
 * Robolectric tests that drive the contact picker, user search, group list and blacklist screens
 * against a LocalApiServer whose replies are set per action, then check which activity each tap
 * starts. Every test begins with a RongIM logout and a server from Screens.loggedInServer, and
 * ends with another logout and the server closed. The started helper pops the next queued start,
 * asserts its class, and builds that screen from the same intent, so each step opens exactly what
 * the previous one launched. Assertions read conversation starts from the data URI of the intent:
 * its path names the conversation type and its query carries the targetId.
 */
package com.midato.wenhuahutong.ui.im;

import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.im.ChatTest.say;
import static com.midato.wenhuahutong.ui.im.ChatTest.users;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.msg.MsgCenterTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.msg.MsgScrollActivity;
import com.midato.wenhuahutong.ui.search.SearchForContactActivity;
import com.midato.wenhuahutong.ui.settings.SettingActivity;
import com.midato.wenhuahutong.ui.store.Screens;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J120 contacts and user search, J121 my groups and recommended teachers, J122 the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Made in setUp and closed in tearDown, so each test gets its own server and its own recorded
     * request bodies.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // The IM client comes from a static getInstance, so logging out on both sides keeps one
        // test from starting with a login left by another.
        RongIM.getInstance().logout();
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
        server.close();
    }

    /**
     * Pops the next started intent and fails unless its component is the given screen; if nothing
     * was started, name dereferences a null intent and the test fails there. Example: after the
     * send-message menu, started(ContactActivity.class) returns a built ContactActivity that
     * received the menu's own intent.
     */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), name(intent));
        return Screens.open(screen, intent);
    }

    @Test
    public void contactIsPickedToStartAChat() {
        // Two followed users, so the count line must read with 2. Picking the second one, 1003,
        // must open a private conversation with that id.
        server.reply("User/FollowList", "{\"status\":1,\"follow_list\":[{\"user_id\":\"1002\",\"nick_name\":\"兰亭小友\"},"
                + "{\"user_id\":\"1003\",\"nick_name\":\"习字少年\"}]}");
        MsgScrollActivity centre = openCentre();
        Screens.menu(centre, R.id.menu_send_message);
        ContactActivity contacts = started(ContactActivity.class);
        // Waiting for the count text means the follow list reply has been applied before any row
        // is clicked.
        waitForText(contacts, contacts.getString(R.string.contact_list_cnt_format, 2));
        clickText(contacts, "习字少年");
        Intent chat = nextStarted();
        assertTrue(chat.getData().toString().endsWith("/conversation/private?targetId=1003"));
        // After a pick, the contact screen finishes itself instead of staying under the chat.
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void contactWithoutANicknameIsListed() {
        // The second entry has an empty nick_name, yet the count still reads 2, so a user without
        // a nickname is kept in the list rather than dropped.
        server.reply("User/FollowList", "{\"status\":1,\"follow_list\":[{\"user_id\":\"1002\",\"nick_name\":\"兰亭小友\"},"
                + "{\"user_id\":\"1004\",\"nick_name\":\"\"}]}");
        Screens.menu(openCentre(), R.id.menu_send_message);
        ContactActivity contacts = started(ContactActivity.class);
        waitForText(contacts, contacts.getString(R.string.contact_list_cnt_format, 2));
        waitForText(contacts, "兰亭小友");
    }

    @Test
    public void userSearchFindsSomeoneToChatWith() {
        // An empty follow list leaves the contact screen with nothing to pick; the only candidate
        // comes from the search reply.
        server.reply("User/FollowList", "{\"status\":1,\"follow_list\":[]}");
        server.reply("Search/Search", "{\"status\":1,\"user_list\":[{\"user_id\":\"1009\",\"nick_name\":\"墨香居士\"}]}");
        Screens.menu(openCentre(), R.id.menu_send_message);
        ContactActivity contacts = started(ContactActivity.class);
        contacts.findViewById(R.id.search_view).performClick();
        SearchForContactActivity search = started(SearchForContactActivity.class);
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        // A query of spaces only goes through the search key; after idling, no Search/Search body
        // has been recorded, which shows a blank query sends no request.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.body("Search/Search") == null);
        input.setText("墨香");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "墨香居士");
        // The recorded request body must carry the typed text, and tapping the result then opens a
        // chat with 1009.
        assertTrue(server.body("Search/Search").contains("墨香"));
        clickText(search, "墨香居士");
        assertTrue(nextStarted().getData().toString().endsWith("targetId=1009"));
    }

    @Test
    public void myGroupsOpenTheGroupChatAndNoGroupsShowsTeachers() {
        // A teacher entry with id G7 stands in the group list, and its conversation is expected to
        // open as a group chat.
        server.reply("Teacher/UserTeacherList", "{\"status\":1,\"teacher_list\":[{\"user_id\":\"G7\",\"nick_name\":\"楷书班\"}]}");
        server.reply("RongCloud/userInfo", users("1002", "兰亭小友"));
        say(Conversation.ConversationType.PRIVATE, "1002", "你好");
        MsgScrollActivity centre = openCentre();
        ((ViewPager) centre.findViewById(R.id.msg_scroll_view_pager)).setCurrentItem(1);
        waitFor(() -> centre.findViewById(R.id.msg_group_container) != null);
        centre.findViewById(R.id.msg_group_container).performClick();
        Intent intent = nextStarted();
        // The intent is kept so that the same screen can be opened a second time further down,
        // with different replies.
        MyGroupListActivity groups = Screens.open(MyGroupListActivity.class, intent);
        String title = groups.getString(R.string.conversation_group_title_format, "楷书班");
        waitForText(groups, title);
        clickText(groups, title);
        assertTrue(nextStarted().getData().toString().endsWith("/conversation/group?targetId=G7"));

        // With the teacher list now empty, reopening the group screen must show the recommended
        // teacher instead.
        server.reply("Teacher/UserTeacherList", "{\"status\":1,\"teacher_list\":[]}");
        server.reply("Recommend/recommendTeacher", "{\"status\":1,\"teacher_list\":[{\"user_id\":\"1005\",\"nick_name\":\"王老师\"}]}");
        MyGroupListActivity none = Screens.open(MyGroupListActivity.class, intent);
        waitForText(none, "王老师");
    }

    @Test
    public void blacklistFromSettingsMovesAUserOut() {
        server.reply("RongCloud/userInfo", users("1002", "兰亭小友"));
        // 1002 is on the blacklist before the settings screen opens, so the blacklist screen has
        // one entry to show.
        RongIM.getInstance().addToBlacklist("1002", null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_item_manager_black_list).performClick();
        BlackListActivity blacklist = started(BlackListActivity.class);
        waitForText(blacklist, "兰亭小友");
        clickText(blacklist, blacklist.getString(R.string.move_out_black_list));
        // A one-slot array lets the anonymous callback hand the id list back, since it can only
        // capture effectively final locals.
        String[][] left = new String[1][];
        RongIM.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] ids) {
                left[0] = ids;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The callback runs only once the main looper is idled; if onError ran instead, left[0]
        // would stay null.
        shadowOf(Looper.getMainLooper()).idle();
        // No ids left means the move-out tap really took 1002 off the blacklist, and the screen
        // then shows its empty title.
        assertEquals(0, left[0].length);
        waitForText(blacklist, blacklist.getString(R.string.black_list_empty_title));
    }
}
