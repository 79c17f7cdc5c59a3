/*
 * Opens the mine tab of MainActivity for a logged-in user, taps the invite entry and then the
 * share dialog's link option, and checks that the app's download link lands on the clipboard.
 * Preferences, server and login are reset for each test, and the server is closed afterwards.
 */
package com.midato.wenhuahutong.ui.mine;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J135 invite friends from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        HomeTests.login("1000", null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void inviteSharesTheAppLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        // Idling lets the mine tab's page be laid out before its invite entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.mine_invite_friend));
        // The share dialog is taken as the most recently shown dialog, so no other dialog may open
        // between the two clicks.
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.share_link));

        // The copied link is read back as the text of the primary clip's first item.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.midato.wenhuahutong",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
