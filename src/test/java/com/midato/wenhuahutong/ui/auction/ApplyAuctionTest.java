/*
 * Drives the whole auction application from the publish screen: a notice dialog, the item form,
 * the price settings, then the upload and the application call. Each form step is first tried
 * while incomplete, to check the toast that blocks it, and is then completed. Picker results are
 * fed back through the result helper, which also runs the main looper so the form updates before
 * the next check. The final asserts read the JSON the app posted to the local server.
 */
package com.midato.wenhuahutong.ui.auction;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.ui.PublishActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J092 submitting an item for auction: the item form, then the prices, then the upload and the application. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAuctionTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        Steps.login("2000", 1, 2);
        // Storage reading is granted before any screen opens, because the picture step below hands
        // the form files from storage.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Writes a real 40×60 PNG into a temp file and returns its path, so the form gets a readable
     * image file rather than a bare string.
     */
    private static String picture() throws Exception {
        File file = File.createTempFile("auction", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void result(Activity activity, Intent started, Intent data) {
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        Steps.idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void itemIsCheckedPricedUploadedAndSubmitted() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        click(Steps.text(publish, "拍品"));
        UploadAuctionDialogFragment notice = (UploadAuctionDialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag(UploadAuctionDialogFragment.LOG_TAG);
        notice.getDialog().findViewById(R.id.next_btn).performClick();
        ApplyAuctionActivity apply = Steps.openNext(ApplyAuctionActivity.class);

        shadowOf(apply).clickMenuItem(R.id.action_next);
        // The first next, pressed before any field is filled, must stop at the picture check.
        assertEquals(apply.getString(R.string.apply_auction_pic_hint), LocalApiServer.latestToast());

        click(apply.findViewById(R.id.selected_view).findViewById(R.id.add_btn));
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picture());
        pics.add(picture());
        // The picker result carries the two file paths under select_result.
        result(apply, LocalApiServer.nextStarted(), new Intent().putStringArrayListExtra("select_result", pics));
        // This is a single delete tap, and the adapter must still report two items afterwards.
        Screens.tapWord(apply.getWindow().getDecorView(), "删除");
        assertEquals(2, ((RecyclerView) apply.findViewById(R.id.selected_view)).getAdapter().getItemCount());
        type(apply, R.id.name_et, "墨竹图立轴");
        click(apply.findViewById(R.id.size_container));
        result(apply, LocalApiServer.nextStarted(), new Intent().putExtra("content", "68×136cm"));
        // Pictures, name and size are now set but no category is chosen. Next is refused with the
        // category hint, which pins the order of the checks.
        shadowOf(apply).clickMenuItem(R.id.action_next);
        assertEquals(apply.getString(R.string.apply_auction_category_hint), LocalApiServer.latestToast());
        click(apply.findViewById(R.id.category_container));
        ArrayList<ClassifyInfo> category = new ArrayList<>();
        category.add(new ClassifyInfo(2, "国画"));
        result(apply, LocalApiServer.nextStarted(), new Intent().putParcelableArrayListExtra("selected_category", category));
        click(apply.findViewById(R.id.mount_container));
        // Index 0 of the mounting list goes out as mounting 1 in the request body checked at the
        // end.
        Steps.chooseItem(0);
        shadowOf(apply).clickMenuItem(R.id.action_next);

        AuctionSettingsActivity settings = Steps.openNext(AuctionSettingsActivity.class);
        type(settings, R.id.market_price_et, "3000");
        type(settings, R.id.start_price_et, "1000");
        // An increment of 300 against a start price of 1000 is rejected with the increment error
        // toast; 100 is typed next and passes.
        type(settings, R.id.increment_et, "300");
        shadowOf(settings).clickMenuItem(R.id.menu_submit);
        assertEquals(settings.getString(R.string.increment_price_greater_error), LocalApiServer.latestToast());
        type(settings, R.id.increment_et, "100");
        // Both replies are registered just before the final submit, so the upload and the
        // application reach stubs. The returned thumb URL must reappear in the application body.
        server.reply("User/uploadimg", ok("'thumb_url':['http://img.example/a_60x80.png']"));
        server.reply("Apply/sendApplyPmzuopin", ok("'x':0"));
        shadowOf(settings).clickMenuItem(R.id.menu_submit);

        assertEquals(SubmitInfoActivity.class.getName(), LocalApiServer.name(LocalApiServer.waitForStart()));
        String body = server.body("Apply/sendApplyPmzuopin");
        assertTrue(body, body.contains("\"title\":\"墨竹图立轴\"") && body.contains("\"pmzp_size\":\"68×136cm\""));
        assertTrue(body, body.contains("\"category1\":2") && body.contains("\"mounting\":1"));
        // Prices are typed in yuan and sent in fen, times 100: start 1000 becomes 100000,
        // increment 100 becomes 10000, and market price 3000 becomes valuing 300000.
        assertTrue(body, body.contains("\"start_price\":100000") && body.contains("\"add_price\":10000")
                && body.contains("\"valuing\":300000"));
        assertTrue(body, body.contains("http://img.example/a_60x80.png"));
        // A successful submit closes both the settings screen and the item form.
        assertTrue(settings.isFinishing() && apply.isFinishing());
        assertNotNull(server.body("User/uploadimg"));
    }
}
