/*
 * Drives the settings screen under Robolectric against a local API server, with user 1000 logged
 * in and auto-login turned on before each test. Each test taps rows of the screen and checks what
 * follows. The logout test checks the logout request, the cleared login state and the return to
 * the start screen. Another test checks which activity or service each row starts, and a third
 * checks the push switch and cache clearing, whose size label is filled from a background thread.
 * setUp resets preferences before the server and the login, so every test starts from the same
 * state.
 */
package com.midato.wenhuahutong.ui.settings;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.igexin.sdk.PushManager;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.service.CheckVersionService;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.im.BlackListActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.login.StartActivity;
import com.midato.wenhuahutong.ui.mine.CustomerCenterActivity;
import com.midato.wenhuahutong.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J013 log out and J132 the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Created in setUp and closed in tearDown, so each test has its own server.
     */
    private LocalApiServer server;
    /**
     * Built once per test and shared by every click below.
     */
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        HomeTests.login("1000", null);
        // Turned on here so the logout test can show that logging out turns it off.
        AppPreferences.getInstance(App.getInstance()).setAutoLogin(true);
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is always closed.
        server.close();
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheStartScreen() {
        click(setting.findViewById(R.id.setting_logout));
        // Checked first: the asserts below only hold once the logout flow has reached the start
        // screen.
        assertEquals(StartActivity.class.getName(), name(waitForStart()));
        // The logout request must carry the user id logged in by setUp.
        assertTrue(server.body("User/logout").contains("1000"));
        assertFalse(AppPreferences.getInstance(setting).isAutoLogin());
        // Both the stored auto-login flag and the in-memory login state must be cleared.
        assertFalse(App.getInstance().getDataManager().isLogin());
    }

    @Test
    public void rowsOpenTheirScreens() {
        click(setting.findViewById(R.id.setting_item_about_us));
        // Each click is paired with one nextStarted read, so clicks and reads must stay in the
        // same order.
        Intent about = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), name(about));
        // The about screen is built from the very intent settings sent, and its customer-centre
        // row must open the customer centre.
        Robolectric.buildActivity(AboutUsActivity.class, about).setup().get()
                .findViewById(R.id.about_us_customer_center).performClick();
        assertEquals(CustomerCenterActivity.class.getName(), name(nextStarted()));
        click(setting.findViewById(R.id.setting_item_account_security));
        assertEquals(AccountSecurityActivity.class.getName(), name(nextStarted()));
        click(setting.findViewById(R.id.setting_item_manager_black_list));
        assertEquals(BlackListActivity.class.getName(), name(nextStarted()));
        click(setting.findViewById(R.id.setting_item_to_score));
        // Scoring opens a store link rather than an app screen, so only the URI prefix is checked.
        assertTrue(nextStarted().getData().toString().startsWith("market://details?id="));
        click(setting.findViewById(R.id.setting_item_app_version));
        // The version row starts a service, not an activity, so the application's started-service
        // queue is read.
        assertEquals(CheckVersionService.class.getName(),
                shadowOf(App.getInstance()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pushSwitchAndClearCache() {
        click(setting.findViewById(R.id.setting_item_push_notification));
        // A single tap must leave push turned off for this activity.
        assertFalse(PushManager.getInstance().isPushTurnedOn(setting));

        // the size read when the screen opened comes back from a background thread: let it land first, so it
        // cannot overwrite the "clearing" text below
        TextView cache = setting.findViewById(R.id.setting_item_clear_cache_tv);
        waitFor(() -> cache.getText().length() > 0);
        click(setting.findViewById(R.id.setting_item_clear_cache));
        // Idling the main looper lets the confirm dialog be added, so the fragment manager can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by the dialog's TAG; if no dialog was shown, this is null and the click below
        // throws.
        Fragment dialog = setting.getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.TAG);
        // checked before the looper runs again: the new size is posted after a 1 s wall-clock delay
        ((CommonDialogFragment) dialog).getDialog().findViewById(R.id.btn_positive).performClick();
        // The label must change to the clearing text within the click itself.
        assertEquals(setting.getString(R.string.clear_cache_ing), cache.getText().toString());
        // The test ends only once a new size has replaced the clearing text.
        waitFor(() -> !setting.getString(R.string.clear_cache_ing).equals(cache.getText().toString()));
    }
}
