/*
 * Runs the poetry screens under Robolectric against a local stub server, starting every test from
 * the daily poem list. setUp clears preferences, starts a fresh server and logs in as user 1000.
 * It stubs the daily list and the poem info with the same poem, then waits until the list's first
 * row is bound. Tests tap views, take the started intent with nextStarted, and build the next
 * screen with start, which first checks the intent's target class. openDetail is the shared path
 * to a loaded poem page, and the checks look at what a request body carried or what a screen
 * shows.
 */
package com.midato.wenhuahutong.ui.poetry;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.PoetryInfo;
import com.midato.wenhuahutong.ui.explore.PostOfPoetryActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.ui.word.WordIntroduceActivity;
import com.midato.wenhuahutong.ui.word.WordJobsTest;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J060-J067: poetry, from the home page's daily poem to the posts that quote a poem. */
@RunWith(RobolectricTestRunner.class)
public class PoetryJobsTest {
    /**
     * One poem, id 7 by author 3, with two lines in content.paragraphs. The list, info and search
     * replies all reuse it, and later checks look for its title, its id or its first line.
     */
    static final String POEM = "{\"id\":7,\"title\":\"静夜思\",\"author_id\":3,\"author_name\":\"李白\",\"dynasty\":\"唐\","
            + "\"content\":{\"paragraphs\":[\"床前明月光\",\"疑是地上霜\"]},\"create_at\":1767220600}";
    private LocalApiServer server;
    /**
     * Daily list screen built in setUp; each test starts from it.
     */
    private PoetryDayListActivity days;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        HomeTests.login("1000", null);
        server.reply("PoetryLibrary/dayList", "{\"status\":1,\"poetry_list\":[" + POEM + "]}");
        // post_num 2 gives the detail page a count of posts quoting the poem, which
        // postsQuotingAPoem taps through.
        server.reply("PoetryLibrary/info", "{\"status\":1,\"poetry_info\":" + POEM + ",\"post_num\":2}");
        days = Robolectric.buildActivity(PoetryDayListActivity.class).setup().get();
        waitFor(() -> row(days) != null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the first row of the activity's list, or null while the list has no adapter or no
     * items, so waitFor can poll it until the reply is bound.
     */
    private static View row(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        // Without a measure and layout pass the RecyclerView has bound no view holders, so the
        // lookup below would find none; the 1080 by 1920 frame gives the first row room.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Asserts that the intent targets type before building it, so a tap that opened a different
     * screen fails on the class name.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), name(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private PoetryDetailActivity openDetail() {
        row(days).findViewById(R.id.card_v).performClick();
        PoetryDetailActivity detail = start(PoetryDetailActivity.class, nextStarted());
        // Waits until the content view shows the poem's first line, which means the info reply has
        // been bound.
        waitFor(() -> ((TextView) detail.findViewById(R.id.content)).getText().toString().contains("床前明月光"));
        return detail;
    }

    @Test
    public void dailyListShowsThePoems() {
        assertEquals("静夜思", ((TextView) row(days).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPoemIsRead() {
        PoetryDetailActivity detail = openDetail();
        assertEquals("静夜思", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(server.body("PoetryLibrary/info").contains("7"));
    }

    @Test
    public void poemsAndPoetsAreSearched() {
        // The search reply is stubbed after the menu tap but before the query is submitted.
        shadowOf(days).clickMenuItem(R.id.menu_search);
        server.reply("PoetryLibrary/search", "{\"status\":1,\"poetry_list\":[" + POEM + "]}");
        PoetrySearchActivity search = start(PoetrySearchActivity.class, nextStarted());
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        input.setText("静夜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> server.body("PoetryLibrary/search") != null);
        assertTrue(server.body("PoetryLibrary/search").contains("静夜"));
    }

    @Test
    public void aSearchStillRunsAfterTheSearchScreenIsRecreated() {
        shadowOf(days).clickMenuItem(R.id.menu_search);
        Intent intent = nextStarted();
        assertEquals(PoetrySearchActivity.class.getName(), name(intent));
        // recreate() rebuilds the search screen before any input and get() returns the new
        // instance, so the search is typed into the rebuilt screen.
        PoetrySearchActivity search = Robolectric.buildActivity(PoetrySearchActivity.class, intent).setup().recreate().get();
        server.reply("PoetryLibrary/search", "{\"status\":1,\"poetry_list\":[" + POEM + "]}");
        EditText input = search.findViewById(R.id.tool_bar_search_et);
        input.setText("静夜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> server.body("PoetryLibrary/search") != null);
        assertTrue(server.body("PoetryLibrary/search").contains("静夜"));
    }

    @Test
    public void aPoetAndTheirPoems() {
        PoetryDetailActivity detail = openDetail();
        // Stubbed before the author name is tapped, so the reply is ready when the author screen
        // asks for it.
        server.reply("PoetryLibrary/authorInfo", "{\"status\":1,\"author_info\":{\"id\":3,\"name\":\"李白\","
                + "\"dynasty\":\"唐\",\"desc\":\"字太白\"},\"poetry_list\":[" + POEM + "]}");
        detail.findViewById(R.id.author).performClick();
        PoetryAuthorActivity author = start(PoetryAuthorActivity.class, nextStarted());
        waitFor(() -> "李白".equals(((TextView) author.findViewById(R.id.name_tv)).getText().toString()));
        assertTrue(server.body("PoetryLibrary/authorInfo").contains("李白"));
    }

    @Test
    public void charactersOfAPoemOpenTheirSamples() {
        // word_count gives 月 a count of 5 and dic_count gives it 2. Waiting for 5 in the word
        // button's label shows the counts are bound before the button is tapped.
        server.reply("PoetryLibrary/queryWordsCount", "{\"status\":1,\"dic_count\":{\"月\":2},\"word_count\":{\"月\":5}}");
        row(days).findViewById(R.id.query_btn).performClick();
        PoetryQueryWordActivity query = start(PoetryQueryWordActivity.class, nextStarted());
        waitFor(() -> ((TextView) query.findViewById(R.id.word_btn)).getText().toString().contains("5"));
        query.findViewById(R.id.word_btn).performClick();
        ViewGroup lines = query.findViewById(R.id.container);
        // The tag is the char '月', so only a view tagged with a Character matches; findViewWithTag
        // compares with equals, and a String tag would not be equal.
        View moon = lines.findViewWithTag('月');
        moon.performClick();
        Intent samples = nextStarted();
        assertEquals(WordIntroduceActivity.class.getName(), name(samples));
        // The tapped character reaches the sample screen as the String extra word_name.
        assertEquals("月", samples.getStringExtra("word_name"));
    }

    @Test
    public void aPoemIsSharedAsAPicture() {
        // The share entry is found by its 分享 label rather than by an id.
        Screens.tapWord(row(days), "分享");
        PoetrySharePrepareActivity prepare = start(PoetrySharePrepareActivity.class, nextStarted());
        prepare.findViewById(R.id.create_btn).performClick();
        Intent create = nextStarted();
        PoetryShareCreateActivity card = start(PoetryShareCreateActivity.class, create);
        // The poem reaches the card screen as a parcelable poetry_info, which must keep its title.
        PoetryInfo shared = create.getParcelableExtra("poetry_info");
        assertEquals("静夜思", shared.getTitle());
        assertTrue(((TextView) card.findViewById(R.id.content)).getText().toString().contains("床前明月光"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen measures and cuts the picture with real graphics
    public void anAlbumPictureIsCroppedForTheCardsBackground() throws Exception {
        row(days).findViewById(R.id.share_btn).performClick();
        PoetrySharePrepareActivity prepare = start(PoetrySharePrepareActivity.class, nextStarted());
        // A 300 by 300 PNG written to the cache directory is the picture the album pick returns.
        File picture = new File(prepare.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Read permission is granted before the cover tap, since the picked file is read from
        // storage.
        shadowOf(prepare.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        prepare.findViewById(R.id.cover_iv).performClick();
        // The second option in the dialog must be the album choice, 从相册选择.
        View album = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.options_view)).getChildAt(1);
        assertEquals("从相册选择", ((TextView) album.findViewById(R.id.options_title)).getText().toString());
        album.performClick();
        Intent picker = nextStarted();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's result is delivered by hand: RESULT_OK with the picture path in the
        // select_result list.
        shadowOf(prepare).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));

        // WordJobsTest.crop carries the crop step out on this screen, and UCrop.getOutput on its
        // result gives the new background file.
        String background = UCrop.getOutput(WordJobsTest.crop(prepare)).getPath();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size. The 300 by 300 picture comes back 300 by
        // 150: full width at half the height.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(background, size);
        assertEquals(300, size.outWidth);
        assertEquals(150, size.outHeight);
        prepare.findViewById(R.id.create_btn).performClick();
        PoetryInfo shared = nextStarted().getParcelableExtra("poetry_info");
        // The card must use the cropped file as its cover.
        assertEquals(background, shared.getCover());
    }

    @Test
    public void aTextErrorIsReported() {
        PoetryDetailActivity detail = openDetail();
        detail.findViewById(R.id.error_correction).performClick();
        ErrorCorrectionActivity correction = start(ErrorCorrectionActivity.class, nextStarted());
        ((EditText) correction.findViewById(R.id.title_et)).setText("夜思");
        // The title was changed to 夜思 just above, and the correction request must carry that edit.
        correction.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> server.actions.contains("PoetryLibrary/errorCorrection"));
        assertTrue(server.body("PoetryLibrary/errorCorrection").contains("夜思"));
    }

    @Test
    public void anUnchangedCorrectionIsNotSent() {
        PoetryDetailActivity detail = openDetail();
        detail.findViewById(R.id.error_correction).performClick();
        ErrorCorrectionActivity correction = start(ErrorCorrectionActivity.class, nextStarted());
        correction.findViewById(R.id.submit_btn).performClick();
        // With no field changed, submitting must show 未做任何修改 and record no errorCorrection
        // request.
        assertEquals("未做任何修改", latestToast());
        assertTrue(!server.actions.contains("PoetryLibrary/errorCorrection"));
    }

    @Test
    public void postsQuotingAPoem() {
        PoetryDetailActivity detail = openDetail();
        detail.findViewById(R.id.post_num_container).performClick();
        PostOfPoetryActivity posts = start(PostOfPoetryActivity.class, nextStarted());
        waitFor(() -> server.actions.contains("PoetryLibrary/cardsListOfPoetry"));
        // The posts request must carry poem id 7, and the toolbar must show the poem's title.
        assertTrue(server.body("PoetryLibrary/cardsListOfPoetry").contains("7"));
        assertEquals("静夜思", ((TextView) posts.findViewById(R.id.tool_bar_title)).getText().toString());
    }
}
