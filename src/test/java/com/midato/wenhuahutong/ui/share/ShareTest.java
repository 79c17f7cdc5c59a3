/*
 * Opens the detail screen of post 3001 with user 1000 logged in and then opens its more menu, so
 * each test starts from the share dialog. The share_wechat button must show an error-hint toast.
 * The chat share walks from that dialog through the share main screen, the contacts screen and the
 * search screen to a found user. After confirming, the test expects a chat intent with the rong
 * scheme whose targetId is that user. Each new screen is built by hand from the intent the
 * previous one started, so the steps must run in this order.
 */
package com.midato.wenhuahutong.ui.share;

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
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** J138 sharing a post to WeChat and J139 into an in-app chat (with J137's contact search). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private LocalApiServer server;
    private PostDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        // The post reply is written with single quotes and passed through HomeTests.json; its
        // picture URL is prefixed with the api.base.url system property.
        server.reply("Cards/CardsInfo", json("{'status':1,'cards_info':{'cards_id':'3001','content':'今日临圣教序一页',"
                + "'author_user_id':'1002','nick_name':'兰亭小友','type':0,'pic_url':['" + System.getProperty("api.base.url") + "p.png']}}"));
        HomeTests.login("1000", "书友小墨");
        detail = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("post_id", "3001")).setup().get();
        // Waits until the post text is shown, so the reply has landed before the menu is opened.
        waitForText(detail, "今日临圣教序一页");
        // Selecting the more item and idling the looper leaves the share dialog as the latest
        // dialog, which both tests read.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_more));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void wechatShareAsksForTheApp() {
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // Polls until the latest toast is the hint.
        LocalApiServer.waitFor(() -> detail.getString(R.string.wechat_error_hint).equals(LocalApiServer.latestToast()));
    }

    @Test
    public void chatShareSendsThePostToAContact() throws Exception {
        // Registered before the flow starts; the search answers with one user, 1001.
        server.reply("Search/Search", json("{'status':1,'user_list':[{'user_id':'1001','nick_name':'墨香居士','user_type':2}]}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_chat).performClick();
        // Each screen is built from the intent the previous screen started, read in the same
        // order.
        Activity shareMain = open(nextStarted());
        click(shareMain, R.id.share_main_contact_container);
        Activity contacts = open(nextStarted());
        click(contacts, R.id.search_view);
        FragmentActivity search = open(nextStarted());
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        input.setText("墨香");
        // Sends the keyboard's search action, which starts the search as the search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "墨香居士");
        clickText(search, "墨香居士");

        // Every dialog fragment shown after picking the contact is confirmed through its positive
        // button.
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.btn_positive).performClick();
            }
        }
        // Idling lets the confirmation start the chat before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = nextStarted();
        assertEquals("rong", chat.getData().getScheme());
        // The chat must target the user found by the search, and the search request must carry the
        // typed text.
        assertEquals("1001", chat.getData().getQueryParameter("targetId"));
        assertTrue(server.body("Search/Search").contains("墨香"));
    }
}
