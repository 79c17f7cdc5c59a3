/*
 * Runs the version check from the settings screen. Robolectric records started services without
 * running them, so each test takes the service intent the click started, builds
 * CheckVersionService from it and calls startCommand. The canned version reply then makes the
 * service show an update dialog on the settings screen still running. Confirming it queues a
 * DownloadManager request for the reply's URL and file name.
 */
package com.midato.wenhuahutong.ui.settings;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.service.CheckVersionService;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/** J145 checking for a new version from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionServiceTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // download_url and file_name from this reply are what the queued download is checked
        // against.
        server = new LocalApiServer().reply("Public/version", "{\"status\":1,\"version\":\"99999\","
                + "\"download_url\":\"http://127.0.0.1/app.apk\",\"file_name\":\"wenhuahutong_99999.apk\","
                + "\"comments\":\"修复了一些问题\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newerVersionIsOfferedOnTheCurrentScreenAndDownloadNowQueuesIt() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.setting_item_app_version));
        // The click only records the service start. The intent is pulled out so the service can be
        // built and run by hand.
        Intent start = Shadows.shadowOf(setting.getApplication()).getNextStartedService();
        Robolectric.buildService(CheckVersionService.class, start).create().startCommand(0, 1);

        // The test polls until the update dialog is shown, then checks that the new-version flag
        // was saved in preferences.
        waitFor(() -> setting.getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.TAG) != null);
        assertTrue(AppPreferences.getInstance(setting).hasNewVersion());
        assertTrue(server.actions.contains("Public/version"));

        Screens.confirm(setting);
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE));
        // The download id saved in preferences is used to find the queued request in the shadow
        // DownloadManager.
        DownloadManager.Request request = downloads.getRequest(AppPreferences.getInstance(setting).getDownloadId());
        assertEquals("http://127.0.0.1/app.apk", Shadows.shadowOf(request).getUri().toString());
        // The file is saved under FileStorage's APK folder, with the name taken from the reply's
        // file_name.
        assertEquals(Uri.fromFile(new File(FileStorage.getSaveApkPath(), "wenhuahutong_99999.apk")),
                Shadows.shadowOf(request).getDestination());
    }

    @Test
    public void offerShowsOnTheRunningScreenAfterAnOlderOneOfTheSameKindCloses() {
        // Two settings screens exist, and the older one is destroyed before the check. The dialog
        // must still appear on the newer one.
        ActivityController<SettingActivity> older = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        older.pause().stop().destroy();
        click(setting.findViewById(R.id.setting_item_app_version));
        Intent start = Shadows.shadowOf(setting.getApplication()).getNextStartedService();
        Robolectric.buildService(CheckVersionService.class, start).create().startCommand(0, 1);

        waitFor(() -> setting.getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.TAG) != null);
    }
}
