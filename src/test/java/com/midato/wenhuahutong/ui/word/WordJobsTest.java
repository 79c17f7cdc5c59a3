/*
 * Drives the word-library screens in Robolectric against a local API server. Each test logs a user
 * in, registers canned JSON replies per API action and opens a screen. It then taps, clicks menu
 * items, fires editor actions or feeds activity results, and checks both the request bodies the
 * server recorded and the views the replies filled. A click that opens a screen is only recorded
 * as an intent. start checks the intent's target class and builds that activity from it, so a
 * reply registered between the click and start is already in place for the new screen's first
 * request. The public crop helper walks through the crop screen for any caller.
 */
package com.midato.wenhuahutong.ui.word;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.auction.SubmitInfoActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** J049-J059: the word library, from the home page's 字库 entry to the user's own words. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {
    /**
     * One word record shared by the tests, which derive others from it with String.replace.
     * Swapping font_id 6001 for 6002 gives a second word. Swapping author_id 1001 for 1000, the
     * logged-in user's id, makes the word the user's own. Its good_num of 12 is the count the
     * rating test expects to become 13.
     */
    static final String WORD = "{\"font_id\":\"6001\",\"font\":\"永\",\"cover\":\"c.png\",\"author_name\":\"墨香居士\","
            + "\"author_id\":\"1001\",\"font_category\":3,\"good_num\":12,\"soso_num\":1,\"watch_num\":88}";
    /**
     * A rank entry whose user_id equals WORD's author_id. Both the home reply and the billboard
     * reply embed it, and the home test reads its author name back from the first rank row.
     */
    static final String RANK_USER = "{\"user_id\":\"1001\",\"author_name\":\"墨香居士\",\"font_count\":42,\"sn\":1}";
    /**
     * A new server for each test, closed again in tearDown.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // Comes before the server and the login, so each test starts from cleared preferences with
        // only this test's login in them.
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        // The logged-in user is 1000, which is why replacing WORD's author_id with 1000 makes a
        // word the user's own. Tests that press the home's upload button and expect the publish
        // screen rely on the word name set here. The setting test clears it again through the data
        // manager.
        UserInfo user = HomeTests.login("1000", "书友小墨");
        user.wordName = "小墨";
        user.cityName = "杭州";
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Registers the home reply before building the screen. It then waits until the request was
     * recorded and the total shows the reply's count of 2, so callers get a home whose latest, hot
     * and rank sections are filled.
     */
    private WordHomeActivity openWordHome() {
        server.reply("FontLibrary/home", "{\"status\":1,\"count\":2,\"zhuan_num\":1,\"li_num\":0,\"kai_num\":1,"
                + "\"xing_num\":0,\"cao_num\":0,\"latest_font_list\":[" + WORD + "],\"hot_font_list\":[{\"font\":\"永\","
                + "\"font_num\":5}],\"user_list\":[" + RANK_USER + "],\"my_sn\":3}");
        WordHomeActivity home = Robolectric.buildActivity(WordHomeActivity.class).setup().get();
        // Checking the total text as well as the action makes sure the reply was applied to the
        // views, not only requested.
        waitFor(() -> server.actions.contains("FontLibrary/home")
                && "2".equals(((TextView) home.findViewById(R.id.word_home_total_tv)).getText().toString()));
        return home;
    }

    /**
     * The class check makes a wrong navigation fail here with both class names, rather than later
     * as a cast or missing-view error.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), name(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns 0 while no adapter is attached yet, so waitFor conditions can poll it before the
     * screen has set up its list.
     */
    private static int itemCount(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void wordHomeShowsCountsHotWordsAndRank() {
        WordHomeActivity home = openWordHome();
        LinearLayout rank = home.findViewById(R.id.word_home_rank_container);
        // Row 0 of the rank container comes from the single RANK_USER entry in the home reply.
        assertEquals("墨香居士", ((TextView) rank.getChildAt(0).findViewById(R.id.item_word_rank_name_tv)).getText().toString());
        LinearLayout latest = home.findViewById(R.id.word_home_latest_inner_container);
        // One cell, because the reply's latest_font_list holds one WORD.
        assertEquals(1, latest.getChildCount());
        // The latest word's picture fits in its square cell, with no empty state label on it.
        View cell = latest.getChildAt(0);
        assertTrue(cell.findViewById(R.id.item_word_grid_cover_iv).getBottom() <= cell.getHeight());
        assertEquals(View.GONE, cell.findViewById(R.id.item_word_grid_state_tv).getVisibility());
    }

    @Test
    public void wordHomeOpensBeforeAnyWordIsPublished() {
        // Zero counts and no latest, hot or user lists at all check that the home still opens when
        // nothing is published.
        server.reply("FontLibrary/home", "{\"status\":1,\"count\":0,\"zhuan_num\":0,\"li_num\":0,\"kai_num\":0,"
                + "\"xing_num\":0,\"cao_num\":0,\"my_sn\":0}");
        WordHomeActivity home = Robolectric.buildActivity(WordHomeActivity.class).setup().get();
        // the chart is drawn between the counts and the user's rank line
        waitFor(() -> home.getString(R.string.word_home_my_total_rank_zero)
                .equals(((TextView) home.findViewById(R.id.word_home_my_rank_tv)).getText().toString()));
        // The reply's kai_num of 0 is shown as the text "0".
        assertEquals("0", ((TextView) home.findViewById(R.id.word_home_kai_count_tv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi") // on the default 470dp high screen the buttons' row is cut to 19dp
    public void latestWordsAreRatedGood() {
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_latest_word_more_tv).performClick();
        // Registered after the click but before start, because the click only records the intent
        // and the list screen sends FontLibrary/index once it is built. The second word, 6002, is
        // the card that comes up after the first is rated.
        server.reply("FontLibrary/index", "{\"status\":1,\"font_list\":[" + WORD + "," + WORD.replace("6001", "6002") + "]}");
        LatestWordActivity latest = start(LatestWordActivity.class, nextStarted());
        View decor = latest.getWindow().getDecorView();
        // The swipe view gets its cards only after the reply is applied, so until then it has no
        // children.
        waitFor(() -> ((android.view.ViewGroup) latest.findViewById(R.id.latest_word_sv)).getChildCount() > 0);
        View card = ((com.lorentzos.flingswipe.SwipeFlingAdapterView) latest.findViewById(R.id.latest_word_sv)).getSelectedView();
        View empty = latest.findViewById(R.id.latest_word_empty_card_container);
        // The top card is opaque and centred on the empty card (暂无内容), hiding it while words remain.
        assertNotNull(card.getBackground());
        // Each top plus bottom is twice a centre, so equal sums mean equal vertical centres,
        // within 1 pixel for rounding.
        assertEquals(empty.getTop() + empty.getBottom(), card.getTop() + card.getBottom(), 1);
        // A drag to the right fades in the card's good mark.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        assertTrue(card.findViewById(R.id.item_word_home_good_v).getAlpha() > 0);
        // The up event ends the gesture before the guide and the buttons are tapped.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 100, 0));
        Screens.tapWord(decor, "我知道了"); // the first-time guide covers the screen
        Screens.tapWord(decor, "分享");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 好 rates the top card, 6001, with is_evaluate 1. 一般 then rates the card that came up
        // next, 6002, with is_evaluate 2.
        Screens.tapWord(decor, "好");
        waitFor(() -> server.actions.contains("FontLibrary/evaluate"));
        assertTrue(server.body("FontLibrary/evaluate").contains("\"is_evaluate\":1,\"font_id\":\"6001\""));
        Screens.tapWord(decor, "一般");
        // Waits on the body rather than the action list, because the evaluate action was already
        // recorded by the first rating.
        waitFor(() -> server.body("FontLibrary/evaluate").contains("\"is_evaluate\":2,\"font_id\":\"6002\""));
    }

    @Test
    public void wordDetailLoadsAndCollects() {
        WordHomeActivity home = openWordHome();
        ((LinearLayout) home.findViewById(R.id.word_home_latest_inner_container)).getChildAt(0).performClick();
        // The info reply is in place before the detail screen that the cell click recorded is
        // built.
        server.reply("FontLibrary/info", "{\"status\":1,\"font_info\":" + WORD + ",\"relative_font_list\":[" + WORD + "]}");
        WordDetailActivity detail = start(WordDetailActivity.class, nextStarted());
        waitFor(() -> "墨香居士".equals(((TextView) detail.findViewById(R.id.word_detail_nickname_tv)).getText().toString()));
        // The request carries the clicked cell's font_id, 6001.
        assertTrue(server.body("FontLibrary/info").contains("6001"));
        shadowOf(detail).clickMenuItem(R.id.menu_collect);
        waitFor(() -> server.actions.contains("FontLibrary/collect"));
    }

    @Test
    public void ratingARelatedWordLeavesTheWordBelowAsItWas() {
        // The only info reply for this test, so the first and the related detail screen both
        // receive it. Its related list holds word 6002.
        server.reply("FontLibrary/info", "{\"status\":1,\"font_info\":" + WORD + ",\"relative_font_list\":["
                + WORD.replace("6001", "6002") + "]}");
        IntentNavigator.getInstance().openWordDetail(openWordHome(), "6001");
        WordDetailActivity first = start(WordDetailActivity.class, nextStarted());
        waitFor(() -> "墨香居士".equals(((TextView) first.findViewById(R.id.word_detail_nickname_tv)).getText().toString()));
        RecyclerView grid = first.findViewById(R.id.recycler_view);
        // The related word is not in view until the grid scrolls to it.
        grid.scrollToPosition(1); // the related word sits below the header
        // Idling the main looper lets the grid lay out after the scroll, so a view holder exists
        // for position 1.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        WordDetailActivity related = start(WordDetailActivity.class, nextStarted());
        waitFor(() -> "墨香居士".equals(((TextView) related.findViewById(R.id.word_detail_nickname_tv)).getText().toString()));
        related.findViewById(R.id.word_detail_good_container).performClick();
        // Rating good on the related screen turns WORD's 12 into 13 there.
        waitFor(() -> "13".equals(((TextView) related.findViewById(R.id.word_detail_good_cnt_tv)).getText().toString()));
        // The evaluate request names the related word, 6002, not the word whose detail was opened
        // first.
        assertTrue(server.body("FontLibrary/evaluate").contains("6002"));
        // The first screen still shows 12, so the rating on the related screen has not touched it.
        assertEquals("12", ((TextView) first.findViewById(R.id.word_detail_good_cnt_tv)).getText().toString());
    }

    @Test
    public void ownWordIsRatedAndEdited() throws Exception {
        // author_id 1000 is the logged-in user's id, so the detail shows the word as the user's
        // own, with its edit control.
        server.reply("FontLibrary/info", "{\"status\":1,\"font_info\":" + WORD.replace("1001", "1000") + "}");
        IntentNavigator.getInstance().openWordDetail(openWordHome(), "6001");
        WordDetailActivity detail = start(WordDetailActivity.class, nextStarted());
        waitFor(() -> "墨香居士".equals(((TextView) detail.findViewById(R.id.word_detail_nickname_tv)).getText().toString()));
        detail.findViewById(R.id.word_detail_good_container).performClick();
        waitFor(() -> server.actions.contains("FontLibrary/evaluate"));

        detail.findViewById(R.id.word_detail_edit_v).performClick();
        EditWordActivity edit = start(EditWordActivity.class, nextStarted());
        // A 20x20 PNG in the cache directory is handed straight to onActivityResult as UCrop's
        // output, so this test never opens the crop screen.
        File picture = new File(edit.getCacheDir(), "edit.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // The thumb_url from this reply is what the update request must carry, as checked below.
        server.reply("User/uploadimg", "{\"status\":1,\"thumb_url\":[\"new_60x60.png\"]}");
        shadowOf(edit).clickMenuItem(R.id.menu_submit);
        // Submitting ends on the submit-info screen, which is checked before the request bodies.
        Intent done = waitForStart();
        assertEquals(SubmitInfoActivity.class.getName(), name(done));
        assertTrue(server.body("FontLibrary/fontLibraryUpdate").contains("new_60x60.png"));
        // Tapping 删除 on the picture hides the picture view.
        Screens.tapWord(edit.getWindow().getDecorView(), "删除");
        assertEquals(View.GONE, edit.findViewById(R.id.pic_view).getVisibility());
    }

    @Test
    public void searchFindsACharacterInEachFont() {
        WordHomeActivity home = openWordHome();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        server.reply("FontLibrary/search", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        WordSearchActivity search = start(WordSearchActivity.class, nextStarted());
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        // The search is sent by the editor's search action, not by typing, and the body must
        // contain the typed character.
        input.setText("永");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // body is null until the request arrives, hence the null check before contains.
        waitFor(() -> server.body("FontLibrary/search") != null && server.body("FontLibrary/search").contains("永"));
    }

    @Test
    public void searchStillWorksAfterTheScreenIsRecreated() {
        server.reply("FontLibrary/search", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        ActivityController<WordSearchActivity> controller = Robolectric.buildActivity(WordSearchActivity.class).setup();
        controller.recreate(); // e.g. a rotation
        EditText input = controller.get().findViewById(R.id.tool_bar_search_et);
        input.setText("永");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> server.body("FontLibrary/search") != null && server.body("FontLibrary/search").contains("永"));
    }

    @Test
    public void searchScreenLeftAtOnceSearchesNothing() throws Exception {
        server.reply("FontLibrary/search", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        // The search screen is opened with 永 and 3 as its starting query. A plain FragmentActivity
        // serves as the caller, because only the intent it records is used.
        IntentNavigator.getInstance().openWordSearch(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "永", 3);
        // The screen is created and taken down straight away, before its delayed search can run.
        Robolectric.buildActivity(WordSearchActivity.class, nextStarted()).setup().pause().stop().destroy();
        for (int i = 0; i < 20; i++) { // past the screen's 500 ms delay, and long enough for a reply
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // No search request was recorded after the screen was gone.
        assertTrue(!server.actions.contains("FontLibrary/search"));
    }

    @Test
    public void hotWordOpensAllSamplesOfTheCharacter() {
        WordHomeActivity home = openWordHome();
        // Child 0 of the hot container is the reply's only hot word, 永.
        View hot = ((android.view.ViewGroup) home.findViewById(R.id.word_home_hot_inner_container)).getChildAt(0);
        hot.performClick();
        server.reply("FontLibrary/search", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        WordIntroduceActivity introduce = start(WordIntroduceActivity.class, nextStarted());
        waitFor(() -> server.actions.contains("FontLibrary/search"));
        assertEquals("永", ((TextView) introduce.findViewById(R.id.word_introduce_word_tv)).getText().toString());
        // The introduce screen asks the search action for all samples of that character.
        assertTrue(server.body("FontLibrary/search").contains("永"));
    }

    @Test
    public void fontCountOpensTheWordsOfThatFont() {
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_kai_container).performClick();
        server.reply("FontLibrary/lists", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        WordClassifyActivity classify = start(WordClassifyActivity.class, nextStarted());
        // The grid's header row is there before any reply: more than one row means the words came.
        waitFor(() -> itemCount(classify, R.id.recycler_view) > 1);
        // The kai entry asks for font_category 3, the same value the publish screen's font
        // selector returns for the kai font.
        assertTrue(server.body("FontLibrary/lists").contains("\"font_category\":3"));
    }

    @Test
    public void rankListsTheTopUsers() {
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_rank_more_tv).performClick();
        // The billboard reply holds one user, so the rank list must show exactly one row.
        server.reply("FontLibrary/billboard", "{\"status\":1,\"all_list\":[" + RANK_USER + "],\"my_name\":\"小墨\"}");
        WordRankActivity rank = start(WordRankActivity.class, nextStarted());
        RecyclerView list = rank.findViewById(R.id.word_rank_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void openingTheWordLibrarySetsTheNameThenOpensUpload() {
        // Without a stored word name, the upload button leads to the name setting screen instead
        // of straight to publishing.
        App.getInstance().getDataManager().setWordName(null);
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_handle_btn).performClick();
        WordSettingActivity setting = start(WordSettingActivity.class, nextStarted());
        assertTrue(setting.findViewById(R.id.word_setting_checkbox).isSelected()); // the name syncs until unticked
        ((EditText) setting.findViewById(R.id.word_setting_name_et)).setText("小墨");
        setting.findViewById(R.id.word_setting_finish_btn).performClick();
        // Finishing the setting screen goes on to the publish screen.
        Intent publish = waitForStart();
        assertEquals(PublishWordActivity.class.getName(), name(publish));
        assertTrue(server.body("FontLibrary/open").contains("小墨"));
        // The data manager holds the name afterwards, so a later press goes straight to
        // publishing.
        assertTrue(App.getInstance().getDataManager().hasWordName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen measures and cuts the picture with real graphics
    public void uploadAWordSample() throws Exception {
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_handle_btn).performClick();
        PublishWordActivity publish = start(PublishWordActivity.class, nextStarted());

        publish.findViewById(R.id.publish_word_font_tv).performClick();
        // The font row starts the selector for a result. Its intent is read here, and nextStarted
        // is then called so this start is not returned again by a later nextStarted.
        Intent select = shadowOf(publish).getNextStartedActivityForResult().intent;
        nextStarted();
        SelectWordFontActivity fonts = start(SelectWordFontActivity.class, select);
        RecyclerView list = fonts.findViewById(R.id.recycler_view);
        // A measure and a layout at 1080x1920 create view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 comes back as word_type 3, which the publish screen shows as the kai font
        // label.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chosen = shadowOf(fonts).getResultIntent();
        assertEquals(3, chosen.getIntExtra("word_type", 0));
        // The selector's result is given back under the same intent that was started.
        shadowOf(publish).receiveResult(select, Activity.RESULT_OK, chosen);
        assertEquals(publish.getString(R.string.word_font_kai),
                ((TextView) publish.findViewById(R.id.publish_word_font_tv)).getText().toString());

        ((EditText) publish.findViewById(R.id.publish_word_sample_et)).setText("永");
        pickPicture(publish);
        Intent cropped = crop(publish);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the output's size. The 40x20 picture comes out 20x20, so
        // the crop is square.
        BitmapFactory.decodeFile(UCrop.getOutput(cropped).getPath(), size);
        assertEquals(20, size.outWidth);
        assertEquals(20, size.outHeight);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.pic_view).getVisibility());

        // The thumb_url of this reply is the uploaded picture that the apply request refers to.
        server.reply("User/uploadimg", "{\"status\":1,\"thumb_url\":[\"word_60x60.png\"]}");
        shadowOf(publish).clickMenuItem(R.id.menu_submit);
        Intent done = waitForStart();
        assertEquals(SubmitInfoActivity.class.getName(), name(done));
        // The submit first checks the sample character and then applies with font_category 3 from
        // the selector.
        assertTrue(server.body("FontLibrary/checkFont").contains("\"font\":\"永\""));
        assertTrue(server.body("FontLibrary/fontLibraryApply").contains("\"font_category\":3"));
        assertTrue(server.actions.contains("User/uploadimg"));
        Screens.tapWord(publish.getWindow().getDecorView(), "删除");
        assertEquals(View.GONE, publish.findViewById(R.id.pic_view).getVisibility());
    }

    /** Picks a 40x20 picture in the screen's picture picker, as the user does; the crop screen opens on it next. */
    private static void pickPicture(Activity screen) throws IOException {
        File picture = new File(screen.getCacheDir(), "word.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The read permission is granted before the tap, which is expected to start the picker
        // that nextStarted returns below.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.select_pic_view).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's result is a list of paths under select_result, here holding the one file
        // just written.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
    }

    /**
     * The crop step as the user takes it: the crop screen that UCrop.start opened loads the picture, its tick in the
     * toolbar saves the crop, and its result goes back to the calling screen. Returns that result. The crop screen
     * needs real graphics: a test that calls this runs with @GraphicsMode(NATIVE).
     */
    public static Intent crop(Activity caller) {
        // The caller started the crop screen for a result. It is read here, and nextStarted is
        // called so the same start does not come back later.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        nextStarted();
        assertEquals(UCropActivity.class.getName(), name(started.intent));
        // (asSubclass: the test still compiles, and then fails, where uCrop's superclass can't be found)
        Activity crop = Robolectric.buildActivity(UCropActivity.class.asSubclass(Activity.class), started.intent).setup().get();
        Menu menu = ((Toolbar) crop.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
        // The crop item is pressed only once it reports visible.
        waitFor(() -> menu.findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
        menu.performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
        waitFor(crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        // The failure message is UCrop's error from the result, or "null" when it has none, so a
        // failed crop shows why.
        assertEquals(String.valueOf(UCrop.getError(result)), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result is passed back to the caller under the intent it started, as the
        // platform would.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void uploadRefusesANonChineseSampleAndAMissingFont() {
        // Built without word_type or sample extras, so neither a font nor a sample is set.
        PublishWordActivity publish = Robolectric.buildActivity(PublishWordActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.publish_word_sample_et)).setText("a");
        shadowOf(publish).clickMenuItem(R.id.menu_submit);
        // A non-Chinese sample such as "a" is refused with the search hint toast.
        assertEquals(publish.getString(R.string.word_search_edittext_toast_hint), latestToast());
        ((EditText) publish.findViewById(R.id.publish_word_sample_et)).setText("永");
        shadowOf(publish).clickMenuItem(R.id.menu_submit);
        // With a Chinese sample but no font chosen, the font toast is shown instead.
        assertEquals(publish.getString(R.string.publish_word_font_toast), latestToast());
        // Idling lets any queued request run, and the server must still have recorded none.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.actions.isEmpty());
    }

    @Test
    public void uploadWithTheCropCancelledAsksForAPicture() throws Exception {
        // The font and the sample come as extras, so only the picture is missing when the crop is
        // cancelled.
        PublishWordActivity publish = Robolectric.buildActivity(PublishWordActivity.class,
                new Intent().putExtra("word_type", 3).putExtra("sample", "永")).setup().get();
        pickPicture(publish);
        // the crop screen opens on the picked picture and is left with its back arrow
        shadowOf(publish).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        shadowOf(publish).clickMenuItem(R.id.menu_submit);
        // A cancelled crop leaves no picture, so submitting asks for one.
        assertEquals(publish.getString(R.string.publish_word_pic_toast), latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.actions.isEmpty()); // the uncropped picture is not uploaded
    }

    @Test
    public void myWordsShowCountsAndOpenPendingWords() {
        WordHomeActivity home = openWordHome();
        home.findViewById(R.id.word_home_user_container).performClick();
        // The reply's zhuan_num of 2 is what the header count is waited for below.
        server.reply("FontLibrary/myFont010602", "{\"status\":1,\"is_open\":1,\"zhuan_num\":2,\"font_list\":[" + WORD + "]}");
        MyWordActivity mine = start(MyWordActivity.class, nextStarted());
        waitFor(() -> "2".equals(((TextView) mine.findViewById(R.id.header_my_submit_word_zhuan_tv)).getText().toString()));
        // The 待审核 and 已收藏 links have a width to tap.
        View pendingLink = mine.findViewById(R.id.header_my_submit_word_wait_verify_tv);
        View collected = mine.findViewById(R.id.header_my_submit_word_has_collect_tv);
        // Both links are laid out with a width above zero, so taps on them reach the views.
        assertTrue(pendingLink.getWidth() > 0 && collected.getWidth() > 0);
        collected.performClick();
        // The 已收藏 link opens the collected-words screen.
        assertEquals(MyCollectWordActivity.class.getName(), name(nextStarted()));
        pendingLink.performClick();
        // The pending list reply is registered before the pending screen that the tap recorded is
        // built.
        server.reply("FontLibrary/myApply010602", "{\"status\":1,\"apply_font_list\":[{\"font\":\"永\",\"result\":0}]}");
        MyWaitVerifyWordActivity pending = start(MyWaitVerifyWordActivity.class, nextStarted());
        // The apply entry's result of 0 is shown with the wait-for-verify status text.
        waitFor(() -> HomeTests.text(pending, pending.getString(R.string.apply_status_wait_verify)) != null);
    }

    @Test
    public void aUsersWordLibraryOnTheProfile() {
        server.reply("User/PersonalFontLibrary", "{\"status\":1,\"font_list\":[" + WORD + "]}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so it can send its request for user 1001 while
        // the wait below runs.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserWordFragment.Companion.newInstance("1001")).commitNow();
        waitFor(() -> server.actions.contains("User/PersonalFontLibrary"));
        // The request carries the user id given to newInstance.
        assertTrue(server.body("User/PersonalFontLibrary").contains("1001"));
        assertNotNull(IntentNavigator.getInstance());
    }
}
