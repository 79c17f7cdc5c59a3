/*
 * Walks the phone and password flows: reset a forgotten password, bind a phone and set a password,
 * change the bound phone, and change the password. Every phone flow passes through
 * InputPhoneActivity, then SMSCodeAuthActivity, tagged with a scene_type per flow. Screens are
 * chained by waiting for each started intent, checking its class and building it with that intent.
 * Checks cover passwords sent as SHA-256 digests from HashUtils, the stored user name and toasts.
 */
package com.midato.wenhuahutong.ui.settings;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.login.LoginActivity;
import com.midato.wenhuahutong.ui.login.ResetPswActivity;
import com.midato.wenhuahutong.ui.login.SMSCodeAuthActivity;
import com.midato.wenhuahutong.ui.settings.inputphone.InputPhoneActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J008 reset, J009 bind phone and set password, J010 change phone, J011 change password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // Every SMS send gets session id cs-9, which the change-phone request must echo.
        server = new LocalApiServer().reply("Public/sendSMS", "{\"status\":1,\"session_id\":\"cs-9\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Sets the logged-in user's phone. null leaves the account without a phone, which is the
     * bind-phone case.
     */
    private static void logIn(String phone) {
        HomeTests.login("1000", null).userName = phone;
    }

    /**
     * Takes the next started intent, fails if it is not for the given class, and builds the screen
     * with it so its extras arrive.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = waitForStart();
        assertEquals(screen.getName(), name(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Phone screen, then the SMS code screen, as every phone scene goes. */
    private void enterPhoneAndCode(InputPhoneActivity input, int scene) {
        // Shared by every phone flow. scene_type tells the SMS screen which flow it is in, and a
        // missing extra would read as 0 and fail the check.
        type(input, R.id.phone_number, "13900000000");
        click(input.findViewById(R.id.action_next));
        Intent smsIntent = waitForStart();
        assertEquals(scene, smsIntent.getIntExtra("scene_type", 0));
        SMSCodeAuthActivity sms = Robolectric.buildActivity(SMSCodeAuthActivity.class, smsIntent).setup().get();
        // Code 4321 is what the reset test later finds in the CheckCode request.
        type(sms, R.id.auth_code, "4321");
        click(sms.findViewById(R.id.action_next));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forgot_password));
        // Resetting a forgotten password uses scene 2.
        enterPhoneAndCode(next(InputPhoneActivity.class), 2);

        ResetPswActivity reset = next(ResetPswActivity.class);
        type(reset, R.id.set_password, "newpass1");
        Screens.tapWord(reset.getWindow().getDecorView(), "显示");
        // Tapping "显示" switches the field to a visible-password text type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) reset.findViewById(R.id.set_password)).getInputType());
        click(reset.findViewById(R.id.action_done));

        assertEquals(LoginActivity.class.getName(), name(waitForStart()));
        assertTrue(server.body("Public/CheckCode").contains("4321"));
        // The new password is sent as its SHA-256 digest.
        assertTrue(server.body("User/forget").contains(HashUtils.digestSha256("newpass1")));
    }

    @Test
    public void keyboardDoneRefusesAnInvalidPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forgot_password));
        InputPhoneActivity input = next(InputPhoneActivity.class);
        type(input, R.id.phone_number, "12345");
        ((EditText) input.findViewById(R.id.phone_number)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(input.getString(R.string.prompt_phone), latestToast());
        assertNull(server.body("Public/sendSMS"));
    }

    @Test
    public void thirdPartyAccountBindsAPhoneAndSetsAPassword() {
        // With no phone on the account, the phone row leads to binding one.
        logIn(null);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security.findViewById(R.id.account_security_phone));
        click(next(BindPhoneInfoActivity.class).findViewById(R.id.action_bind_phone));
        // Binding a phone uses scene 3, followed by setting a password.
        enterPhoneAndCode(next(InputPhoneActivity.class), 3);

        SetPswActivity setPsw = next(SetPswActivity.class);
        type(setPsw, R.id.set_password, "newpass1");
        click(setPsw.findViewById(R.id.action_done));

        // Success is seen when the stored user name becomes the new number, then through the
        // toast.
        waitFor(() -> "13900000000".equals(App.getInstance().getDataManager().getUserName()));
        assertEquals(setPsw.getString(R.string.bind_phone_success), latestToast());
        assertTrue(server.body("ThirdParty/BindPhoneNumber").contains(HashUtils.digestSha256("newpass1")));
    }

    @Test
    public void boundPhoneIsChanged() {
        logIn("13800000000");
        BindPhoneInfoActivity info = Robolectric.buildActivity(BindPhoneInfoActivity.class).setup().get();
        click(info.findViewById(R.id.action_bind_phone));
        // Changing the bound phone uses scene 4 and ends after the code, with no password step.
        enterPhoneAndCode(next(InputPhoneActivity.class), 4);

        waitFor(() -> "13900000000".equals(App.getInstance().getDataManager().getUserName()));
        assertEquals(info.getString(R.string.change_phone_success), latestToast());
        // The change request carries the session id returned by sendSMS.
        assertTrue(server.body("User/changePhone").contains("cs-9"));
    }

    @Test
    public void passwordIsChangedFromAccountSecurity() {
        logIn("13800000000");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(security.findViewById(R.id.account_security_password));
        ModifyPswActivity modify = next(ModifyPswActivity.class);
        type(modify, R.id.old_psw, "oldpass1");
        type(modify, R.id.new_psw, "newpass1");
        click(modify.findViewById(R.id.action_confirm));

        waitFor(() -> modify.getString(R.string.modify_psw_success).equals(latestToast()));
        String body = server.body("User/update");
        // The update request carries the digests of both the old and the new password.
        assertTrue(body.contains(HashUtils.digestSha256("oldpass1")) && body.contains(HashUtils.digestSha256("newpass1")));
    }
}
