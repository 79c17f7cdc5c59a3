/*
 * Covers the auction list and a single session screen against stubbed list and session endpoints.
 * The first test checks that the countdown ticks on the main looper's clock. It also checks that
 * tapping an item or a session starts the matching screen with its id, and that the session's
 * artist button opens the artist's home page. The other two tests make an endpoint fail, then
 * check the error toast and that the collapsed session header keeps an empty title.
 */
package com.midato.wenhuahutong.ui.auction;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.profile.HomePageActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** J089 auctions and sessions, J090 a session. */
@RunWith(RobolectricTestRunner.class)
public class AuctionListTest {
    /**
     * AUCTION and SESSION are single-quoted fragments that ok() turns into JSON. Both name 1001 as
     * author or user, the id the artist button must pass on.
     */
    static final String AUCTION = "{'pmzp_id':'7001','title':'清人行书扇面','cover':'','author_id':'1001',"
            + "'author_name':'墨香居士','start_price':100000,'max_price':150000,'offer_count':5,'watched_count':300,"
            + "'lot_state':1,'result':3,'start_auction_time':1000,'end_auction_time':1000100}";
    static final String SESSION = "{'special_id':'7101','special_name':'春季书画专场','cover':'','end_time':2000000,"
            + "'type':1,'user_id':'1001','watch_num':900}";

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listCountsDownAndOpensItemsAndSessions() throws Exception {
        // server_time 1000000 against end_auction_time 1000100 gives the 100 seconds the countdown
        // starts from.
        server.reply("Auction/lists", ok("'auction_list':[" + AUCTION + "],'special_list':[" + SESSION
                + "],'server_time':1000000"));
        IntentNavigator.getInstance().openAuctionList(Steps.host());
        AuctionListActivity list = Steps.openNext(AuctionListActivity.class);

        waitForText(list, "春季书画专场");
        waitForText(list, "清人行书扇面");
        // 100 seconds are left on the server clock; one tick later 99.
        String before = waitForText(list, "剩余").getText().toString();
        // Advancing the main looper by one second runs the countdown's next tick, so the label
        // read afterwards must differ from the one read before.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!before.equals(Steps.text(list, "剩余").getText().toString()));

        click(Steps.text(list, "清人行书扇面"));
        Intent detail = LocalApiServer.waitForStart();
        assertEquals(AuctionDetailActivity.class.getName(), LocalApiServer.name(detail));
        assertEquals("7001", detail.getStringExtra("auction_id"));

        // The session reply is registered after the click but before openNext builds the session
        // activity, so the activity's load request finds the stub.
        click(Steps.text(list, "春季书画专场"));
        server.reply("Auction/special", ok("'special_info':" + SESSION + ",'auction_list':[" + AUCTION
                + "],'server_time':1000000"));
        AuctionSessionActivity session = Steps.openNext(AuctionSessionActivity.class);
        waitForText(session, "清人行书扇面");
        // The session request must carry the id 7101 taken from the list entry.
        assertTrue(server.body("Auction/special").contains("7101"));
        // The artist's button sits inside the session header, tall enough to tap.
        View artist = session.findViewById(R.id.auction_session_top_artist_home_btn);
        assertTrue(artist.isShown() && artist.getHeight() > 0);
        click(artist);
        Intent home = LocalApiServer.waitForStart();
        assertEquals(HomePageActivity.class.getName(), LocalApiServer.name(home));
        assertEquals("1001", home.getStringExtra("user_id"));
    }

    @Test
    public void failedFirstPageShowsTheError() throws Exception {
        // ok() has already turned the quotes to double quotes, so these replacements match
        // "status":1 and "code":0. The result is a failure envelope with code 11001, and the toast
        // the app shows for it is the awaited signal.
        server.reply("Auction/lists", ok("'x':0").replace("\"status\":1", "\"status\":0").replace("\"code\":0", "\"code\":11001"));
        IntentNavigator.getInstance().openAuctionList(Steps.host());
        AuctionListActivity list = Steps.openNext(AuctionListActivity.class);
        LocalApiServer.waitFor(() -> "该功能已暂时关闭".equals(LocalApiServer.latestToast()));
    }

    @Test
    public void collapsingASessionThatFailedToLoadKeepsTheTitleEmpty() throws Exception {
        server.reply("Auction/special", ok("'x':0").replace("\"status\":1", "\"status\":0").replace("\"code\":0", "\"code\":11001"));
        IntentNavigator.getInstance().openAuctionSession(Steps.host(), "7101");
        AuctionSessionActivity session = Steps.openNext(AuctionSessionActivity.class);
        LocalApiServer.waitFor(() -> "该功能已暂时关闭".equals(LocalApiServer.latestToast()));
        ((AppBarLayout) session.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        // After the header is collapsed without animation, idling runs the collapse handling. With
        // no session loaded, the title must stay empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) session.findViewById(R.id.tool_bar_title)).getText().toString());
    }
}
