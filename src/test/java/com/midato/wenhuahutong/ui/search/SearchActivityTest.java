/*
 * Runs a keyword search and follows a user result. The server is given a search reply in setUp
 * with one user and one work, then the query is fired through the keyboard's search action. The
 * test checks that the query was sent, the user preview row shows, and tapping it starts the
 * homepage screen.
 */
package com.midato.wenhuahutong.ui.search;

import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J136 the keyword search with preview sections (its only opener, the teachers' category screen, is not reachable). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // Reply registered for every test: one user, 1001, and one work, 2001.
        server = new LocalApiServer().reply("Search/Search", json("{'status':1,"
                + "'user_list':[{'user_id':'1001','nick_name':'墨香居士'}],'works_list':[{'works_id':'2001','title':'兰亭序临本'}]}"));
        HomeTests.login("1000", "书友小墨");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void previewsResultsAndOpensAUser() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        input.setText("兰亭");
        // The search fires through the keyboard's search action once the text is set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "墨香居士");
        assertTrue(server.body("Search/Search").contains("兰亭"));
        clickText(search, "墨香居士");
        // Tapping the user row opens HomePageActivity. Only the class of the started intent is
        // checked.
        assertEquals("com.midato.wenhuahutong.ui.profile.HomePageActivity", name(nextStarted()));
    }
}
