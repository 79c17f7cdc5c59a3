/*
 * Robolectric tests of the mounting shop screens, opened through IntentNavigator against a
 * LocalApiServer. SHOP is one shop JSON that serves as the list entry and the info reply. With its
 * status turned to 0, it also stands for a shop still under review. The first test goes from the
 * list to a shop, then to its map and its phone call. The second registers a shop through
 * UploadMountActivity. There, result() stands in for the region, open time and picture pickers by
 * answering the most recently started intent, and picture() writes real PNG files for the upload
 * to send.
 */
package com.midato.wenhuahutong.ui.mount;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.MountInfo;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J096 finding mounting shops, J097 a shop, J098 my shop, J099 registering it. */
@RunWith(RobolectricTestRunner.class)
public class MountTest {
    /**
     * Status 1 here; the registration test swaps the exact text 'status':1 for 'status':0, so that
     * substring must stay as written.
     */
    static final String SHOP = "{'id':'501','name':'墨缘装裱','open_day':'1,2,3,4,5','start_time':'09:00',"
            + "'end_time':'18:00','provinces':'浙江省','city':'杭州市','regions':'西湖区','detailed':'南山路8号',"
            + "'phone':'0571-8888','license_code':'L-1','license_pic_list':[],'store_pic_list':[],'status':1}";

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        Steps.login("2000", 1, 1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listWithoutALocationFixOpensAShopWithItsMapAndPhone() throws Exception {
        server.reply("Mounting/lists", ok("'list':[" + SHOP + "]"));
        server.reply("Mounting/info", ok("'info':" + SHOP));
        IntentNavigator.getInstance().openMountHome(Steps.host());
        MountHomeActivity home = Steps.openNext(MountHomeActivity.class);
        click(waitForText(home, "墨缘装裱"));
        // The first page is requested from offset 0.
        assertTrue(server.body("Mounting/lists").contains("\"offset\":0"));

        Intent intent = LocalApiServer.waitForStart();
        assertEquals("501", intent.getStringExtra("mount_id"));
        MountDetailActivity detail = HomeTests.open(intent);
        // The address is shown as provinces, city, regions and detailed joined with no separator.
        waitForText(detail, "浙江省杭州市西湖区南山路8号");
        assertTrue(server.body("Mounting/info").contains("\"id\":\"501\""));

        click(detail.findViewById(R.id.mount_detail_location_container));
        Intent map = LocalApiServer.waitForStart();
        assertEquals(MountMapActivity.class.getName(), LocalApiServer.name(map));
        assertEquals("墨缘装裱", ((MountInfo) map.getParcelableExtra("mount_info")).name);
        click(detail.findViewById(R.id.mount_detail_phone_v));
        // The phone click starts an intent whose data is a tel: URI of the shop's phone field.
        assertEquals("tel:0571-8888", LocalApiServer.waitForStart().getData().toString());
        MountMapActivity mapScreen = HomeTests.open(map);
        Screens.tapWord(mapScreen.getWindow().getDecorView(), "导航");
        // Tapping 导航 on the map screen shows a popup menu.
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
    }

    /**
     * Writes a 40 by 60 bitmap as a PNG at quality 100 to a new temp file on each call and returns
     * its path.
     */
    private static String picture() throws Exception {
        File file = File.createTempFile("mount", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Answers whatever intent was started last, so it must be called right after the click that
     * opened the picker; idle then lets the screen apply the result before the next step.
     */
    private static void result(Activity activity, Intent data) {
        shadowOf(activity).receiveResult(LocalApiServer.nextStarted(), Activity.RESULT_OK, data);
        Steps.idle();
    }

    @Test
    public void myShopIsEmptyUntilRegisteredThenShowsItsState() throws Exception {
        // Granted up front so picking pictures does not stop at a permission prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentNavigator.getInstance().openMyMount(Steps.host());
        MyMountActivity mine = Steps.openNext(MyMountActivity.class);
        click(waitForText(mine, mine.getString(R.string.my_mount_empty_handle_btn)));
        UploadMountActivity upload = Steps.openNext(UploadMountActivity.class);

        shadowOf(upload).clickMenuItem(R.id.menu_release);
        // With the form empty, the shop name is the first field to be reported.
        assertEquals(upload.getString(R.string.upload_mount_commercial_name_hint), LocalApiServer.latestToast());
        ((EditText) upload.findViewById(R.id.upload_mount_commercial_name_et)).setText("墨缘装裱");
        click(upload.findViewById(R.id.upload_mount_address_container));
        // The region comes back as province, city and district joined by commas; the request later
        // carries them as separate provinces and regions fields.
        result(upload, new Intent().putExtra("selected_region", "浙江省,杭州市,西湖区"));
        ((EditText) upload.findViewById(R.id.upload_mount_detail_address_et)).setText("南山路8号");
        ((EditText) upload.findViewById(R.id.upload_mount_phone_et)).setText("0571-8888");
        ((EditText) upload.findViewById(R.id.upload_mount_license_number_et)).setText("L-1");
        click(upload.findViewById(R.id.upload_mount_open_time_container));
        result(upload, new Intent().putExtra("open_day", "1,2,3,4,5").putExtra("start_time", "09:00")
                .putExtra("end_time", "18:00"));
        click(upload.findViewById(R.id.pic_container));
        ArrayList<String> license = new ArrayList<>();
        license.add(picture());
        result(upload, new Intent().putStringArrayListExtra("select_result", license));
        // Deleting the only license picture hides its inner container, and the same file is then
        // added again.
        Screens.tapWord(upload.mLicensePicContainer, "删除");
        assertEquals(View.INVISIBLE, upload.mLicensePicInnerContainer.getVisibility());
        click(upload.findViewById(R.id.pic_container));
        result(upload, new Intent().putStringArrayListExtra("select_result", license));
        shadowOf(upload).clickMenuItem(R.id.menu_release);
        // With a license picture but no store picture, the store hint is toasted.
        assertEquals(upload.getString(R.string.upload_mount_store_message_hint), LocalApiServer.latestToast());
        click(upload.findViewById(R.id.upload_mount_selected_view).findViewById(R.id.add_btn));
        ArrayList<String> store = new ArrayList<>();
        store.add(picture());
        result(upload, new Intent().putStringArrayListExtra("select_result", store));

        // The request is expected to put the first returned URL in store_pic_list and the second
        // in license_pic_list.
        server.reply("Mounting/uploadimg", ok("'thumb_url':['http://img.example/store.png','http://img.example/license.png']"));
        // The info reply now has status 0, so the my-shop screen opened after the upload shows the
        // waiting message.
        server.reply("Mounting/info", ok("'info':" + SHOP.replace("'status':1", "'status':0")));
        shadowOf(upload).clickMenuItem(R.id.menu_release);
        LocalApiServer.waitFor(upload::isFinishing);
        String body = server.body("Mounting/apply");
        assertTrue(body, body.contains("\"provinces\":\"浙江省\"") && body.contains("\"regions\":\"西湖区\"")
                && body.contains("\"open_day\":\"1,2,3,4,5\""));
        assertTrue(body, body.contains("\"license_pic_list\":[\"http://img.example/license.png\"]")
                && body.contains("\"store_pic_list\":[\"http://img.example/store.png\"]"));

        // Finishing the upload starts a new my-shop screen, which reloads the info.
        MyMountActivity again = Steps.openNext(MyMountActivity.class);
        assertNotNull(waitForText(again, again.getString(R.string.my_mount_apply_message_wait)));
    }
}
