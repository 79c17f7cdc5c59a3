/*
 * Checks that the WeChat pay callback screen and the Alipay result screen both show the failed
 * page for any result other than success. setUp logs in and sets pay type 0 in the session before
 * each test. The title helper reads each screen's title after letting posted UI work run.
 */
package com.midato.wenhuahutong.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J083/J131 the payment result screens: a failed or cancelled payment never counts as paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {
    @Before
    public void setUp() {
        Screens.login();
        App.getInstance().getSessionManager().setPayType(0);
    }

    /**
     * Idles the main looper first, so UI updates posted by onResp or by screen creation have run
     * before the title is read.
     */
    private static String title(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void weChatFailureShowsTheFailedPageAndCancelClosesWithoutMembership() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        failed.errCode = PayResp.ErrCode.ERR_COMM;
        // onResp is called directly with a response built in the test, without going through the
        // WeChat SDK; ERR_COMM must bring up the failed title.
        entry.onResp(failed);
        assertEquals(entry.getString(R.string.pay_failed_title), title(entry));

        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // A cancel on the same screen must close it and leave the user without VIP status.
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertFalse(App.getInstance().getDataManager().isVip());
    }

    @Test
    public void alipayResultOtherThanSuccessShowsTheFailedPage() {
        // pay_result 0 is not a success, so the screen must show the same failed title as the
        // WeChat path.
        PayResultActivity result = Screens.open(PayResultActivity.class, new Intent().putExtra("pay_result", 0));
        assertEquals(result.getString(R.string.pay_failed_title), title(result));
    }
}
