/*
 * Tests of the login screen's phone, WeChat and QQ paths against LocalApiServer. setUp resets the
 * shared singletons with freshPreferences, then creates the server, and only then builds
 * LoginActivity, so the api.base.url property is already set when the screen comes up. Each test
 * fills fields, clicks through LocalApiServer.click so that ButterKnife accepts the next click,
 * and then waits either for a started activity or for a state change. Checks read the recorded
 * request bodies, the latest toast and the App's session and login state.
 */
package com.midato.wenhuahutong.ui.login;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.graphics.ColorUtils;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.network.gsonbean.params.BindThirdPartParams;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J003 phone login, J004 WeChat login and J005 QQ login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LocalApiServer server;
    /**
     * Built fresh in each setUp, after the server, and shared by the type helper and all the
     * tests.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Sets the text of the EditText with the given id on the login screen.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void emptyFieldsAreRefused() {
        // With both fields empty the button starts disabled, so the keyboard's done action is used
        // instead: first the phone prompt shows, then after a phone number is entered the password
        // prompt. server.actions stays empty, so nothing reaches the server.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((EditText) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.prompt_phone), latestToast());
        type(R.id.phone_number, "13800000000");
        ((EditText) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.prompt_password), latestToast());
        assertTrue(server.actions.isEmpty());
    }

    @Test
    public void phoneLoginSendsHashedPasswordAndKeepsTheSession() {
        // LOGIN_OK carries session s-1, which the session manager must keep afterwards.
        server.reply("User/login", StartFlowTest.LOGIN_OK);
        type(R.id.phone_number, "13800000000");
        type(R.id.password, "123456");
        View see = login.findViewById(R.id.psw_see_switch);
        // The switch background is read before and after tapping 显示; the two colors must differ,
        // and the word must keep a contrast ratio of at least 4.5 against both.
        int hidden = ((ColorDrawable) see.getBackground().getCurrent()).getColor();
        int word = Screens.tapWord(login.getWindow().getDecorView(), "显示").getCurrentTextColor();
        int shown = ((ColorDrawable) see.getBackground().getCurrent()).getColor();
        assertNotEquals(hidden, shown);
        assertTrue(ColorUtils.calculateContrast(word, hidden) >= 4.5 && ColorUtils.calculateContrast(word, shown) >= 4.5);
        // After the tap the password field shows its text as a visible password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.password)).getInputType());
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login.findViewById(R.id.login_btn));

        assertEquals(StartFlowTest.MAIN, name(waitForStart()));
        String body = server.body("User/login");
        // The body holds the SHA-256 digest of 123456 and never the quoted plain password.
        assertTrue(body.contains(HashUtils.digestSha256("123456")));
        assertFalse(body.contains("\"123456\""));
        assertEquals("s-1", App.getInstance().getSessionManager().getSessionId());
        // A fresh BindThirdPartParams body already holds s-1, so later requests carry the session
        // id the login stored.
        assertTrue(new BindThirdPartParams("t").getBody().contains("\"s-1\""));
    }

    @Test
    public void refusedLoginShowsTheErrorAndClearsThePassword() {
        // A status 0 reply is a refusal: the password field is emptied, which is the signal waited
        // for, and the user stays logged out.
        server.reply("User/login", "{\"status\":0,\"code\":1,\"msg\":\"密码错误\"}");
        type(R.id.phone_number, "13800000000");
        type(R.id.password, "wrong1");
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> ((EditText) login.findViewById(R.id.password)).getText().length() == 0);
        assertFalse(App.getInstance().getDataManager().isLogin());
    }

    @Test
    public void wechatCodeGoesToTheServerItsRefusalEndsTheLoginAndAnAcceptedOneLogsIn() {
        // Tapping WeChat first, before any WeChat response has arrived, shows the WeChat error
        // hint as a toast.
        click(login.findViewById(R.id.login_wechat));
        assertEquals(login.getString(R.string.wechat_error_hint), latestToast());

        // First round: getToken refuses. onResp with errCode 0 sends the code wx-code-1, and the
        // refusal ends in the login_failed toast.
        server.reply("ThirdParty/getToken", "{\"status\":0,\"code\":1}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> server.body("ThirdParty/getToken") != null);
        assertTrue(server.body("ThirdParty/getToken").contains("wx-code-1"));
        waitFor(() -> login.getString(R.string.login_failed).equals(latestToast()));

        // Second round: getToken accepts, the bare profile from sns/userinfo supplies the
        // nickname, and ThirdPartyLogin returns LOGIN_OK. The nickname 微信书友 must then appear as
        // nick_name in the login request.
        server.reply("ThirdParty/getToken", "{\"status\":1,\"access_token\":\"t-2\",\"openid\":\"wx-open-2\","
                + "\"unionid\":\"u-2\"}")
                // WeChat's own reply: a bare profile, no status
                .reply("sns/userinfo", "{\"openid\":\"wx-open-2\",\"nickname\":\"微信书友\",\"sex\":1,\"unionid\":\"u-2\"}")
                .reply("ThirdParty/ThirdPartyLogin", StartFlowTest.LOGIN_OK);
        // The same response object is reused, so only the code changes between the two rounds.
        resp.code = "wx-code-2";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertEquals(StartFlowTest.MAIN, name(waitForStart()));
        assertTrue(server.body("ThirdParty/ThirdPartyLogin").contains("\"nick_name\":\"微信书友\""));
        assertTrue(App.getInstance().getDataManager().isLogin());
    }

    @Test
    public void qqLoginEndsInItsErrorPath() {
        // Clicking QQ and idling the looper must end in the login_failed toast.
        click(login.findViewById(R.id.login_qq));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_failed), latestToast());
    }
}
