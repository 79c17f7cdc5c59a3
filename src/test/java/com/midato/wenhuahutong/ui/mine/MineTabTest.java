/*
 * Exercises the mine tab of MainActivity and the screens it opens. It covers the user summary, the
 * deal panel, favourite works and videos being uncollected, and a membership purchase that ends
 * unpaid. setUp logs in through Screens, stores counts, builds the main screen and switches to the
 * mine tab, so every test starts there. Context-menu actions are driven by calling the fragments'
 * or activity's onContextItemSelected directly, with a fake menu item that reports a list
 * position.
 */
package com.midato.wenhuahutong.ui.mine;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.membership.MemberPriceActivity;
import com.midato.wenhuahutong.ui.mine.membership.MemberStateActivity;
import com.midato.wenhuahutong.ui.mine.mycollection.MyCollectionActivity;
import com.midato.wenhuahutong.ui.mine.mycollection.VideoCollectionFragment;
import com.midato.wenhuahutong.ui.mine.mycollection.WorksCollectionFragment;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.ui.works.WorksDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** J124 the mine tab, J127 favourites, J128 the deal panel and J131 membership. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private LocalApiServer server;
    /**
     * The main screen, already switched to the mine tab by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
        // The counts are stored before the activity is built, so the tab can read them when it
        // first shows. The third value, 12, is what the summary test expects as the follow count.
        App.getInstance().getDataManager().setCounts(1, 0, 12, 8);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Clicks an entry of the mine tab and returns the screen it starts. */
    private Intent entry(int id, Class<?> screen) {
        main.findViewById(id).performClick();
        // Other screens may have been started earlier, so intents are skipped until one for the
        // wanted class appears. Null is returned when none is left.
        Intent intent = nextStarted();
        while (intent != null && !screen.getName().equals(name(intent))) {
            intent = nextStarted();
        }
        return intent;
    }

    @Test
    public void summaryShowsTheUserAndItsEntriesOpenScreens() {
        assertEquals("书友小墨", text(main.getWindow().getDecorView(), R.id.mine_name));
        assertEquals("12", text(main.getWindow().getDecorView(), R.id.mine_follow_count));
        assertTrue(entry(R.id.mine_deal_manager, DealPanelActivity.class) != null);
        // The panel is then built on its own rather than from the returned intent. Its
        // submit-auction entry is expected to be GONE.
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        assertEquals(View.GONE, panel.findViewById(R.id.deal_manager_submit_auction_tv).getVisibility());
        panel.findViewById(R.id.deal_manager_buy_video_tv).performClick();
        assertEquals("com.midato.wenhuahutong.ui.video.MyBuyVideoListActivity", name(nextStarted()));
    }

    @Test
    public void favouriteWorksAreListedAndUncollected() {
        server.reply("User/MyCollectList", "{\"status\":1,\"collect_list\":[{\"zp_id\":\"2001\",\"title\":\"兰亭序临本\",\"type\":1},"
                + "{\"zp_id\":\"2002\",\"title\":\"多宝塔碑\",\"type\":1}]}");
        MyCollectionActivity favourites = Screens.open(MyCollectionActivity.class,
                entry(R.id.mine_favor, MyCollectionActivity.class));
        WorksCollectionFragment works = null;
        // The works page is picked out by type from the attached fragments.
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorksCollectionFragment) {
                works = (WorksCollectionFragment) f;
            }
        }
        RecyclerView list = works.getView().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so at least two rows are awaited before the first one is
        // read.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("兰亭序临本", text(row(list, 0), R.id.works_title));
        // Uncollects position 0, the first work. The count then settles at 2: the remaining work
        // plus the extra row the list keeps after its items, like the footer noted in the video
        // test.
        works.onContextItemSelected(menuAt(R.id.menu_my_collection_cancel_collect, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The cancel request must carry the removed work's id 2001. The remaining row, now first,
        // must open the detail screen for 2002.
        assertTrue(server.body("User/cancelcollect").contains("2001"));
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(WorksDetailActivity.class.getName(), name(detail));
        assertEquals("2002", detail.getStringExtra("works_id"));
    }

    @Test
    public void favouriteVideosUncollectedInARowRemoveThoseRows() throws InterruptedException {
        server.reply("Video/userCollectLists", "{\"status\":1,\"video_series_list\":[{\"video_series_id\":\"301\",\"title\":\"楷书入门\"},"
                + "{\"video_series_id\":\"302\",\"title\":\"行书笔法\"},{\"video_series_id\":\"303\",\"title\":\"隶书章法\"}]}");
        server.reply("Video/userCollect", "{\"status\":1,\"is_collect\":0,\"collect_num\":\"0\"}");
        MyCollectionActivity favourites = Screens.open(MyCollectionActivity.class,
                entry(R.id.mine_favor, MyCollectionActivity.class));
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Idling lets the pager attach the page selected just above, so VideoCollectionFragment
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        VideoCollectionFragment videos = Screens.find(favourites.getSupportFragmentManager(), VideoCollectionFragment.class);
        RecyclerView list = videos.getView().findViewById(R.id.recycler_view);
        // All three videos are awaited before any row is removed.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        videos.onContextItemSelected(menuAt(R.id.menu_my_collection_cancel_collect, 0));
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds in all, for the first
        // uncollect request to reach the server.
        for (int i = 0; i < 500 && !server.actions.contains("Video/userCollect"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300); // the first reply waits on the main looper while the second row is picked
        // Position 1 is picked while the first reply is still queued, so it names the second row
        // of the list as first loaded. Ids 301 and 302 must both end up removed, leaving 303 as
        // the first row.
        videos.onContextItemSelected(menuAt(R.id.menu_my_collection_cancel_collect, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 2); // one row and the footer
        assertEquals("隶书章法", text(row(list, 0), R.id.item_video_list_title_tv));
    }

    @Test
    public void membershipIsShownAndItsPaymentEndsUnpaid() {
        // The membership reply and the vip price list feed the two screens. The BecomeAMember
        // reply returns order data for the payment app, and the flow is expected to stop at the
        // wechat_error_hint toast.
        server.reply("User/MyMembership", "{\"status\":1,\"membership\":{\"vip\":1,\"url\":\"about:blank\"}}");
        server.reply("Public/vip", "{\"status\":1,\"vip_list\":[{\"id\":\"V12\",\"purchase_description\":\"年度会员\","
                + "\"price\":9800}]}");
        server.reply("Pay/BecomeAMember", "{\"status\":1,\"order_info\":{\"appid\":\"wx\",\"partnerid\":\"1\","
                + "\"prepayid\":\"2\",\"package\":\"Sign=WXPay\",\"noncestr\":\"3\",\"timestamp\":\"4\",\"sign\":\"5\"}}");
        MemberStateActivity state = Screens.open(MemberStateActivity.class,
                entry(R.id.mine_member_state, MemberStateActivity.class));
        // The pay button's text is awaited rather than read at once, because it is set after the
        // membership reply arrives.
        waitFor(() -> state.getString(R.string.member_state_pay_now).equals(text(state.getWindow().getDecorView(), R.id.pay)));
        state.findViewById(R.id.pay).performClick();
        Intent intent = nextStarted();
        assertEquals(MemberPriceActivity.class.getName(), name(intent));

        MemberPriceActivity prices = Screens.open(MemberPriceActivity.class, intent);
        RecyclerView list = prices.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The payment choice goes through the context-menu handler at position 0, the single price
        // row.
        prices.onContextItemSelected(menuAt(R.id.menu_payment_weixin, 0));
        waitFor(() -> prices.getString(R.string.wechat_error_hint).equals(latestToast()));
        assertTrue(server.body("Pay/BecomeAMember").contains("V12"));
        // The purchase request is sent with price id V12, but with no payment completed the stored
        // user must not become a member.
        assertFalse(App.getInstance().getDataManager().isVip());
    }

    /**
     * Builds a menu item whose menu info is the RecyclerView context-menu info for the given
     * position, passed as both of its arguments. The handlers then see that row as the one
     * long-pressed.
     */
    private static RoboMenuItem menuAt(int id, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new ContextMenuRecyclerView.RecyclerViewContextMenuInfo(position, position);
            }
        };
    }
}
