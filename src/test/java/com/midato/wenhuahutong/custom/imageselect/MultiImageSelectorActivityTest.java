/*
 * Drives the post publishing screen and the album picker together, with the device's media store
 * replaced by a provider holding one real PNG and a local API server answering the image upload.
 * One test follows a picked picture from the picker's result into the upload and the post request;
 * the other ticks a picture, starts the camera, recreates the picker and checks both come back in
 * its result. The provider reads the picture file through a static field that setUp fills.
 */
package com.midato.wenhuahutong.custom.imageselect;

import static com.midato.wenhuahutong.ui.home.HomeTests.json;
import static com.midato.wenhuahutong.ui.home.HomeTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.explore.PublishPostActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.utils.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** J144 picking album pictures for a post (and J027 publishing them). */
@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {
    /**
     * Gives each test a new folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalApiServer server;
    /**
     * Static because Robolectric, not the test, creates the Pictures provider, which reads the
     * file through this field.
     */
    private static File picture;

    /** The device's picture store, holding one picture. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, and addRow needs exactly as many
            // values, so this row fits a projection of three columns filled in this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getPath(), picture.getName(), "image/png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // The upload reply returns a fixed URL, which the post request is later searched for.
        server = new LocalApiServer()
                .reply("User/uploadimg", json("{'status':1,'thumb_url':['http://img.example/p1.png']}"));
        HomeTests.login("1000", "书友小墨");
        picture = folder.newFile("p1.png");
        // Copies a real PNG from the stub server's files, so the picked file holds real image
        // bytes.
        Files.write(picture.toPath(), Files.readAllBytes(new File("stubs/api-server/data/files/works_60x80.png").toPath()));
        // Registers Pictures under the media store authority, so media store queries reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Granted up front, so any permission check on reading the album passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pickedPictureIsUploadedWithThePost() throws Exception {
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
        GridLayout pics = publish.findViewById(R.id.explore_release_pic_container);
        // The first child of the picture container opens the picker for a result.
        pics.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        MultiImageSelectorActivity picker = open(pick.intent);
        GridView grid = picker.findViewById(R.id.grid);
        // Two grid cells for one picture: position 1 is the picture, and position 0 is the cell
        // that starts the camera in the second test.
        LocalApiServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(picture.getPath(), chosen.get(0));

        // The picker's result is handed back to the publish screen by hand, since the two
        // activities run separately here.
        shadowOf(publish).receiveResult(pick.intent, PublishPostActivity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, pics.getChildCount());
        ((EditText) publish.findViewById(R.id.explore_release_content_et)).setText("临帖");
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.menu_release));
        LocalApiServer.waitFor(publish::isFinishing);
        // The post must carry the URL the upload returned, not the local file path.
        assertTrue(server.body("Cards/SendAPost").contains("http://img.example/p1.png"));
    }

    @Test
    public void cameraPhotoAndTickedPictureComeBackAfterThePickerIsRecreated() throws Exception {
        FileStorage.init(RuntimeEnvironment.getApplication()); // its static paths may name an earlier test's data dir
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // A camera activity is registered so the capture intent finds a handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
        ((GridLayout) publish.findViewById(R.id.explore_release_pic_container)).getChildAt(0).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Built through a controller, unlike in the first test, so it can be recreated below.
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup();
        GridView grid = picker.get().findViewById(R.id.grid);
        LocalApiServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        // The picture is ticked first, then the camera cell, which starts the capture for a
        // result.
        grid.performItemClick(null, 0, 0);
        Intent shot = shadowOf(picker.get()).getNextStartedActivityForResult().intent;

        // Recreated while the camera is out, so the ticked picture and the pending photo path have
        // to survive in saved state.
        picker.recreate();
        // The photo's file name comes from the capture intent's output URI; creating that file
        // does what the camera would do.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(FileStorage.getImagePath(), output.getLastPathSegment());
        assertTrue(photo.createNewFile());
        // RESULT_OK with no data, so the picker has to find the photo from the path it chose
        // rather than from the intent.
        shadowOf(picker.get()).receiveResult(shot, Activity.RESULT_OK, null);
        // The ticked picture comes first, then the new photo.
        assertEquals(Arrays.asList(picture.getPath(), photo.getAbsolutePath()),
                shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
