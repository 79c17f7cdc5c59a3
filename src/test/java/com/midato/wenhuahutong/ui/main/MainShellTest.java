/*
 * Drives MainActivity under Robolectric against a LocalApiServer. setUp builds the server with a
 * logged-in user plus replies for the token and unread-count actions, and tearDown closes it after
 * each test. The tests check four things. Tab taps move the selection, and a repeat tap on the
 * home tab requests its page again. The bell shows the combined unread count. Back finishes the
 * screen. A conflict broadcast logs the user out and starts the start screen.
 */
package com.midato.wenhuahutong.ui.main;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** J016 the main tabs and the bell's count, J014 forced offline. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Created fresh in setUp for each test. The tests read its actions list, the action names
     * requested so far, to wait on network calls and count them.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // The unread reply carries 2 system and 1 like messages, which the first test expects the
        // bell to show together as 3.
        server = Screens.loggedInServer()
                .reply("RongCloud/getToken", "{\"status\":1,\"rongcloud_token\":\"1000\"}")
                .reply("User/MsgUnReadCount010100", "{\"status\":1,\"msg_system_unread_num\":2,\"msg_like_unread_num\":1}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Reads the count badge inside main_container. A badge that is not VISIBLE counts as the empty
     * string, so waiting for "3" also waits for the badge to be shown.
     */
    private static String bell(MainActivity main) {
        View bell = main.findViewById(R.id.main_container).findViewById(R.id.notification_cnt_tv);
        return bell.getVisibility() == View.VISIBLE ? ((TextView) bell).getText().toString() : "";
    }

    @Test
    public void tabsSwitchAndTheBellShowsUnreadCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the request and the shown text are awaited, because the reply is handled
        // asynchronously after setup returns.
        waitFor(() -> server.actions.contains("User/MsgUnReadCount010100") && "3".equals(bell(main)));
        // requested from onCreate on another Volley thread than the unread count: it may arrive after that reply is shown
        waitFor(() -> server.actions.contains("RongCloud/getToken"));
        // a second tap on the shown tab reloads its page
        waitFor(() -> server.actions.contains("Index/index020800"));
        // Counts the home page loads so far. The next wait passes only once the tap on the already
        // selected home tab adds one more load.
        int loads = Collections.frequency(server.actions, "Index/index020800");
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> Collections.frequency(server.actions, "Index/index020800") > loads);
        main.findViewById(R.id.main_tab_explore).performClick();
        // Idling the main looper runs the posted tab change before selection is checked. The badge
        // must still read 3 while another tab is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.main_tab_explore).isSelected());
        assertEquals("3", bell(main));
        main.findViewById(R.id.main_tab_store).performClick();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Store and then mine were tapped, so home must no longer be selected.
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void backClosesTheMainScreenAndItsTabs() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Back is sent through the activity's OnBackPressedDispatcher, as a system back press
        // would be, so any callbacks the activity registered there take part.
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // Walking the rest of the lifecycle after finishing must complete and leave the activity
        // destroyed.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void conflictLogsOutToTheStartScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pending main-thread work from setup runs before the broadcast. The idle after the
        // broadcast lets the receiver's logout run before the login state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.midato.wenhuahutong.ACTION_CONFLICT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.getInstance().getDataManager().isLogin());
        Intent start;
        // Intents started earlier are skipped until one whose class name ends with StartActivity
        // is found.
        do {
            start = waitForStart();
        } while (!name(start).endsWith("StartActivity"));
    }
}
