/*
 * Drives the news screens under Robolectric against a local stub server, checking both what each
 * screen shows and the request bodies it sends. setUp takes a logged-in server from
 * Screens.loggedInServer and tearDown closes it. Each test stubs replies with server.reply before
 * opening the screen that calls that action, then polls with waitFor until the rows, toast or
 * request it expects appear. Started screens are read back with nextStarted and checked by class
 * name and extras, and are built only when Screens.open is called on that intent.
 */
package com.midato.wenhuahutong.ui.news;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.find;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static com.midato.wenhuahutong.ui.store.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.profile.HomePageActivity;
import com.midato.wenhuahutong.ui.profile.UserNewsListFragment;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.wordpress.aztec.AztecText;

/** J068-J072 news: the news page of the home tab, a category, an article, writing one, a user's articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * One article as list replies carry it: id 5001 by author 1001, with source 书坛动态. The home
     * test also uses that source as the category name it taps and expects in the category request.
     * It is spliced into several information_list arrays.
     */
    static final String NEWS = "{\"id\":\"5001\",\"title\":\"全国书法篆刻展在京开幕\",\"source\":\"书坛动态\","
            + "\"author_id\":\"1001\",\"nick_name\":\"墨香居士\",\"create_at\":1767182400,\"show_type\":1}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newsPageOfTheHomeTabOpensArticlesAndCategories() {
        // The home reply carries one article and one source, and the source name matches the
        // article's, so the category request later has a known value to check.
        server.reply("Information/newsHome", "{\"status\":1,\"information_list\":[" + NEWS + "],"
                + "\"source_list\":[{\"name\":\"书坛动态\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper so the pager's fragments are attached before the
        // page switch. It runs again after the switch so the news fragment is created and starts
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        NewsListFragment news = find(main.getSupportFragmentManager(), NewsListFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.recycler_view);
        // Row 0 is the header holding the source names and row 1 is the first article, so two
        // items mean the reply has been bound.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);

        // Drains the intents started while the main screen came up, so the next nextStarted call
        // returns the one the click below starts.
        while (nextStarted() != null) {
        }
        row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), name(detail));
        assertEquals("5001", detail.getStringExtra("news_id"));

        // Tapping the source name in the header row opens the category screen, whose request must
        // carry that name.
        withText(row(list, 0), "书坛动态").performClick();
        Intent classify = nextStarted();
        assertEquals(NewsClassifyActivity.class.getName(), name(classify));
        // Stubbed before the category screen is built, so the reply is in place when that screen
        // asks for its list.
        server.reply("Information/recommendListByRandom", "{\"status\":1,\"information_list\":[" + NEWS + "]}");
        NewsClassifyActivity category = Screens.open(NewsClassifyActivity.class, classify);
        RecyclerView rows = category.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 1);
        assertTrue(server.body("Information/recommendListByRandom").contains("书坛动态"));
    }

    @Test
    public void aRefusedFirstPageOfTheNewsTabShowsTheErrorView() {
        // status 0 with code 10002 is a refused reply; the test expects the 参数异常 toast and the
        // network-error view instead of a list.
        server.reply("Information/newsHome", "{\"status\":0,\"code\":10002}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        NewsListFragment news = find(main.getSupportFragmentManager(), NewsListFragment.class);
        // Waits for both the request and the toast, so the view check below runs only after the
        // refusal has been handled.
        waitFor(() -> server.body("Information/newsHome") != null && "参数异常".equals(latestToast()));
        View error = withText(news.getView(), main.getString(R.string.network_error));
        assertTrue(error != null && error.isShown());
    }

    @Test
    public void articleIsCollectedAndItsAuthorFollowed() {
        // is_collect and is_follow both start at 0, so collecting and following are exercised from
        // the unset state.
        server.reply("Information/info010300", "{\"status\":1,\"information_info\":{\"id\":\"5001\",\"title\":\"全国书法篆刻展在京开幕\","
                + "\"author_id\":\"1001\",\"nick_name\":\"墨香居士\",\"xml\":\"<p>展览</p>\",\"is_collect\":0,\"is_follow\":0}}");
        server.reply("Information/collect", "{\"status\":1,\"is_collect\":1}");
        NewsDetailActivity detail = Screens.open(NewsDetailActivity.class, new Intent().putExtra("news_id", "5001"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> "全国书法篆刻展在京开幕".equals(
                ((TextView) row(list, 0).findViewById(R.id.header_news_detail_title_tv)).getText().toString()));

        // The collect button sits in the comment bar, outside the list. The tap must post the
        // article id 5001 and show the favor_success toast.
        detail.findViewById(R.id.comment_bar_collect_container).performClick();
        waitFor(() -> detail.getString(R.string.favor_success).equals(latestToast()));
        assertTrue(server.body("Information/collect").contains("5001"));

        // No FollowUser reply is stubbed; the test only checks that the request names the author
        // 1001 taken from the header row.
        row(list, 0).findViewById(R.id.header_news_detail_follow_btn).performClick();
        waitFor(() -> server.body("User/FollowUser") != null);
        assertTrue(server.body("User/FollowUser").contains("1001"));
    }

    @Test
    public void ownCommentIsDeletedFromItsMenu() {
        // Row 0 is the article header and the two comments follow as rows 1 and 2. Comment 72, by
        // user 1000, is the one deleted, and comment_num 25 is the count expected to drop to 24.
        server.reply("Information/info010300", "{\"status\":1,\"information_info\":{\"id\":\"5001\",\"title\":\"全国书法篆刻展在京开幕\","
                + "\"author_id\":\"1001\",\"nick_name\":\"墨香居士\",\"xml\":\"<p>展览</p>\",\"comment_num\":25,\"discuss_list\":["
                + "{\"discuss_id\":\"71\",\"user_id\":\"1001\",\"nick_name\":\"墨香居士\",\"content\":\"欢迎观展\"},"
                + "{\"discuss_id\":\"72\",\"user_id\":\"1000\",\"nick_name\":\"书友小墨\",\"content\":\"一定去看\"}]}}");
        NewsDetailActivity detail = Screens.open(NewsDetailActivity.class, new Intent().putExtra("news_id", "5001"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, 2) != null && row(list, 2).findViewById(R.id.content) != null);
        assertEquals("一定去看", text(row(list, 2), R.id.content));
        // Captured before the delete so the wait below can look for exactly one row fewer.
        int rows = list.getAdapter().getItemCount();
        row(list, 2).performClick();
        // Tapping the comment opens an AlertDialog whose list must start with 删除; performItemClick
        // at position 0 chooses it.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("删除", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1);
        assertTrue(server.body("Information/DelReplyComment").contains("72"));
        // Comment 71 moves up to stay in row 1, and the header count is re-rendered: 25 minus the
        // one deleted gives 24 through comment_cnt_format.
        assertEquals("欢迎观展", text(row(list, 1), R.id.content));
        assertEquals(detail.getString(R.string.comment_cnt_format, 24), text(row(list, 0), R.id.comment_cnt_view));
    }

    @Test
    public void articlePageWithACertificateErrorIsNotLoaded() {
        // No article reply is stubbed here; the test needs only the header row with its web view.
        NewsDetailActivity detail = Screens.open(NewsDetailActivity.class, new Intent().putExtra("news_id", "5001"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, 0) != null);
        WebView web = row(list, 0).findViewById(R.id.web_view);
        // Screens reports whether the web view carries on past a certificate error, and the
        // header's page must not.
        assertFalse(Screens.proceedsPastCertificateError(detail, web));
    }

    @Test
    public void collectTappedBeforeTheArticleHasLoadedIsIgnored() {
        // The tap comes right after opening, before the article request has been seen.
        NewsDetailActivity detail = Screens.open(NewsDetailActivity.class, new Intent().putExtra("news_id", "5001"));
        detail.findViewById(R.id.comment_bar_collect_container).performClick();
        // Once the article request has gone out, no collect request may have been recorded.
        waitFor(() -> server.body("Information/info010300") != null);
        assertEquals(null, server.body("Information/collect"));
    }

    @Test
    public void ownArticleIsDeletedFromItsMoreMenu() {
        // author_id 1000 differs from the 1001 used in the other replies; the test treats this as
        // the user's own article, which can be deleted.
        server.reply("Information/info010300", "{\"status\":1,\"information_info\":{\"id\":\"5002\",\"title\":\"临帖小记\","
                + "\"author_id\":\"1000\",\"nick_name\":\"书友小墨\",\"xml\":\"<p>临帖</p>\"}}");
        NewsDetailActivity detail = Screens.open(NewsDetailActivity.class, new Intent().putExtra("news_id", "5002"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> "临帖小记".equals(
                ((TextView) row(list, 0).findViewById(R.id.header_news_detail_title_tv)).getText().toString()));
        // More menu, then the delete option in the dialog it opens, then the confirmation. The
        // screen must finish and the delete request must name 5002.
        Screens.menu(detail, R.id.menu_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.option_delete).performClick();
        Screens.confirm(detail);
        waitFor(detail::isFinishing);
        assertTrue(server.body("Information/userDeleteInformation").contains("5002"));
    }

    @Test
    public void articleIsWrittenAndPublished() {
        // The write action is reached from a category screen, whose news_classify extra names the
        // category.
        NewsClassifyActivity category = Screens.open(NewsClassifyActivity.class,
                new Intent().putExtra("news_classify", "书坛动态"));
        Screens.menu(category, R.id.menu_write_article);
        Intent intent = nextStarted();
        assertEquals(NewsEditorActivity.class.getName(), name(intent));
        NewsEditorActivity editor = Screens.open(NewsEditorActivity.class, intent);

        // Release is tried three times in order: an empty title is refused first, then a body
        // without images, then a body with one image is accepted after confirmation.
        Screens.menu(editor, R.id.menu_release);
        assertEquals(editor.getString(R.string.news_editor_title_empty_hint), latestToast());
        ((EditText) editor.findViewById(R.id.news_editor_title_et)).setText("临帖小记");
        ((AztecText) editor.findViewById(R.id.aztec)).fromHtml("<p>今日临《多宝塔碑》</p>");
        // Title and text are now set but the body has no image, so release must ask for the
        // minimum number of images.
        Screens.menu(editor, R.id.menu_release);
        assertEquals(editor.getString(R.string.news_editor_min_images_hint), latestToast());

        ((AztecText) editor.findViewById(R.id.aztec)).fromHtml(
                "<p>今日临《多宝塔碑》</p><img src=\"http://127.0.0.1:1/upload/a.png\">");
        // Only the final release gets a stubbed reply; the two earlier attempts are checked by
        // their toasts alone.
        server.reply("Information/sendInformation", "{\"status\":1,\"information_id\":\"5009\"}");
        Screens.menu(editor, R.id.menu_release);
        Screens.confirm(editor);
        waitFor(editor::isFinishing);
        String body = server.body("Information/sendInformation");
        // The request must carry both the title and the image file name; the body doubles as the
        // failure message so a failure shows what was sent.
        assertTrue(body, body.contains("临帖小记") && body.contains("a.png"));
    }

    @Test
    public void usersArticlesAreListedOnTheirPage() {
        server.reply("Information/userInformationList", "{\"status\":1,\"information_list\":[" + NEWS + "]}");
        // The profile reply gives user 1001 with information_count 1, matching the one article in
        // the list reply.
        server.reply("User/PersonalIntroduction020508", "{\"status\":1,\"information_count\":1,"
                + "\"user_info\":{\"user_id\":\"1001\",\"nick_name\":\"墨香居士\"}}");
        HomePageActivity page = Screens.open(HomePageActivity.class, new Intent().putExtra("user_id", "1001"));
        // The test waits for the pager to get an adapter before switching to page 3, where
        // UserNewsListFragment is expected.
        waitFor(() -> ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        UserNewsListFragment articles = find(page.getSupportFragmentManager(), UserNewsListFragment.class);
        assertNotNull(articles);
        // The list request must name the profile's user 1001.
        waitFor(() -> server.body("Information/userInformationList") != null);
        assertTrue(server.body("Information/userInformationList").contains("1001"));
    }
}
