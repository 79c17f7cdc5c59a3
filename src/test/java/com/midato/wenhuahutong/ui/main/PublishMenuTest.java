/*
 * Covers the publish menu reached from MainActivity's main_publish button. It checks the menu
 * screen's own entries plus one supplied by the server. It follows the short-video choice, which
 * hands a result back to the main screen; the main screen then opens a recorder and passes the
 * recorder's output on to the short-video publish screen. A guest pressing the button is sent to
 * login. Each test gets a logged-in server from Screens, and tearDown closes it.
 */
package com.midato.wenhuahutong.ui.main;

import static com.midato.wenhuahutong.ui.home.HomeTests.clickText;
import static com.midato.wenhuahutong.ui.home.HomeTests.waitForText;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.PublishActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J017 the publish menu of the main screen's (+) button. */
@RunWith(RobolectricTestRunner.class)
public class PublishMenuTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Presses (+) on the main screen and returns the intent it started. */
    private static Intent publish(MainActivity main) {
        main.findViewById(R.id.main_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is started for a result, so it is taken from the started-for-result queue. The
        // same intent is later handed back through receiveResult so the main screen can match its
        // request.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void menuOffersThePublishScreensAndTheServersEntry() {
        // The publishMore reply supplies the extra entry's title and link. The test waits for that
        // title to appear in the menu before choosing an entry.
        server.reply("Public/publishMore", "{\"status\":1,\"publish_more\":{\"title\":\"征稿活动\",\"url\":\"https://www.app-site.example/call\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishActivity menu = Screens.open(PublishActivity.class, publish(main));
        waitForText(menu, "征稿活动");
        clickText(menu, menu.getString(R.string.publish_menu_post));
        assertEquals("com.midato.wenhuahutong.ui.explore.PublishPostActivity", name(nextStarted()));
    }

    @Test
    public void shortVideoChoiceOpensTheRecorder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = publish(main);
        PublishActivity menu = Screens.open(PublishActivity.class, intent);
        clickText(menu, menu.getString(R.string.publish_menu_video));
        ShadowActivity shadowMenu = shadowOf(menu);
        // Choosing video does not start the recorder from the menu. The menu finishes with
        // RESULT_OK and leaves the next step to the main screen.
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowMenu.getResultCode());
        // Feeding the menu's result back to main with the original intent is what makes main start
        // the recorder, again for a result.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        Intent recorder = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.aliyun.svideo.snap.record.AliyunVideoRecorder", name(recorder));
        // The recorder's result carries output_path. Main must pass that same path on as
        // video_path to the publish screen.
        shadowOf(main).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("output_path", "/sdcard/v.mp4"));
        Intent publish = nextStarted();
        assertEquals("com.midato.wenhuahutong.ui.video.PublishShortVideoActivity", name(publish));
        assertEquals("/sdcard/v.mp4", publish.getStringExtra("video_path"));
    }

    @Test
    public void guestIsSentToLogin() {
        // Clearing the stored user before the activity is built makes the main screen start as a
        // guest.
        App.getInstance().getDataManager().clearUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_publish).performClick();
        Intent intent;
        // Intents started while the main screen set up are skipped. The loop stops at a login
        // intent or when the queue runs out, and in the second case the null check fails the test.
        do {
            intent = nextStarted();
        } while (intent != null && !name(intent).endsWith("LoginActivity"));
        assertTrue(intent != null);
    }
}
