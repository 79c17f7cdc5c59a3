/*
 * Robolectric tests of the home tab, run against a LocalApiServer whose feed reply holds one post
 * card and one rank block, with a user logged in before any screen is built. Each test builds
 * MainActivity, waits until an expected text is shown, clicks, then checks the next intent the app
 * fired. That check is by target class name, by the URL it carries, or by opening it and reading
 * the new screen and the request body the server got. Two tests destroy a screen through its
 * controller and check that the list adapter is no longer registered on the default EventBus. The
 * hot-comment test drives one adapter delegate on its own list.
 */
package com.midato.wenhuahutong.ui.home;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.delegate.HomeHotCommentWorksAdapterDelegate;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** J018-J022: the home tab's feed, entries, follow feed, search bar and rank lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Single-quoted post card, turned into JSON by HomeTests.json; the follow-feed test reuses it
     * with only the content text replaced, so that text alone identifies which list rendered it.
     */
    private static final String POST = "{'cards_id':'3001','content':'今日临圣教序一页','author_user_id':'1002','nick_name':'兰亭小友','type':0}";
    /**
     * One rank block: its title is checked on the feed, count 20 fills the "more" label, and
     * query_type 'fans' is expected in the later ranking request.
     */
    private static final String RANK = "{'rankList':[{'title':'本周人气','query_type':'fans','display_type':1,'count':20,"
            + "'list':[{'user_id':'1001','nick_name':'墨香居士'}]}]}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // The feed reply wraps POST in cards_info and appends RANK's object as a second list
        // entry, giving {'status':1,'recommend_list':[{'cards_info':{...}},{'rankList':[...]}]}:
        // two blocks.
        server = new LocalApiServer()
                .reply("Index/index020800", json("{'status':1,'recommend_list':[{'cards_info':" + POST + "}," + RANK + "]}"));
        // Logged in before any activity is built, so every test's MainActivity starts with user
        // 1000.
        HomeTests.login("1000", "书友小墨");
    }

    @After
    public void tearDown() {
        // Closed after every test so the next setUp starts a server of its own.
        server.close();
    }

    @Test
    public void recommendFeedShowsItsBlocks() {
        MainActivity main = HomeTests.main();
        waitForText(main, "今日临圣教序一页");
        // waitForText polls until a shown TextView matches, so both blocks must have been
        // rendered, not just parsed.
        waitForText(main, "本周人气");
    }

    @Test
    public void entryOpensTheWorksRank() {
        MainActivity main = HomeTests.main();
        waitForText(main, main.getString(R.string.works_rank_title));
        clickText(main, main.getString(R.string.works_rank_title));
        assertEquals("com.midato.wenhuahutong.ui.works.WorksRankActivity", name(nextStarted()));
    }

    @Test
    public void baseEntryHandsTheUserToItsPageIntact() throws Exception {
        // The quote, ampersand and hash in the nick name would change JSON or URL parsing if not
        // carried intact; this login replaces the one from setUp.
        UserInfo user = HomeTests.login("1000", "墨\"竹 & #1");
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        MainActivity main = HomeTests.main();
        waitForText(main, main.getString(R.string.home_entry_base));
        clickText(main, main.getString(R.string.home_entry_base));
        // The started page's URL fragment holds "userInfo=" followed by JSON; everything after
        // that marker is parsed, so the nick name must survive the trip exactly.
        String page = Uri.parse(nextStarted().getStringExtra("url")).getFragment();
        JSONObject info = new JSONObject(page.substring(page.indexOf("userInfo=") + "userInfo=".length()));
        assertEquals("墨\"竹 & #1", info.getString("nick_name"));
    }

    @Test
    public void followFeedShowsFollowedUsersPosts() {
        // A follow-feed reply added on top of the feed reply from setUp.
        server.reply("Recommend/dynamic020500", json("{'status':1,'dynamic_list':[{'cards_info':"
                + POST.replace("今日临圣教序一页", "关注的人的动态") + "}]}"));
        // Built through a kept controller, unlike HomeTests.main, so the activity can be destroyed
        // below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Page 0 of the shown pager is where the follow post's text is expected.
        HomeTests.pager(main).setCurrentItem(0);
        waitForText(main, "关注的人的动态");
        View list = HomeTests.text(main, "关注的人的动态");
        // Climbs from the matched text view up to the RecyclerView that holds it, to reach that
        // list's adapter.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // Destroying runs the full lifecycle teardown, after which the adapter must be off
        // EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void searchBarSearchesWorks() throws Exception {
        server.reply("Zuopin/search", json("{'status':1,'works_list':[{'works_id':'2001','title':'兰亭序临本'}]}"));
        MainActivity main = HomeTests.main();
        click(main, R.id.search_container);
        // The search screen is built from the intent the search bar fired, extras included.
        Activity search = open(nextStarted());
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        input.setText("兰亭");
        // Simulates the keyboard's search key, which is what triggers the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "兰亭序临本");
        // The request body must carry the typed text.
        assertTrue(server.body("Zuopin/search").contains("兰亭"));
    }

    @Test
    public void rankBlockOpensTheFullRankList() throws Exception {
        server.reply("Ranking/ranking020100", json("{'status':1,'user_list':[{'user_id':'1001','nick_name':'墨香居士','content':'粉丝 326'}]}"));
        MainActivity main = HomeTests.main();
        // Formats the label with 20, RANK's count, so it matches what the block shows.
        String more = main.getString(R.string.home_topic_rank_more, 20);
        waitForText(main, more);
        clickText(main, more);
        Activity rank = open(nextStarted());
        waitForText(rank, "粉丝 326");
        // The block's query_type reaches the ranking request.
        assertTrue(server.body("Ranking/ranking020100").contains("fans"));
    }

    @Test
    public void userRankListStopsTakingEventsWhenClosed() {
        server.reply("Ranking/ranking020100", json("{'status':1,'user_list':[{'user_id':'1001','nick_name':'墨香居士','content':'粉丝 326'}]}"));
        // Built directly with the same title and query_type as RANK's block.
        ActivityController<CommonRankListActivity> rank = Robolectric.buildActivity(CommonRankListActivity.class,
                new Intent().putExtra("title", "本周人气").putExtra("query_type", "fans")).setup();
        waitForText(rank.get(), "粉丝 326");
        // The adapter is taken before destroy, while the view is still attached.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) rank.get().findViewById(R.id.recycler_view)).getAdapter();
        rank.destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void hotCommentBlockLoadsTheCoverOfItsRebuiltRow() {
        MainActivity main = HomeTests.main();
        // A standalone list holding only the hot-comment delegate, apart from the feed.
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        ListDelegationAdapter<List<StoreItem>> adapter = new ListDelegationAdapter<>(new HomeHotCommentWorksAdapterDelegate(main));
        list.setAdapter(adapter);
        // a refresh brings the same single works again, in a new block
        ImageView cover = null;
        // Two passes: each parses a fresh HomeRecommendInfo with the same single works and
        // rebinds; cover ends as the view from the second pass's row.
        for (int i = 0; i < 2; i++) {
            adapter.setItems(Collections.singletonList(GsonUtils.fromJson(
                    json("{'hot_comment_works_list':[{'zp_id':'3001','cover':'c_60x80.png'}]}"), HomeRecommendInfo.class)));
            adapter.notifyDataSetChanged();
            cover = Screens.row(list, 0).findViewById(R.id.item_works_hot_comment_cover);
        }
        // Glide tags a view under glide_custom_view_target_tag when a load into it starts, so a
        // non-null tag means the rebuilt row's cover got a load.
        assertNotNull(cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
