/*
 * Exercises the WeChat and QQ rows on the account security screen. The user is stored with a phone
 * and a WeChat open id before the screen is built, so WeChat starts out bound. The WeChat test
 * unbinds through the confirm dialog, then rebinds by feeding a WeChat auth response to
 * WXEntryActivity. The QQ test checks that binding ends in a toast without any request.
 */
package com.midato.wenhuahutong.ui.settings;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J012 bind and unbind WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    private LocalApiServer server;
    private AccountSecurityActivity security;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        UserInfo user = HomeTests.login("1000", null);
        user.userName = "13800000000";
        // With a WeChat open id stored, the first assertion expects the WeChat row to read bound.
        user.wxOpenId = "wx-open-1";
        security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Current text of the WeChat row's state label, compared against the bound and unbound
     * strings.
     */
    private String wechatState() {
        return ((TextView) security.findViewById(R.id.account_security_wechat_tv)).getText().toString();
    }

    @Test
    public void wechatIsUnboundThenBoundWithTheCodeWechatHandsBack() {
        assertEquals(security.getString(R.string.account_security_bound), wechatState());
        click(security.findViewById(R.id.account_security_wechat));
        // The main looper is idled so the dialog fragment's posted transaction runs before it is
        // looked up by TAG.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = security.getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.TAG);
        // The positive button confirms unbinding.
        click(((CommonDialogFragment) dialog).getDialog().findViewById(R.id.btn_positive));
        waitFor(() -> security.getString(R.string.account_security_unbound).equals(wechatState()));
        // Unbinding WeChat sends channel 2.
        assertTrue(server.body("ThirdParty/cancelBinding").contains("\"channel\":2"));

        // getToken answers the exchanged code with open id wx-open-2, which must then appear in
        // the binding request.
        server.reply("ThirdParty/getToken", "{\"status\":1,\"openid\":\"wx-open-2\",\"unionid\":\"u-2\"}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-2";
        // Simulates WeChat calling back: a response with errCode 0 and a code goes through
        // WXEntryActivity.onResp. That code is exchanged via getToken, and the returned open id is
        // sent to binding.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> security.getString(R.string.account_security_bound).equals(wechatState()));
        assertTrue(server.body("ThirdParty/binding").contains("wx-open-2"));
    }

    @Test
    public void qqBindingEndsInItsErrorPath() {
        click(security.findViewById(R.id.account_security_qq));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(security.getString(R.string.account_security_bind_failed), latestToast());
        // The QQ path sends nothing: the server recorded no actions at all.
        assertTrue(server.actions.isEmpty());
    }
}
