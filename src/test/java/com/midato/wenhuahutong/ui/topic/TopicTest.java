/*
 * Robolectric tests of the topic screens reached from the explore tab, each run against a
 * LocalApiServer whose replies are written with single quotes and passed through HomeTests.json.
 * setUp logs in, opens the main screen, switches to explore and waits for the feed's post, so
 * every test starts from a loaded tab. Each test taps an entry, opens the started screen with
 * HomeTests.open and checks its text, the actions sent and the request bodies. The last test
 * checks that a page-two reply still pending when the user refreshes does not spoil the refreshed
 * list.
 */
package com.midato.wenhuahutong.ui.topic;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** J030-J033: topics from the explore tab's header. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * Shown on the detail as 5600人围观 · 128条动态, and in lists with its title wrapped in # signs.
     */
    private static final String TOPIC = "{'topic_id':'4001','title':'每日一临','content':'每天临帖一页','post_num':128,'watch_num':5600,'is_follow':0}";
    /**
     * Card 3001 is the id the delete test expects in its request, and the one that posts() and the
     * other tests rewrite.
     */
    private static final String POST = "{'cards_id':'3001','content':'今日临圣教序一页','author_user_id':'1000','nick_name':'书友小墨',"
            + "'type':0,'topic_id':'4001','topic_title':'每日一临'}";
    private LocalApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer()
                .reply("Cards/CardsHome020600", json("{'status':1,'hot_topic':[" + TOPIC + "],'posts':[" + POST + "]}"))
                .reply("Topic/lists", json("{'status':1,'topic_list':[" + TOPIC + "]}"))
                .reply("Topic/info", json("{'status':1,'topic_info':" + TOPIC + ",'posts_list':[" + POST + "]}"));
        // Logs in as user 1000, the same id as POST's author_user_id.
        HomeTests.login("1000", "书友小墨");
        main = HomeTests.main();
        click(main, R.id.main_tab_explore);
        // The post comes from the CardsHome reply, so seeing it means the explore tab has loaded.
        waitForText(main, "今日临圣教序一页");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void topicListShowsTopics() throws Exception {
        click(main, R.id.explore_all_more_topic_ll);
        Activity list = open(nextStarted());
        waitForText(list, "#每日一临#");
        assertTrue(server.actions.contains("Topic/lists"));
    }

    @Test
    public void topicDetailShowsPostsAndFollows() throws Exception {
        click(main, R.id.explore_all_more_topic_ll);
        Activity list = open(nextStarted());
        waitForText(list, "#每日一临#");
        clickText(list, "#每日一临#");
        TopicDetailActivity detail = open(nextStarted());
        waitForText(detail, "今日临圣教序一页");
        waitForText(detail, "5600人围观 · 128条动态");
        // Registered only now, just before the follow tap that asks for it.
        server.reply("Topic/FollowTopic", json("{'status':1,'topic_id':'4001','is_follow':1,'follow_num':1}"));
        click(detail, R.id.topic_detail_follow_btn);
        // After the reply's is_follow 1, the button reads explore_attention_already.
        waitForText(detail, detail.getString(R.string.explore_attention_already));
        assertTrue(server.body("Topic/FollowTopic").contains("4001"));
    }

    @Test
    public void followedTopicsAreListed() throws Exception {
        // A renamed topic tells the followed list apart from the hot topic in setUp's replies.
        server.reply("Topic/followTopicList", json("{'status':1,'topic_list':[" + TOPIC.replace("每日一临", "篆书入门") + "]}"));
        click(main, R.id.explore_all_my_attention_topic_ll);
        Activity list = open(nextStarted());
        waitForText(list, "#篆书入门#");
    }

    @Test
    public void joinedTopicPostIsDeleted() throws Exception {
        // Two posts, 3001 and 3002, told apart by 圣教序 and 兰亭序.
        server.reply("Topic/ParticipationTopic", json("{'status':1,'posts':[" + POST + ","
                + POST.replace("3001", "3002").replace("圣教序", "兰亭序") + "]}"));
        click(main, R.id.explore_all_my_join_topic_ll);
        Activity list = open(nextStarted());
        waitForText(list, "今日临圣教序一页");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Screens.tapWord(Screens.row(rows, 0), "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion goes through a confirm dialog; its positive button sends Cards/DelAPost.
        confirm.findViewById(R.id.btn_positive).performClick();
        LocalApiServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(server.body("Cards/DelAPost").contains("3001"));
        // The row that follows the deleted one now stands first.
        assertEquals("今日临兰亭序一页", Screens.text(Screens.row(rows, 0), R.id.item_join_topic_content_tv));
    }

    @Test
    public void laterPagePendingAtRefreshDoesNotReplaceTheJoinedPosts() throws Exception {
        // A first page of twenty posts, 第1篇 to 第20篇.
        server.reply("Topic/ParticipationTopic", json("{'status':1,'posts':[" + posts(1, 20) + "]}"));
        click(main, R.id.explore_all_my_join_topic_ll);
        Activity list = open(nextStarted());
        waitForText(list, "第1篇");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Scrolling to the end asks for page two; its reply is still undelivered when the user pulls to refresh.
        server.reply("Topic/ParticipationTopic", json("{'status':1,'posts':[" + posts(21, 25) + "]}"));
        // Scrolling far past the end reaches the last row and asks for the next page.
        rows.scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds until the page-two request has been seen, failing on
        // timeout.
        while (server.actions.stream().filter("Topic/ParticipationTopic"::equals).count() < 2) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(500);
        // The refresh must get the first twenty posts again, not page two's.
        server.reply("Topic/ParticipationTopic", json("{'status':1,'posts':[" + posts(1, 20) + "]}"));
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the private mListener field and called by hand to stand in for a
        // pull.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits for the third request, the refresh, and for the spinner to stop.
        LocalApiServer.waitFor(() -> server.actions.stream().filter("Topic/ParticipationTopic"::equals).count() == 3
                && !swipe.isRefreshing());
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1篇", Screens.text(Screens.row(rows, 0), R.id.item_join_topic_content_tv));
        // Had page two's five posts been added to the refreshed twenty, the count would be larger
        // than this.
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    /** Joined-topic posts number from to to, with the content 第n篇. */
    private static String posts(int from, int to) {
        // Posts are joined with a comma before each but the first. For example posts(21, 25) gives
        // cards 3021 to 3025 with contents 第21篇 to 第25篇, while from 1 the first card keeps POST's
        // own id 3001.
        StringBuilder out = new StringBuilder();
        for (int n = from; n <= to; n++) {
            out.append(n == from ? "" : ",").append(POST.replace("3001", String.valueOf(3000 + n))
                    .replace("今日临圣教序一页", "第" + n + "篇"));
        }
        return out.toString();
    }
}
