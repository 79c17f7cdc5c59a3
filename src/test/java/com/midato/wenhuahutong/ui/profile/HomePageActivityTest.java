/*
 * Drives a user's homepage through three routes: from the mine tab header, from a row in the fans
 * list, and by direct navigation to a teacher's page. Each test registers canned replies on a
 * fresh LocalApiServer and clicks through the real screens. It then checks which header buttons
 * show, the counts rendered from the reply, and the request bodies the page sent. The tests cover
 * follow, edit and apprentice buttons, and the apprentice request dialog.
 */
package com.midato.wenhuahutong.ui.profile;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.followfans.FollowOrFansActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J125 a user's homepage and J126 the fans list, from the mine tab; J101 asking a teacher to take me as apprentice. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    /**
     * Template for the homepage reply, filled by String.format with the user id and then the
     * nickname. all_count 4 renders as "动态 4" and fans 3 as "粉丝 3". It has no user_type, and on
     * another user's page built from it the apprentice button is asserted hidden.
     */
    private static final String INTRODUCE = json("{'status':1,'user_info':{'user_id':'%s','nick_name':'%s','art_id':8,"
            + "'is_follow':0,'fans':3,'follow_num':5},'cards_count':2,'font_count':1,'all_count':4}");
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // Each test gets its own server, closed in tearDown, so replies registered in one test do
        // not reach the next.
        server = new LocalApiServer();
        // The user logs in as 1000. The first test fills INTRODUCE with this same id, and in that
        // case the page shows the edit button instead of follow.
        HomeTests.login("1000", "书友小墨");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void mineHeaderOpensOwnHomePageWithTabs() throws Exception {
        server.reply("User/PersonalIntroduction020508", String.format(INTRODUCE, "1000", "书友小墨"));
        MainActivity main = HomeTests.main();
        click(main, R.id.main_tab_mine);
        click(main, R.id.mine_header_container);
        // nextStarted hands back the intent the click just started, and open builds the activity
        // from it.
        HomePageActivity page = open(LocalApiServer.nextStarted());

        waitForText(page, "动态 4");
        // The page names whose introduction it wants with personal_id.
        assertTrue(server.body("User/PersonalIntroduction020508").contains("\"personal_id\":\"1000\""));
        assertEquals(7, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        // This is the viewer's own page, so the follow button is gone and the edit button shows.
        assertEquals(View.GONE, page.findViewById(R.id.home_page_follow_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_page_edit_btn).getVisibility());
    }

    @Test
    public void fanRowOpensTheirPageAndFollowsThem() throws Exception {
        // The FollowUser reply carries follow_user_fans 4, which replaces the count 3 taken from
        // INTRODUCE. That is why the test first waits for "粉丝 3" and, after following, for "粉丝 4".
        server.reply("User/FansList", json("{'status':1,'fans_list':[{'user_id':'1001','nick_name':'墨香居士'}]}"))
                .reply("User/PersonalIntroduction020508", String.format(INTRODUCE, "1001", "墨香居士"))
                .reply("User/FollowUser", json("{'status':1,'follow_user_id':'1001','is_follow':1,'follow_user_fans':4}"));
        MainActivity main = HomeTests.main();
        click(main, R.id.main_tab_mine);
        click(main, R.id.fans_number_view);
        FollowOrFansActivity fans = open(LocalApiServer.nextStarted());
        waitForText(fans, "墨香居士");
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // waitForText above ensures the row is bound, so the view holder at adapter position 0 can
        // be taken and clicked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        HomePageActivity page = open(LocalApiServer.nextStarted());
        waitForText(page, "粉丝 3");
        assertEquals(View.GONE, page.findViewById(R.id.home_page_apprentice_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.home_page_edit_btn).getVisibility());
        click(page, R.id.home_page_follow_btn);
        waitForText(page, "粉丝 4");
        assertTrue(server.body("User/FollowUser").contains("\"follow_user_id\":\"1001\""));
        // After a successful follow, the follow button's label changes to the
        // explore_attention_already string.
        assertEquals(page.getString(R.string.explore_attention_already),
                ((android.widget.Button) page.findViewById(R.id.home_page_follow_btn)).getText().toString());
    }

    @Test
    public void teacherHomePageSendsAnApprenticeRequest() throws Exception {
        // user_type 2 with is_my_teacher 0 is the reply under which the apprentice button is
        // clicked below.
        server.reply("User/PersonalIntroduction020508", json("{'status':1,'user_info':{'user_id':'1001',"
                + "'nick_name':'墨香居士','user_type':2,'is_my_teacher':0}}"))
                .reply("Apply/sendApprenticeApply", json("{'status':1,'code':0,'msg':'申请已发送，请等待老师回复'}"));
        // The page is opened straight through IntentNavigator with Steps.host() as the starting
        // context, not through the tabs.
        IntentNavigator.getInstance().openHomePage(Steps.host(), "1001");
        HomePageActivity page = open(LocalApiServer.nextStarted());
        waitForText(page, "墨香居士");
        assertEquals(View.GONE, page.findViewById(R.id.home_page_edit_btn).getVisibility());

        click(page, R.id.home_page_apprentice_btn);
        // The apprentice request is typed into the newest dialog, which ShadowDialog reports.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.apprentice_dialog_et)).setText("想跟您学楷书");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The only visible sign of success is a toast carrying the reply's msg, so the test polls
        // for it.
        LocalApiServer.waitFor(() -> "申请已发送，请等待老师回复".equals(LocalApiServer.latestToast()));
        String body = server.body("Apply/sendApprenticeApply");
        // The body pairs the logged-in id as user_id with the page owner as teacher_id, along with
        // the typed text.
        assertTrue(body, body.contains("\"user_id\":\"1000\"") && body.contains("\"teacher_id\":\"1001\"")
                && body.contains("\"text\":\"想跟您学楷书\""));

        // The reply is registered again with is_my_teacher 1. The second load of the same page
        // then hides the apprentice button.
        server.reply("User/PersonalIntroduction020508", json("{'status':1,'user_info':{'user_id':'1001',"
                + "'nick_name':'墨香居士','user_type':2,'is_my_teacher':1}}"));
        IntentNavigator.getInstance().openHomePage(Steps.host(), "1001");
        HomePageActivity mine = open(LocalApiServer.nextStarted());
        waitForText(mine, "墨香居士");
        assertEquals(View.GONE, mine.findViewById(R.id.home_page_apprentice_btn).getVisibility());
    }
}
