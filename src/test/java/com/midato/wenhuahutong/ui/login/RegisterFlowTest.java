/*
 * Tests of registration with an SMS code and of the profile completion that follows it, against
 * LocalApiServer. setUp resets the singletons and answers User/login with LOGIN_OK, because a
 * successful registration goes on to log in. Each step opens the next screen from the intent the
 * previous one started, so the extras pass along exactly as the app set them.
 */
package com.midato.wenhuahutong.ui.login;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.settings.selectinterest.SelectInterestActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** J006 register with an SMS code and J007 complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // The User/login reply is set here for both tests; the registration test checks that login
        // request, so it must succeed.
        server = new LocalApiServer().reply("User/login", StartFlowTest.LOGIN_OK);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensCompleteInfo() {
        // The session_id cs-1 from sendSMS must come back in the register request, together with
        // the code 1234 and the hash of abcdef.
        server.reply("Public/sendSMS", "{\"status\":1,\"session_id\":\"cs-1\"}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_number)).setText("13800000001");
        ((EditText) register.findViewById(R.id.set_password)).setText("abcdef");
        // Tapping 显示 must switch set_password to a visible-password input.
        Screens.tapWord(register.getWindow().getDecorView(), "显示");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) register.findViewById(R.id.set_password)).getInputType());
        click(register.findViewById(R.id.action_next));

        Intent smsIntent = waitForStart();
        assertEquals(SMSCodeAuthActivity.class.getName(), name(smsIntent));
        // The default of 0 means a missing scene_type extra fails this check; registration sets it
        // to 1.
        assertEquals(1, smsIntent.getIntExtra("scene_type", 0));
        // The SMS screen is built from the started intent so that it receives the extras the
        // register screen put in it.
        SMSCodeAuthActivity sms = Robolectric.buildActivity(SMSCodeAuthActivity.class, smsIntent).setup().get();
        ((EditText) sms.findViewById(R.id.auth_code)).setText("1234");
        click(sms.findViewById(R.id.action_next));

        assertEquals(CompleteInfoActivity.class.getName(), name(waitForStart()));
        String body = server.body("User/register");
        assertTrue(body.contains("cs-1") && body.contains("1234") && body.contains(HashUtils.digestSha256("abcdef")));
        // The login that follows registration sends the phone number that was just registered.
        assertTrue(server.body("User/login").contains("13800000001"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void completeInfoNeedsAPortraitThenSavesTheProfile() throws Exception {
        HomeTests.login("1000", null);
        // The upload reply returns one thumb_url, which is the portrait the later save uses.
        server.reply("User/uploadimg", "{\"status\":1,\"thumb_url\":[\"http://127.0.0.1/p.jpg\"]}");
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        // Pressing done without a portrait is refused with the avatar hint.
        click(info.findViewById(R.id.action_done));
        assertEquals(info.getString(R.string.complete_info_hint_avatar), latestToast());

        // NATIVE graphics mode lets the 40 by 40 bitmap really be encoded as PNG. The result
        // arrives with request code 30003 and no data intent, so GlobalState.cropOutputPath is the
        // only link between this file and the screen.
        File portrait = new File(info.getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(portrait)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GlobalState.cropOutputPath = portrait.getPath();
        info.onActivityResult(30003, Activity.RESULT_OK, null);
        ((EditText) info.findViewById(R.id.nickname)).setText("墨客");
        click(info.findViewById(R.id.action_done));

        // Saving the profile first opens the interest picker and then MainActivity, in that order
        // of starts.
        assertEquals(SelectInterestActivity.class.getName(), name(waitForStart()));
        assertEquals(StartFlowTest.MAIN, name(waitForStart()));
        assertTrue(server.body("User/edit").contains("墨客"));
        // The nickname must reach both the User/edit request and the local user data.
        assertEquals("墨客", App.getInstance().getDataManager().getNickName());
    }
}
