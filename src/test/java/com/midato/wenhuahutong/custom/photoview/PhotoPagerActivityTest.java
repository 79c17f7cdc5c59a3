/*
 * Checks that tapping a picture in a post's detail opens the full-screen pager on that same
 * picture. setUp stubs the post endpoint with a post that has two pictures and logs a user in. The
 * test opens the detail, waits for the post text, clicks a picture and then opens the activity
 * that the click started.
 */
package com.midato.wenhuahutong.custom.photoview;

import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.explore.PostDetailActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J143 a post's pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        String base = System.getProperty("api.base.url");
        // Both picture URLs are built from the api.base.url system property. The post carries
        // exactly two pictures, which is the page count the pager assertion below expects.
        server.reply("Cards/CardsInfo", json("{'status':1,'cards_info':{'cards_id':'3001','content':'两张临作','type':0,"
                + "'author_user_id':'1002','nick_name':'兰亭小友','pic_url':['" + base + "a_60x80.png','" + base + "b_60x80.png']}}"));
        HomeTests.login("1000", "书友小墨");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tappedPictureOpensThePager() throws Exception {
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("post_id", "3001")).setup().get();
        waitForText(detail, "两张临作");
        ViewGroup grid = detail.findViewById(R.id.item_explore_image_container);
        // Child index 1 is the second picture, so the pager must start on index 1 rather than on
        // its first page.
        grid.getChildAt(1).performClick();

        // nextStarted yields the intent the click fired. Its class is checked before it is opened,
        // so a wrong target fails with a clear assertion.
        Intent intent = LocalApiServer.nextStarted();
        assertEquals(PhotoPagerActivity.class.getName(), intent.getComponent().getClassName());
        PhotoPagerActivity pager = open(intent);
        ViewPager pages = pager.findViewById(R.id.photo_pager_vp);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }
}
