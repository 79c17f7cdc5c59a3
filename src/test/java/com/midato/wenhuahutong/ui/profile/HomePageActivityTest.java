package com.midato.wenhuahutong.ui.profile;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.followfans.FollowOrFansActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J125 a user's homepage and J126 the fans list, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private static final String INTRODUCE = json("{'status':1,'user_info':{'user_id':'%s','nick_name':'%s','art_id':8,"
            + "'is_follow':0,'fans':3,'follow_num':5},'cards_count':2,'font_count':1,'all_count':4}");
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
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
        HomePageActivity page = open(LocalApiServer.nextStarted());

        waitForText(page, "动态 4");
        assertTrue(server.body("User/PersonalIntroduction020508").contains("\"personal_id\":\"1000\""));
        assertEquals(7, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.home_page_follow_btn).getVisibility());
    }

    @Test
    public void fanRowOpensTheirPageAndFollowsThem() throws Exception {
        server.reply("User/FansList", json("{'status':1,'fans_list':[{'user_id':'1001','nick_name':'墨香居士'}]}"))
                .reply("User/PersonalIntroduction020508", String.format(INTRODUCE, "1001", "墨香居士"))
                .reply("User/FollowUser", json("{'status':1,'follow_user_id':'1001','is_follow':1,'follow_user_fans':4}"));
        MainActivity main = HomeTests.main();
        click(main, R.id.main_tab_mine);
        click(main, R.id.fans_number_view);
        FollowOrFansActivity fans = open(LocalApiServer.nextStarted());
        waitForText(fans, "墨香居士");
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        HomePageActivity page = open(LocalApiServer.nextStarted());
        waitForText(page, "粉丝 3");
        click(page, R.id.home_page_follow_btn);
        waitForText(page, "粉丝 4");
        assertTrue(server.body("User/FollowUser").contains("\"follow_user_id\":\"1001\""));
        assertEquals(page.getString(R.string.explore_attention_already),
                ((android.widget.Button) page.findViewById(R.id.home_page_follow_btn)).getText().toString());
    }
}
