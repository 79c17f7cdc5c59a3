/*
 * Exercises the explore tab and the screens reached from it: the curated and square lists, post
 * detail with like and comment, publishing and forwarding, following a recommended user,
 * reporting, and the address book's event subscription. setUp stubs the home, list and post-detail
 * endpoints with the POST and TOPIC fragments and logs a user in. Tests add or override replies
 * before opening screens. The helpers explore, openPost and share chain together, so a test
 * reaches a post's share dialog in three calls.
 */
package com.midato.wenhuahutong.ui.explore;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.text;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** J024-J029 and J034: the explore tab, posts, publishing, forwarding, finding people and reporting. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * POST carries TOPIC's id 4001 and title, which the curated list shows as a hashtag. The same
     * fragment is the detail reply and, with its text swapped, the square list's post.
     */
    static final String POST = "{'cards_id':'3001','content':'今日临圣教序一页','author_user_id':'1002','nick_name':'兰亭小友',"
            + "'type':0,'like_num':2,'is_like':0,'topic_id':'4001','topic_title':'每日一临'}";
    static final String TOPIC = "{'topic_id':'4001','title':'每日一临','content':'每天临帖一页','post_num':128,'watch_num':5600,'is_follow':0}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // The square list's post gets different text, so a test can tell which list a shown post
        // comes from.
        server = new LocalApiServer()
                .reply("Cards/CardsHome020600", json("{'status':1,'hot_topic':[" + TOPIC + "],'new_topic':" + TOPIC
                        + ",'posts':[" + POST + "],'recommend_people':[{'user_id':'1001','nick_name':'墨香居士'},{'user_id':'1005','nick_name':'竹林听雨'}]}"))
                .reply("Cards/CardsList020600", json("{'status':1,'posts':[" + POST.replace("今日临圣教序一页", "周末雅集") + "]}"))
                .reply("Cards/CardsInfo", json("{'status':1,'cards_info':" + POST + "}"));
        HomeTests.login("1000", "书友小墨");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds the main screen and switches to the explore tab, whose curated page loads from the
     * home stub.
     */
    static MainActivity explore() {
        MainActivity main = HomeTests.main();
        click(main, R.id.main_tab_explore);
        return main;
    }

    /**
     * Opens the detail from the curated list and waits for the post text there, so callers start
     * with a loaded post.
     */
    static PostDetailActivity openPost(MainActivity main) throws Exception {
        waitForText(main, "今日临圣教序一页");
        clickText(main, "今日临圣教序一页");
        Intent intent = nextStarted();
        assertEquals(PostDetailActivity.class.getName(), name(intent));
        PostDetailActivity detail = open(intent);
        waitForText(detail, "今日临圣教序一页");
        return detail;
    }

    static Dialog share(PostDetailActivity detail) {
        // Selecting the more item directly and then idling opens the share dialog, which is
        // returned as the latest dialog.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_more));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void curatedShowsHotTopicsAndPosts() {
        MainActivity main = explore();
        waitForText(main, "今日临圣教序一页");
        assertTrue(text(main, "#每日一临#") != null);
        ((RecyclerView) HomeTests.find(main.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown())).scrollToPosition(2);
        // The scroll to position 2 just above brings the recommended-people row into layout, so
        // its names can be found.
        waitForText(main, "墨香居士");
        // The close word is tapped inside the first user's own card, so only that user goes away
        // and the second one stays.
        Screens.tapWord((View) text(main, "墨香居士").getParent(), main.getString(R.string.recommend_user_close));
        assertTrue(text(main, "墨香居士") == null && text(main, "竹林听雨") != null);
    }

    @Test
    public void squareListsAllPosts() {
        MainActivity main = explore();
        // Page 1 of the pager is the square list, which calls CardsList020600.
        HomeTests.pager(main).setCurrentItem(1);
        waitForText(main, "周末雅集");
        assertTrue(server.actions.contains("Cards/CardsList020600"));
    }

    @Test
    public void aRepostWithoutTextOfItsOwnShowsJustTheQuotedComment() {
        // The repost has no content of its own. The expected text is therefore just the quoted
        // comment, with its leading space and the //@ marker.
        server.reply("Cards/CardsList020600", json("{'status':1,'posts':[{'cards_id':'3002','author_user_id':'1002','nick_name':'兰亭小友',"
                + "'type':0,'transmit_info':{'transmit_target_id':'3001','transmit_target_type':2,'transmit_target_content':'今日临圣教序一页',"
                + "'transmit_comment_nick_name':'墨香居士','transmit_comment_content':'笔力遒劲'}}]}"));
        MainActivity main = explore();
        HomeTests.pager(main).setCurrentItem(1);
        waitForText(main, " //@墨香居士：笔力遒劲");
    }

    @Test
    public void postDetailLikesAndCommentsOnThePost() throws Exception {
        PostDetailActivity detail = openPost(explore());
        // The like reply is set before the tap, and the request must carry the post id 3001.
        server.reply("Cards/LikeCards", json("{'status':1,'is_like':1,'like_num':3}"));
        View bar = detail.findViewById(R.id.bottom_bar);
        bar.findViewById(R.id.comment_bar_like_container).performClick();
        LocalApiServer.waitFor(() -> server.body("Cards/LikeCards") != null);
        assertTrue(server.body("Cards/LikeCards").contains("3001"));

        bar.findViewById(R.id.comment_bar_comment_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog writer = ShadowDialog.getLatestDialog();
        ((EditText) writer.findViewById(R.id.input_comment)).setText("写得好");
        writer.findViewById(R.id.send_btn).performClick();
        LocalApiServer.waitFor(() -> server.body("Cards/ReplyComment") != null);
        assertTrue(server.body("Cards/ReplyComment").contains("写得好"));
    }

    @Test
    public void likeBeforeThePostLoadedDoesNotCrash() throws Exception {
        // The detail request fails with code 10002. After the error toast, a like tap must send no
        // request, because no post was loaded.
        server.reply("Cards/CardsInfo", json("{'status':0,'code':10002}"));
        MainActivity main = explore();
        waitForText(main, "今日临圣教序一页");
        clickText(main, "今日临圣教序一页");
        PostDetailActivity detail = open(nextStarted());
        LocalApiServer.waitFor(() -> "参数异常".equals(LocalApiServer.latestToast()));
        detail.findViewById(R.id.bottom_bar).findViewById(R.id.comment_bar_like_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.body("Cards/LikeCards") == null);
    }

    @Test
    public void publishMenuPublishesAPost() throws Exception {
        MainActivity main = HomeTests.main();
        click(main, R.id.main_publish);
        android.app.Activity publishMenu = open(nextStarted());
        clickText(publishMenu, publishMenu.getString(R.string.publish_menu_post));
        PublishPostActivity publish = open(nextStarted());
        click(publish, R.id.explore_release_topic_tv);
        // Feeding back a topic result inserts the topic, and the delete tap then removes it. The
        // insert-topic prompt returns, and the sent post must not contain 4001.
        shadowOf(publish).receiveResult(nextStarted(), android.app.Activity.RESULT_OK, new Intent().putExtra("topic_info", new TopicInfo("4001", "每日一临")));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tapWord(publish.getWindow().getDecorView(), "删除");
        assertTrue(text(publish, publish.getString(R.string.explore_publish_post_insert_topic)) != null);
        ((EditText) publish.findViewById(R.id.explore_release_content_et)).setText("新想法");
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.menu_release));
        // Publishing finishes the activity. Waiting for that makes sure SendAPost was called
        // before its body is read.
        LocalApiServer.waitFor(publish::isFinishing);
        assertTrue(server.body("Cards/SendAPost").contains("\"content\":\"新想法\"") && !server.body("Cards/SendAPost").contains("4001"));
    }

    @Test
    public void shareDialogForwardsThePost() throws Exception {
        PostDetailActivity detail = openPost(explore());
        share(detail).findViewById(R.id.share_transmit).performClick();
        // The forward screen opens from the share dialog's forward button, and its request must
        // name the original post 3001.
        PublishTransmitActivity transmit = open(nextStarted());
        ((EditText) transmit.findViewById(R.id.publish_transmit_content_et)).setText("转发一下");
        transmit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_release));
        LocalApiServer.waitFor(() -> server.body("Cards/transmit") != null);
        assertTrue(server.body("Cards/transmit").contains("3001"));
    }

    @Test
    public void addUserFollowsARecommendedUser() throws Exception {
        // The follow list is stubbed before the add-user screen opens, so the screen finds it on
        // its first load.
        server.reply("Recommend/recommendByAttentionAndInterest",
                json("{'status':1,'follow_list':[{'user_id':'1001','nick_name':'墨香居士','is_follow':0}]}"));
        MainActivity main = explore();
        click(main, R.id.menu_add_user);
        AddUserActivity add = open(nextStarted());
        waitForText(add, "墨香居士");
        server.reply("User/FollowUser", json("{'status':1,'follow_user_id':'1001','is_follow':1}"));
        click(add, R.id.follow_btn);
        LocalApiServer.waitFor(() -> server.body("User/FollowUser") != null);
        assertTrue(server.body("User/FollowUser").contains("\"follow_user_id\":\"1001\""));
    }

    @Test
    public void shareDialogReportsThePost() throws Exception {
        PostDetailActivity detail = openPost(explore());
        share(detail).findViewById(R.id.option_report).performClick();
        Intent intent = nextStarted();
        assertEquals("com.midato.wenhuahutong.ui.settings.ReportActivity", name(intent));
        android.app.Activity report = open(intent);
        click(report, R.id.reason1_view);
        report.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit));
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting asks for confirmation first. The positive button then sends the report with
        // the post id as be_reported_id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        LocalApiServer.waitFor(() -> server.body("Public/report") != null);
        assertTrue(server.body("Public/report").contains("\"be_reported_id\":\"3001\""));
    }

    @Test
    public void addressBookStopsTakingEventsWhenClosed() {
        // The adapter is registered on the default EventBus while the activity lives and must be
        // unregistered once destroy runs.
        ActivityController<AddressBookActivity> book = Robolectric.buildActivity(AddressBookActivity.class).setup();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) book.get().findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(EventBus.getDefault().isRegistered(adapter));
        book.destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }
}
