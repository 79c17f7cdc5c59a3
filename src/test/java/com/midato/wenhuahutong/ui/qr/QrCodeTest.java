/*
 * Checks the QR features reached from the mine tab: the code on the "my QR code" screen and
 * decoding a code picked from the album. The class runs with native graphics, so bitmaps hold real
 * pixels that ZXing's CodeUtils can encode and decode. In the scan test, the intents started for a
 * result are captured, and results are fed back to the capture screen and then to the main screen,
 * in that order.
 */
package com.midato.wenhuahutong.ui.qr;

import static com.midato.wenhuahutong.ui.home.HomeTests.click;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.king.zxing.util.CodeUtils;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.profile.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J140 my QR code and J141 scanning one from the album, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
    /**
     * Holds the PNG files written during a test. JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        // art id 8 is what the own code carries: the decoded text must be the site address ending
        // in /8.
        HomeTests.login("1000", null).artId = 8;
        // Camera and storage permissions are granted up front, so neither screen stops at a
        // runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = HomeTests.main();
        click(main, R.id.main_tab_mine);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void myQrCodeEncodesMyPage() throws Exception {
        click(main, R.id.mine_my_qr_code);
        Activity qr = open(LocalApiServer.nextStarted());
        // The shown code is read back as a bitmap and saved as a PNG, because CodeUtils.parseCode
        // takes a file path.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qr_code_qr_code_iv)).getDrawable()).getBitmap();
        File file = folder.newFile("mine.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("https://www.app-site.example/8", CodeUtils.parseCode(file.getPath()));
    }

    @Test
    public void albumCodeOpensThatUsersPage() throws Exception {
        click(main, R.id.menu_scan);
        // The scan screen is started for a result. Its intent is kept so the capture screen's
        // result can be routed back to main later.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        QRCaptureActivity capture = open(scan.intent);
        click(capture, R.id.qr_capture_gallery_btn);
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        // The gallery pick is expected to use request code 30002.
        assertEquals(30002, pick.requestCode);

        File picture = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Builds a 300-pixel code for the page address ending in /9, standing in for a picture
            // in the album.
            CodeUtils.createQRCode("https://www.app-site.example/9", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The picker's result lists the chosen paths under "select_result". Here that list holds
        // one file.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The capture screen decodes the picture and finishes on its own, so the test polls until
        // it is finishing.
        LocalApiServer.waitFor(capture::isFinishing);

        // main receives the capture screen's result intent as the scan result. main then opens
        // HomePageActivity with art_id 9, taken from the end of the decoded address.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent page = LocalApiServer.nextStarted();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9, page.getIntExtra("art_id", 0));
        assertTrue(capture.isFinishing());
    }
}
