/*
 * Tests that post a push through MyNotifyManager, fire the notification's content intent, and
 * check which activities that starts, both with the app running and from cold. setUp clears
 * preferences and ActivityStack and opens a server; tearDown resets the stack again and closes the
 * server. The tap helper turns a JSON payload into a PushResult, takes the first notification the
 * shadow NotificationManager holds, checks its text, sends its content intent, and idles the main
 * looper. The transmission_type chooses the target screen, and extra is the id that screen
 * receives.
 */
package com.midato.wenhuahutong.ui.im;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.login.SplashActivity;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.MyNotifyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J123 a push notification's tap opens its target; the multi-push trampoline restarts from the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Opened fresh for each test and closed in tearDown.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // Each test starts with an empty ActivityStack, whatever screens an earlier test left in
        // it.
        ActivityStack.getInstance().reset();
        server = new LocalApiServer();
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().reset();
        server.close();
    }

    /** Shows the push as MyNotifyManager does and taps the notification. */
    private static void tap(int type, String extra) throws Exception {
        // the payload as the push service parses it
        PushResult push = new Gson().fromJson("{\"transmission_type\":" + type + ",\"title\":\"新文章\","
                + "\"content\":\"书法入门第一课\",\"extra\":\"" + extra + "\"}", PushResult.class);
        Context app = RuntimeEnvironment.getApplication();
        new MyNotifyManager(app).showPushNotification(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification, so each test shows exactly one push before
        // tapping.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("书法入门第一课", shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        // Idling runs whatever sending the content intent posted, so the starts it causes are
        // queued before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapWhileRunningOpensTheTargetOverTheMainScreen() throws Exception {
        // Building MainActivity first makes the app count as running; the loop then drains every
        // start it made itself, so the next intents popped come from the tap alone.
        Robolectric.buildActivity(MainActivity.class).setup();
        while (nextStarted() != null) {
            // the main screen's own starts
        }
        // Type 2 with extra N88 must lead to the news detail screen, with N88 as its news_id
        // extra.
        tap(2, "N88");
        // the main screen and the target, started together so that Back returns to the main screen
        Intent target = nextStarted();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), name(main));
        assertEquals("com.midato.wenhuahutong.ui.news.NewsDetailActivity", name(target));
        assertEquals("N88", target.getStringExtra("news_id"));
    }

    @Test
    public void tapWhenClosedStartsFromTheSplashWhichHandsThePushToMain() throws Exception {
        // With no screen built, type 3 with W12 starts the splash, and the PushResult rides along
        // in its push_data extra.
        tap(3, "W12");
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), name(splash));
        PushResult push = splash.getParcelableExtra("push_data");
        // The test hands the parcel to MainActivity as the splash would, then pops starts until a
        // WorksDetailActivity appears; if none does, target ends null and the final check fails.
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("push_data", push);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent target;
        do {
            target = nextStarted();
        } while (target != null && !name(target).endsWith("WorksDetailActivity"));
        assertEquals("W12", target.getStringExtra("works_id"));
    }

    @Test
    public void multiPushTrampolineRestartsFromTheSplash() {
        // Building the trampoline alone must start the splash with FLAG_ACTIVITY_CLEAR_TASK, so
        // the task is rebuilt from there.
        Robolectric.buildActivity(MultiNotifyTempActivity.class).setup();
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), name(splash));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
