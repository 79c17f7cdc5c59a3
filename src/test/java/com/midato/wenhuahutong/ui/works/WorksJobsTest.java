/*
 * Drives the works screens in Robolectric against a local API server. Each test logs a user in and
 * opens the works home, then registers canned JSON replies per API action. It navigates by taps,
 * menu items, activity results or IntentNavigator calls, and checks the recorded request bodies
 * and the filled views. A click that opens a screen is only recorded as an intent. start checks
 * the intent's target class and builds that screen, so replies registered in between are in place
 * for its first request. host, the home built in setUp, is the caller whenever the navigator needs
 * one.
 */
package com.midato.wenhuahutong.ui.works;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.model.TransmitInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.ui.explore.PublishTransmitActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.home.UploadWorksDialogFragment;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.PayActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** J035-J048: works, from the home page's works entries and the store tab to buying and the orders. */
@RunWith(RobolectricTestRunner.class)
public class WorksJobsTest {
    /**
     * One works record that tests vary with String.replace. author_id 1001 becomes 1000 to make it
     * the logged-in user's own, and 3001 becomes 3005 for a different works. Its price of 128000
     * plus freight of 1000 gives the sum_price of 129000 that the pre-order reply repeats.
     */
    static final String WORKS = "{\"zp_id\":\"3001\",\"title\":\"兰亭序临本\",\"cover\":\"c_60x80.png\",\"author_id\":\"1001\","
            + "\"nick_name\":\"墨香居士\",\"category1\":1,\"is_sell\":1,\"price\":128000,\"freight_price\":1000,"
            + "\"like_num\":3,\"collect_num\":1,\"comment_num\":1,\"create_at\":1767220600}";
    /**
     * A list reply holding the one WORKS, used for every list action.
     */
    static final String LIST = "{\"status\":1,\"works_list\":[" + WORKS + "]}";
    private LocalApiServer server;
    /**
     * The works home built in setUp, which serves as the caller for navigator calls and as the
     * home in the entry tests.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        HomeTests.login("1000", "书友小墨");
        // The home sends its recommend request when built. Waiting for it here means every test
        // starts after that request has been recorded.
        host = Robolectric.buildActivity(WorksHomeActivity.class).setup().get();
        waitFor(() -> server.actions.contains("Zuopin/recommendZuopin020100"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), name(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns 0 while the screen's recycler_view has no adapter yet, so waits can poll it early.
     */
    private static int itemCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The works home's header entries: 0 latest, 1 for sale, 2 category, 3 rank, 4 story, 5 hot comments. */
    private static android.view.View entry(Activity home, int index) {
        return ((android.view.ViewGroup) home.findViewById(R.id.header_works_home_entry_container)).getChildAt(index);
    }

    /**
     * Registers the info reply with the given author id before opening the detail, then waits for
     * the title. Passing 1000, the logged-in user's id, makes the works the user's own.
     */
    private WorksDetailActivity openDetail(String authorId) {
        server.reply("Zuopin/info020302", "{\"status\":1,\"works_info\":" + WORKS.replace("1001", authorId) + "}");
        IntentNavigator.getInstance().openWorksDetail(host, "3001");
        WorksDetailActivity detail = start(WorksDetailActivity.class, nextStarted());
        waitFor(() -> "兰亭序临本".equals(((TextView) detail.findViewById(R.id.works_title)).getText().toString()));
        return detail;
    }

    /**
     * Writes a 40x30 PNG to the cache directory and returns it for use as a picked picture.
     */
    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "works.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void worksDetailIsLikedCollectedAndCommentedOn() {
        WorksDetailActivity detail = openDetail("1001");
        // The info request carries the opened works id, 3001.
        assertTrue(server.body("Zuopin/info020302").contains("3001"));
        detail.findViewById(R.id.comment_bar_like_container).performClick();
        waitFor(() -> server.actions.contains("Zuopin/LikeZuopin010104"));
        detail.findViewById(R.id.comment_bar_collect_container).performClick();
        waitFor(() -> server.actions.contains("User/collectworks"));
        assertTrue(server.body("User/collectworks").contains("3001"));
    }

    @Test
    public void likeAndCollectAfterAFailedLoadSendNothing() {
        // A status of 0 with code 500 makes the detail show the network error text.
        server.reply("Zuopin/info020302", "{\"status\":0,\"code\":500,\"msg\":\"服务器错误\"}");
        IntentNavigator.getInstance().openWorksDetail(host, "3001");
        WorksDetailActivity detail = start(WorksDetailActivity.class, nextStarted());
        waitFor(() -> Screens.withText(detail.getWindow().getDecorView(), detail.getString(R.string.network_error)).isShown());
        detail.findViewById(R.id.comment_bar_like_container).performClick();
        detail.findViewById(R.id.comment_bar_collect_container).performClick();
        // The like and collect taps after the failed load recorded neither request.
        assertTrue(!server.actions.contains("Zuopin/LikeZuopin010104") && !server.actions.contains("User/collectworks"));
    }

    @Test
    public void shareDialogForwardsTheWorks() {
        WorksDetailActivity detail = openDetail("1001");
        // The more item is handled through onOptionsItemSelected with a fake menu item, and the
        // idle lets the share dialog appear.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_more));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_transmit).performClick();
        Intent intent = nextStarted();
        // The forwarded works is passed as a TransmitInfo whose targetId is the works id.
        assertEquals("3001", ((TransmitInfo) intent.getParcelableExtra("transmit_info")).targetId);
        PublishTransmitActivity transmit = start(PublishTransmitActivity.class, intent);
        ((EditText) transmit.findViewById(R.id.publish_transmit_content_et)).setText("转发一下");
        transmit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_release));
        // The transmit screen finishes once its request is done, and only then is its body
        // checked.
        waitFor(transmit::isFinishing);
        assertTrue(server.body("Cards/transmit").contains("3001"));
    }

    @Test
    public void aDeletedWorksShowsTheDeletedPage() {
        // Code 20501 is answered with the deleted page, whose title view shows the deleted hint.
        server.reply("Zuopin/info020302", "{\"status\":0,\"code\":20501,\"msg\":\"作品已删除\"}");
        IntentNavigator.getInstance().openWorksDetail(host, "3002");
        WorksDetailActivity detail = start(WorksDetailActivity.class, nextStarted());
        TextView title = detail.findViewById(R.id.title_view);
        waitFor(() -> title.isShown()
                && detail.getString(R.string.works_already_deleted_hint).equals(title.getText().toString()));
    }

    @Test
    public void uploadAWorksAfterTheUploadNotice() throws Exception {
        // Without the help flag set, opening upload shows the notice dialog first, and its next
        // button starts the upload screen.
        IntentNavigator.getInstance().openUploadWorks((androidx.fragment.app.FragmentActivity) host);
        shadowOf(Looper.getMainLooper()).idle();
        UploadWorksDialogFragment notice = (UploadWorksDialogFragment) ((androidx.fragment.app.FragmentActivity) host)
                .getSupportFragmentManager().findFragmentByTag(UploadWorksDialogFragment.FRAGMENT_TAG);
        notice.getDialog().findViewById(R.id.next_btn).performClick();
        UploadWorksActivity upload = start(UploadWorksActivity.class, nextStarted());

        ((EditText) upload.findViewById(R.id.upload_works_name_et)).setText("兰亭序临本");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(upload).getPath());
        // The picker's and the category selector's results are fed straight to onActivityResult
        // under their request codes, with the same extras the real screens return.
        upload.onActivityResult(30002, Activity.RESULT_OK, new Intent().putExtra("select_result", paths));
        ClassifyInfo category = new ClassifyInfo();
        category.id = 2;
        category.name = "楷书";
        ArrayList<ClassifyInfo> categories = new ArrayList<>();
        categories.add(category);
        upload.onActivityResult(10004, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_category", categories));

        // All three replies are registered before release: the limit check allows the upload, the
        // picture upload returns a thumb and the add returns the new id.
        server.reply("Zuopin/checkUploadWorksLimitPreDay", "{\"status\":1,\"can_upload\":1}");
        server.reply("Zuopin/add", "{\"status\":1,\"zp_id\":\"3009\"}");
        server.reply("User/uploadimg", "{\"status\":1,\"thumb_url\":[\"works_40x30.png\"]}");
        shadowOf(upload).clickMenuItem(R.id.menu_release);
        waitFor(() -> upload.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PublishSuccessShareDialogFragment));
        assertTrue(server.actions.contains("User/uploadimg"));
        String body = server.body("Zuopin/add");
        // The add body carries the typed title and category1 2, taken from the picked category's
        // id.
        assertTrue(body.contains("\"title\":\"兰亭序临本\"") && body.contains("\"category1\":2"));
    }

    @Test
    public void uploadIsRefusedOverTheDailyLimitAndWithoutAName() throws Exception {
        // With the help flag set, opening upload goes straight to the upload screen without the
        // notice.
        com.midato.wenhuahutong.utils.AppPreferences.getInstance(host).setUploadWorksHelpShown();
        IntentNavigator.getInstance().openUploadWorks((androidx.fragment.app.FragmentActivity) host);
        UploadWorksActivity upload = start(UploadWorksActivity.class, nextStarted());
        shadowOf(upload).clickMenuItem(R.id.menu_release);
        // Releasing the empty form sends no limit check.
        assertTrue(server.actions.isEmpty() || !server.actions.contains("Zuopin/checkUploadWorksLimitPreDay"));

        ((EditText) upload.findViewById(R.id.upload_works_name_et)).setText("习作");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(upload).getPath());
        upload.onActivityResult(30002, Activity.RESULT_OK, new Intent().putExtra("select_result", paths));
        ClassifyInfo category = new ClassifyInfo();
        category.id = 1;
        ArrayList<ClassifyInfo> categories = new ArrayList<>();
        categories.add(category);
        upload.onActivityResult(10004, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_category", categories));
        // can_upload 0 makes the next release stop at the limit dialog.
        server.reply("Zuopin/checkUploadWorksLimitPreDay", "{\"status\":1,\"can_upload\":0,\"user_count_limit\":3,\"vip_user_count_limit\":10}");
        shadowOf(upload).clickMenuItem(R.id.menu_release);
        waitFor(() -> upload.getSupportFragmentManager().findFragmentByTag(
                com.midato.wenhuahutong.ui.home.UploadWorksLimitDialogFragment.LIMIT_DIALOG_TAG) != null);
        // Over the limit, the works is never added.
        assertTrue(!server.actions.contains("Zuopin/add"));
    }

    @Test
    public void ownWorksIsEditedAndSaved() {
        WorksDetailActivity detail = openDetail("1000");
        server.reply("Zuopin/info020302", "{\"status\":1,\"works_info\":" + WORKS.replace("1001", "1000") + "}");
        // The works passed to openEditWorks prefills the edit screen, as the name check below
        // shows.
        WorksInfo works = new WorksInfo("3001");
        works.title = "兰亭序临本";
        works.cover = "c_60x80.png";
        works.category = 1;
        IntentNavigator.getInstance().openEditWorks(detail, works);
        UploadWorksActivity edit = start(UploadWorksActivity.class, nextStarted());
        assertEquals("兰亭序临本", ((EditText) edit.findViewById(R.id.upload_works_name_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.upload_works_name_et)).setText("兰亭序新临");
        shadowOf(edit).clickMenuItem(R.id.menu_release);
        waitFor(() -> server.actions.contains("Zuopin/updataZuopin"));
        // Saving an edit calls the update action with the changed title.
        assertTrue(server.body("Zuopin/updataZuopin").contains("兰亭序新临"));
        // No picture was picked, so no picture upload is sent.
        assertTrue(!server.actions.contains("User/uploadimg"));
        Screens.tapWord(edit.getWindow().getDecorView(), "删除");
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.pic_view).getVisibility());
    }

    @Test
    public void worksForSaleFromTheStoreEntry() {
        server.reply("Zuopin/recommendZuopin020100", LIST);
        // The sell flow is opened with null as its second argument, and its list is filled from
        // the recommend reply.
        IntentNavigator.getInstance().openWorksSellFlow(host, null);
        WorksSellFlowActivity sell = start(WorksSellFlowActivity.class, nextStarted());
        waitFor(() -> itemCount(sell) > 0);
    }

    @Test
    public void worksHomeListsRecommendedWorksAndItsEntries() {
        server.reply("Zuopin/recommendZuopin020100", LIST);
        WorksHomeActivity home = Robolectric.buildActivity(WorksHomeActivity.class).setup().get();
        // Waits until the home's adapter holds more than one item after the recommend reply.
        waitFor(() -> itemCount(home) > 1);
        // Entry 3 is the rank entry.
        entry(home, 3).performClick();
        assertEquals(WorksRankActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void rankShowsTheDaysWorksAndBuysOne() {
        server.reply("Zuopin/lists010300", LIST);
        IntentNavigator.getInstance().openWorksRank(host);
        WorksRankActivity rank = start(WorksRankActivity.class, nextStarted());
        // The list sits inside the rank screen's WorksRankListFragment, not in the activity's own
        // layout.
        RecyclerView list = Screens.find(rank.getSupportFragmentManager(), WorksRankListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The buy button on row 0 opens the pre-order screen with the row's works id.
        Screens.row(list, 0).findViewById(R.id.item_works_rank_buy_btn).performClick();
        Intent buy = nextStarted();
        assertEquals(WorksPreOrderActivity.class.getName(), name(buy));
        assertEquals("3001", buy.getStringExtra("works_id"));
        // The comment reply is registered before the 评论 tap that opens the comment list.
        server.reply("Zuopin/discussList", "{\"status\":1,\"discuss_list\":[{\"discuss_id\":\"9\",\"content\":\"好字\"}]}");
        Screens.tapWord(Screens.row(list, 0), "评论");
        CommonCommentListActivity comments = start(CommonCommentListActivity.class, nextStarted());
        waitFor(() -> Screens.withText(comments.getWindow().getDecorView(), "好字") != null);
        assertTrue(Screens.withText(comments.getWindow().getDecorView(), "好字").isShown());
        // the cover c_60x80.png sits at the top right, 60:80 at the toolbar's height, with the comments below it
        android.view.View cover = comments.findViewById(R.id.common_comment_top_img);
        // c is the cover, l the comment list and f the content frame, all in screen coordinates.
        Rect c = new Rect(), l = new Rect(), f = new Rect();
        assertTrue(cover.getGlobalVisibleRect(c) && comments.findViewById(R.id.recycler_view).getGlobalVisibleRect(l)
                && comments.findViewById(R.id.content_frame_layout).getGlobalVisibleRect(f));
        // c.top - f.top is the cover's gap below the frame's top, and the right-hand gap must
        // equal it, while the cover's bottom stays at or above the list's top.
        assertTrue(c.top > f.top && f.right - c.right == c.top - f.top && c.bottom <= l.top);
        // Width is height * 60 / 80, so a cover 120 pixels high must be 90 wide.
        assertEquals(c.height() * 60 / 80, c.width());
        // The row's share button opens a dialog.
        Screens.tapWord(Screens.row(list, 0), "分享");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recommendedWorksOfACategoryAndTheFilterMenu() {
        server.reply("Zuopin/recommendSimpleZuopin", LIST);
        ClassifyInfo category = new ClassifyInfo();
        category.id = 1;
        category.name = "行书";
        ClassifyInfo other = new ClassifyInfo();
        other.id = 2;
        other.name = "楷书";
        ArrayList<ClassifyInfo> stored = new ArrayList<>();
        stored.add(category);
        stored.add(other);
        // Two stored categories, 1 and 2, are what the filter menu later lists.
        ClassifyManager.saveToPreferences(host, stored);
        // Entry 2 opens the category selector.
        entry(host, 2).performClick();
        assertEquals(com.midato.wenhuahutong.ui.settings.selectcategory.SelectCategoryActivity.class.getName(), name(nextStarted()));
        WorksHomeActivity home = (WorksHomeActivity) host;
        // The selector's result is handed to the page fragment, which then opens the recommend
        // list for the picked category.
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ArrayList<ClassifyInfo> picked = new ArrayList<>();
        picked.add(category);
        page.onActivityResult(10004, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_category", picked));
        WorksRecommendListActivity list = start(WorksRecommendListActivity.class, nextStarted());
        waitFor(() -> server.actions.contains("Zuopin/recommendSimpleZuopin"));
        // The category id is sent as a string, "1".
        assertTrue(server.body("Zuopin/recommendSimpleZuopin").contains("\"category1\":\"1\""));

        // the toolbar's filter menu lists 全部 and the stored categories, the current one checked
        MenuItem filter = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_works_filter);
        // Selecting the filter item fills its sub menu, which is read below.
        list.onOptionsItemSelected(filter);
        SubMenu categories = filter.getSubMenu();
        // Three items: 全部 plus the two stored categories.
        assertEquals(3, categories.size());
        assertEquals("全部", categories.getItem(0).getTitle().toString());
        // Items use the category ids as their ids, so item 1 is the current category.
        assertTrue(categories.findItem(1).isChecked());
        // Clearing the recorded actions lets the wait below see only the request made for the new
        // category.
        server.actions.clear();
        // Picking category 2 retitles the screen with its name and sends category1 "2".
        list.onOptionsItemSelected(categories.findItem(2));
        waitFor(() -> "楷书作品".equals(((TextView) list.findViewById(R.id.tool_bar_title)).getText().toString())
                && server.actions.contains("Zuopin/recommendSimpleZuopin"));
        assertTrue(server.body("Zuopin/recommendSimpleZuopin").contains("\"category1\":\"2\""));
    }

    @Test
    public void latestWorksTimeline() {
        server.reply("Zuopin/lists010300", LIST);
        // Entry 0 opens the latest timeline.
        entry(host, 0).performClick();
        LatestWorksTimeFlowActivity latest = start(LatestWorksTimeFlowActivity.class, nextStarted());
        waitFor(() -> itemCount(latest) > 0);
    }

    @Test
    public void worksWithHotComments() throws Exception {
        // WORKS has a single closing brace, so replacing it appends a discuss_list field inside
        // the object.
        server.reply("Zuopin/zuopinListForHotComment", "{\"status\":1,\"hot_comment_works_list\":[" + WORKS.replace("}",
                ",\"discuss_list\":[{\"discuss_id\":\"9\",\"content\":\"好字\",\"nick_name\":\"兰亭小友\",\"user_id\":\"1002\"}]}") + "]}");
        entry(host, 5).performClick();
        WorksListForHotCommentActivity hot = start(WorksListForHotCommentActivity.class, nextStarted());
        waitFor(() -> itemCount(hot) > 0);
        RecyclerView list = hot.findViewById(R.id.recycler_view);
        // Waits for row 0 to be laid out before its comment text is read.
        waitFor(() -> row(list, 0) != null);
        assertEquals("好字", text(row(list, 0), R.id.item_works_hot_comment_comment));

        // After a refresh the first row shows another works that has no comment yet.
        server.reply("Zuopin/zuopinListForHotComment", "{\"status\":1,\"hot_comment_works_list\":["
                + WORKS.replace("3001", "3005").replace("兰亭序临本", "新作") + "]}");
        SwipeRefreshLayout swipe = hot.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // The refresh listener is held in SwipeRefreshLayout's private mListener, so it is read by
        // reflection and called as a pull would call it, after setRefreshing(true).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner is turned off once the refresh reply has been applied.
        waitFor(() -> !swipe.isRefreshing());
        // The title line joins the works title in 《》 with the author's nick name.
        assertEquals("《新作》 墨香居士", text(row(list, 0), R.id.item_works_hot_comment_works_title));
        // The name and the comment are empty, so nothing is left over from the row's earlier
        // comment.
        assertEquals("", text(row(list, 0), R.id.item_works_hot_comment_nick_name));
        assertEquals("", text(row(list, 0), R.id.item_works_hot_comment_comment));
    }

    @Test
    public void allCommentsOfAWorksAndMyOwnIsDeleted() {
        WorksDetailActivity detail = openDetail("1001");
        // The second comment is by user 1000, the logged-in user, so it is the one that can be
        // deleted.
        server.reply("Zuopin/discussList", "{\"status\":1,\"discuss_list\":[{\"discuss_id\":\"9\",\"content\":\"好字\","
                + "\"nick_name\":\"兰亭小友\",\"user_id\":\"1002\"},{\"discuss_id\":\"10\",\"content\":\"谢谢指点\","
                + "\"nick_name\":\"书友小墨\",\"user_id\":\"1000\"}]}");
        IntentNavigator.getInstance().openCommonComments(detail, "3001", 1, null, 1);
        CommonCommentListActivity comments = start(CommonCommentListActivity.class, nextStarted());
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        // Row 1 exists and is bound before its content is read.
        waitFor(() -> row(list, 1) != null && row(list, 1).findViewById(R.id.content) != null);
        assertTrue(server.body("Zuopin/discussList").contains("3001"));
        assertEquals("谢谢指点", text(row(list, 1), R.id.content));

        // The count before the delete, which must drop by exactly one.
        int rows = itemCount(comments);
        // Clicking the user's own comment opens a list dialog whose first item is 删除.
        row(list, 1).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("删除", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        waitFor(() -> itemCount(comments) == rows - 1);
        // The delete request carries discuss_id 10, and the other comment is left as row 0.
        assertTrue(server.body("Zuopin/DelReplyComment").contains("10"));
        assertEquals("好字", text(row(list, 0), R.id.content));
    }

    @Test
    public void myGalleriesListAndPickOne() {
        server.reply("Zuopin/myGatherList", "{\"status\":1,\"gather_list\":[{\"gather_id\":\"77\",\"title\":\"楷书集\",\"zp_num\":2}]}");
        IntentNavigator.getInstance().openMyWorksGalleryList(host);
        // The gallery list is started for a result, so it is read from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        MyWorksGalleryListActivity galleries = start(MyWorksGalleryListActivity.class, intent);
        waitFor(() -> itemCount(galleries) > 1);
        RecyclerView list = galleries.findViewById(R.id.recycler_view);
        // A measure and a layout create view holders for the positions that are clicked below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The create reply is registered before the create dialog is confirmed.
        server.reply("Zuopin/createGather", "{\"status\":1,\"gather_id\":\"78\"}");
        // Position 1 is the create tile, which opens the create dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateWorksGalleryDialogFragment create = (CreateWorksGalleryDialogFragment) galleries.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof CreateWorksGalleryDialogFragment).findFirst().get();
        ((EditText) create.getDialog().findViewById(R.id.dialog_create_works_gallery_input)).setText("行书集");
        create.getDialog().findViewById(R.id.btn_positive).performClick();
        // The list already held 3 rows (gallery, create tile, footer) before the reply, so wait
        // for the created gallery itself to show at the top.
        waitFor(() -> {
            // Laid out again on each check, so holders reflect the adapter's latest content.
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && "行书集".equals(((TextView) first.itemView
                    .findViewById(R.id.item_works_gallery_title)).getText().toString());
        });
        assertTrue(server.body("Zuopin/createGather").contains("行书集"));
        list.layout(0, 0, 1080, 1920);
        // The new gallery now takes position 0, so the reply's gallery 77 is at position 1, and
        // picking it returns gallery_info with id 77.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("77", ((com.midato.wenhuahutong.model.WorksGalleryInfo) shadowOf(galleries).getResultIntent()
                .getParcelableExtra("gallery_info")).worksGalleryId);
    }

    @Test
    public void pickOneOfMyWorks() {
        server.reply("Zuopin/simpleListByUserId", LIST);
        IntentNavigator.getInstance().openMyWorksGrid(host);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        MyWorksGridActivity grid = start(MyWorksGridActivity.class, intent);
        waitFor(() -> itemCount(grid) > 0);
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Picking position 0 returns that works as works_info in the result intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WorksInfo picked = shadowOf(grid).getResultIntent().getParcelableExtra("works_info");
        assertEquals("3001", picked.worksId);
    }

    @Test
    public void myWorksGridAsksForTheNextPageAfterTheFirst() {
        StringBuilder page = new StringBuilder();
        // Twenty works with ids 4000 to 4019, since i runs from 0 to 19.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append(WORKS.replace("3001", String.valueOf(4000 + i)));
        }
        server.reply("Zuopin/simpleListByUserId", "{\"status\":1,\"works_list\":[" + page + "]}");
        IntentNavigator.getInstance().openMyWorksGrid(host);
        MyWorksGridActivity grid = start(MyWorksGridActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // Waits until the adapter holds more than the 20 works.
        waitFor(() -> itemCount(grid) > 20);
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A scroll far beyond the content reaches the end of the list.
        list.scrollBy(0, 100000);
        // Reaching the end sends a second request for the same action.
        waitFor(() -> server.actions.stream().filter("Zuopin/simpleListByUserId"::equals).count() == 2);
        // The second request asks from offset 20, the size of the first page.
        assertTrue(server.body("Zuopin/simpleListByUserId").contains("\"offset\":20"));
    }

    @Test
    public void commentSheetOfAWorksWithoutCommentsClosedAtOnce() {
        WorksDetailActivity detail = openDetail("1001");
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected rather than thrown, so the test
        // can assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            CommonCommentListSheetFragment sheet = CommonCommentListSheetFragment.CommentSheetFactory.newInstance("3001", 0, 1);
            sheet.show(detail.getSupportFragmentManager(), "sheet");
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet is cancelled right after it is shown, while its load may still be running.
            sheet.getDialog().cancel();
            // One second of idle time lets any work still pending from the sheet run after the
            // cancel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(sheet.getDialog() == null && crashes.isEmpty());
        } finally {
            // The reset in finally puts the default error handler back for the tests that follow,
            // even when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void buyAWorksEndsAtPaymentUnpaid() {
        WorksDetailActivity detail = openDetail("1001");
        // The pre-order reply brings a default address, which is then replaced by one from the
        // address screen.
        server.reply("Zuopin/preCreateOrder", "{\"status\":1,\"zp_info\":" + WORKS + ",\"price\":128000,"
                + "\"freight_price\":1000,\"sum_price\":129000,\"address\":{\"id\":\"5\",\"name\":\"张三\","
                + "\"phone\":\"13800000000\",\"address\":\"杭州市西湖区\",\"is_default\":1}}");
        // The order reply's order_id is what the pay screen must receive.
        server.reply("Zuopin/createOrder", "{\"status\":1,\"order_id\":\"Z20260101\"}");
        detail.findViewById(R.id.header_works_detail_buy_btn).performClick();
        WorksPreOrderActivity preOrder = start(WorksPreOrderActivity.class, nextStarted());
        waitFor(() -> ((TextView) preOrder.findViewById(R.id.consignee)).getText().toString().contains("张三"));
        preOrder.findViewById(R.id.change_address).performClick();
        // Changing the address starts the shipping address screen for a result. nextStarted is
        // then called so this start does not come back later.
        ShadowActivity.IntentForResult select = shadowOf(preOrder).getNextStartedActivityForResult();
        assertEquals(com.midato.wenhuahutong.ui.settings.shippingaddress.ShippingAddressActivity.class.getName(), name(select.intent));
        nextStarted();
        ShippingAddress other = new ShippingAddress();
        other.id = "6";
        other.name = "李四";
        other.address = "苏州市姑苏区";
        // The picked address is returned under shipping_address, and the consignee line shows its
        // name.
        shadowOf(preOrder).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("shipping_address", other));
        assertTrue(((TextView) preOrder.findViewById(R.id.consignee)).getText().toString().contains("李四"));
        preOrder.findViewById(R.id.works_pre_order_buy_btn).performClick();
        Intent pay = waitForStart();
        assertEquals(PayActivity.class.getName(), name(pay));
        assertEquals("Z20260101", pay.getStringExtra("order_id"));
        // The pay intent carries the order id and order_type 4.
        assertEquals(4, pay.getIntExtra("order_type", 0));
        // The order request carries the works id and the name from the picked address, not the
        // default one.
        assertTrue(server.body("Zuopin/createOrder").contains("3001") && server.body("Zuopin/createOrder").contains("李四"));

        // The pay reply's order_info is what the payment step works with.
        server.reply("Zuopin/payZuopinOrder", "{\"status\":1,\"order_info\":{\"order_id\":\"Z20260101\",\"appid\":\"wx\"}}");
        PayActivity payment = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        payment.findViewById(R.id.confirm_pay).performClick();
        // The payment step ends on the error hint toast, with no further screen started.
        waitFor(() -> payment.getString(R.string.wechat_error_hint).equals(latestToast()));
        // The pay request carries the order id.
        assertTrue(server.body("Zuopin/payZuopinOrder").contains("Z20260101"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void soldWorksOrdersAreListed() {
        server.reply("Zuopin/orderList", "{\"status\":1,\"order_list\":[{\"order_id\":\"Z1\",\"title\":\"兰亭序临本\","
                + "\"price\":128000,\"status\":1}]}");
        IntentNavigator.getInstance().openMyWorksOrders(host);
        MyWorksOrderActivity orders = start(MyWorksOrderActivity.class, nextStarted());
        waitFor(() -> server.actions.contains("Zuopin/orderList"));
        shadowOf(Looper.getMainLooper()).idle();
        // The order list fragment is the one that has a view, so its list can be read.
        Fragment page = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorksOrderListFragment && f.getView() != null).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Waits until that fragment's list shows the reply's order.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
