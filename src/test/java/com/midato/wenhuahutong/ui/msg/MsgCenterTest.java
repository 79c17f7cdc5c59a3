/*
 * Robolectric tests of the message centre, reached from the bell on the main screen and served by
 * a logged-in LocalApiServer with canned unread counts. openCentre is public and static so that
 * other tests can reach the centre as well. centre() adds a wait for the system badge, which shows
 * that the unread reply has been applied. entry() clicks an entry of the centre, checks which
 * activity it started, and opens it. The tests cover the badges, the pager and menu, the guide
 * link, the system and comment lists including a failed load, and accepting a follow application.
 */
package com.midato.wenhuahutong.ui.msg;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J023 the message centre from the bell, J115 notices by category, J116 comments and likes, follow applications. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // These counts are the ones the badges must show: 2 on the system notices and 1 on the
        // comments.
        server = Screens.loggedInServer()
                .reply("User/MsgUnReadCount010100", "{\"status\":1,\"msg_system_unread_num\":2,\"msg_comment_unread_num\":1}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The message centre as the bell of the main screen opens it. */
    public static MsgScrollActivity openCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bell is looked up inside the main container, and its parent is tapped through the
        // message title text.
        View bell = main.findViewById(R.id.main_container).findViewById(R.id.menu_notification);
        Screens.tapWord((View) bell.getParent(), main.getString(R.string.msg_title));
        Intent intent;
        // Intents started earlier by the main screen are discarded until the centre's own intent
        // comes up.
        do {
            intent = nextStarted();
        } while (!MsgScrollActivity.class.getName().equals(name(intent)));
        return Screens.open(MsgScrollActivity.class, intent);
    }

    /** The centre from the bell, once it shows the unread count of the notices. */
    private MsgScrollActivity centre() {
        MsgScrollActivity centre = openCentre();
        // The null check is needed because the badge view may not exist yet when polling starts.
        waitFor(() -> centre.findViewById(R.id.system_tag_view) != null
                && centre.findViewById(R.id.system_tag_view).getVisibility() == View.VISIBLE);
        return centre;
    }

    /** Clicks an entry of the notices page and opens the screen it starts. */
    private <T extends android.app.Activity> T entry(MsgScrollActivity centre, int id, Class<T> screen) {
        centre.findViewById(id).performClick();
        Intent intent = nextStarted();
        // Checking the class before opening makes a wrong target fail here and not later inside
        // Screens.open.
        assertEquals(screen.getName(), name(intent));
        return Screens.open(screen, intent);
    }

    @Test
    public void bellOpensTheCentreWithUnreadBadges() {
        MsgScrollActivity centre = centre();
        assertEquals("2", text(centre.getWindow().getDecorView(), R.id.system_tag_view));
        assertEquals("1", text(centre.getWindow().getDecorView(), R.id.comment_tag_view));
        ViewPager pager = centre.findViewById(R.id.msg_scroll_view_pager);
        // Two pages in the pager.
        assertEquals(2, pager.getAdapter().getCount());
        Screens.menu(centre, R.id.menu_send_message);
        // The send-message menu item starts the contact screen, matched by class name as a string.
        assertEquals("com.midato.wenhuahutong.ui.im.ContactActivity", name(nextStarted()));
        View guide = centre.findViewById(R.id.use_guide);
        guide.requestRectangleOnScreen(new Rect(0, 0, guide.getWidth(), guide.getHeight()), true); // scrolled to, as a user would
        Screens.tapWord(centre.getWindow().getDecorView(), "常见问题");
        // The guide entry starts a screen that gets the page address in the url extra.
        assertEquals("http://info.example/banner/miji/common_problem.html", nextStarted().getStringExtra("url"));
    }

    @Test
    public void systemNoticesAreListedAndOpenTheirTarget() {
        server.reply("User/Msg010100", "{\"status\":1,\"msg_list\":[{\"id\":\"71\",\"title\":\"系统通知\","
                + "\"content\":\"您的作品已通过审核\",\"msg_type\":1001}]}");
        MsgScrollActivity centre = centre();
        centre.findViewById(R.id.msg_home_system).performClick();
        // checked before the looper runs again: a late unread reply of the bell may count the notice once more
        assertEquals(0, App.getInstance().getDataManager().getMsgSystemUnreadCnt());
        Intent intent = nextStarted();
        assertEquals(CommonMsgActivity.class.getName(), name(intent));
        CommonMsgActivity list = Screens.open(CommonMsgActivity.class, intent);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Exactly one item, matching the single message in the reply.
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        View first = row(recycler, 0);
        assertEquals("您的作品已通过审核", text(first, R.id.tv_msg_content));
        first.performClick();
        Intent detail = nextStarted();
        assertEquals(MsgDetailActivity.class.getName(), name(detail));
    }

    @Test
    public void commentNoticesAreListedAndAFailedLoadIsShown() {
        server.reply("User/Msg010100", "{\"status\":1,\"msg_list\":[{\"id\":\"81\",\"operation_user_id\":\"1002\","
                + "\"title\":\"兰亭小友\",\"content\":\"写得真好\",\"msg_type\":1001}]}");
        MsgScrollActivity centre = centre();
        CommentOrLikeListActivity comments = entry(centre, R.id.msg_home_comment, CommentOrLikeListActivity.class);
        RecyclerView recycler = comments.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("写得真好", text(row(recycler, 0), R.id.content_tv));
        // The comments request is sent with category1 set to 5.
        assertTrue(server.body("User/Msg010100").contains("\"category1\":5"));

        // The same endpoint now fails with status 0 and code 0, so the likes list must toast the
        // unknown error and stay empty.
        server.reply("User/Msg010100", "{\"status\":0,\"code\":0}");
        CommentOrLikeListActivity likes = entry(centre, R.id.msg_home_like, CommentOrLikeListActivity.class);
        waitFor(() -> "未知错误".equals(latestToast()));
        assertEquals(0, ((RecyclerView) likes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void followApplicationIsAccepted() {
        // The logged-in user is replaced before the centre opens, so the screens see user type 2.
        HomeTests.login("1000", null).userType = 2;
        server.reply("Apply/ApprenticeApplyLists", "{\"status\":1,\"apply_list\":[{\"user_id\":\"1003\","
                + "\"nick_name\":\"习字少年\",\"text\":\"想拜师学楷书\",\"result\":0}]}");
        MyFollowApplyActivity applies = entry(centre(), R.id.msg_home_apply_container, MyFollowApplyActivity.class);
        RecyclerView recycler = applies.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        row(recycler, 0).findViewById(R.id.accept_btn).performClick();
        // Accepting sends the respond request off the test thread, and its body must name
        // applicant 1003.
        waitFor(() -> server.body("Apply/respondApprenticeApply") != null);
        assertTrue(server.body("Apply/respondApprenticeApply").contains("1003"));
        // Runs remaining main-looper work before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
