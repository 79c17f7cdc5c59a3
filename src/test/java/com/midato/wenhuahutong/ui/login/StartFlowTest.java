/*
 * Tests of the cold start and of the first-run guide, both driven from SplashActivity against
 * LocalApiServer. setUp resets the singletons and answers the category and login actions. MAIN and
 * LOGIN_OK are package-level constants that the other login tests reuse to recognise the main
 * screen and to give a login that succeeds with session s-1. Preferences set before the splash is
 * built decide which path it takes: a returning user with saved credentials, or a first run that
 * shows the guide.
 */
package com.midato.wenhuahutong.ui.login;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J001 cold start and J002 first-run guide and start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The class name as a string, compared with name() of a started intent.
     */
    static final String MAIN = "com.midato.wenhuahutong.ui.MainActivity";
    /**
     * A successful login envelope: status 1, session s-1 and user 1000; the tests check that s-1
     * becomes the stored session id.
     */
    static final String LOGIN_OK = "{\"status\":1,\"session_id\":\"s-1\",\"user\":{\"user_id\":\"1000\","
            + "\"user_name\":\"13800000000\",\"nick_name\":\"书友\"}}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer()
                .reply("Public/category1", "{\"status\":1,\"category1_list\":[{\"category1\":1,\"name\":\"书法\"}]}")
                .reply("User/login", LOGIN_OK);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void coldStartLoadsCategoriesLogsInAgainAndEntersMain() {
        // The started, privacy and auto-login flags, together with credentials holding the hashed
        // password, make the splash log in again by itself and go on to MainActivity.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setStarted();
        prefs.setPrivacyAccepted();
        prefs.saveLoginCredentials("13800000000", HashUtils.digestSha256("123456"));
        prefs.setAutoLogin(true);

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MAIN, name(waitForStart()));
        assertTrue(server.actions.contains("Public/category1"));
        // sent from onCreate on its own Volley thread, alongside the category request: nothing orders it before the login
        waitFor(() -> server.actions.contains("index/splash"));
        // The automatic re-login sends the stored digest, the same hash the phone login sends.
        assertTrue(server.body("User/login").contains(HashUtils.digestSha256("123456")));
        assertEquals("s-1", App.getInstance().getSessionManager().getSessionId());
    }

    @Test
    public void firstRunShowsGuideAfterConsentThenStartScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With fresh preferences the guide is visible right away, and the consent dialog is looked
        // up by its tag once it appears.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.guide_view).getVisibility());

        Fragment[] dialog = new Fragment[1];
        waitFor(() -> (dialog[0] = splash.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.FRAGMENT_TAG)) != null);
        click(((CommonDialogFragment) dialog[0]).getDialog().findViewById(R.id.btn_positive));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getInstance(splash).hasPrivacyAccepted());
        // Accepting consent stores the flag but starts no screen yet.
        assertNull(nextStarted());

        ViewPager pager = splash.findViewById(R.id.guide_pager_vp);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Every page child in the pager is clicked; together these clicks lead to StartActivity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
        }
        Intent start = waitForStart();
        assertEquals(StartActivity.class.getName(), name(start));

        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        // By the time StartActivity is up, the started flag is set; have_a_look then goes straight
        // to MainActivity.
        assertTrue(AppPreferences.getInstance(startActivity).hasStarted());
        click(startActivity.findViewById(R.id.have_a_look));
        assertEquals(MAIN, name(nextStarted()));
    }
}
