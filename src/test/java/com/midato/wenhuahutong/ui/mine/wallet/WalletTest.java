/*
 * Robolectric tests of the wallet screens, reached from the mine tab of MainActivity and served by
 * Screens.loggedInServer with a canned wallet index reply. openWallet drives the main screen to
 * the wallet, and it treats the handle button turning enabled as the sign that the index reply has
 * been handled. Each test builds on that screen. One checks the formatted balance, the record list
 * and a record's detail. One checks editing of the withdraw amount. One follows a withdrawal
 * through the WeChat step and the password screen. The tests assert on started intents, toasts and
 * the request bodies the server recorded.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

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

/** J129 the wallet with its records, J130 withdrawing to WeChat, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // Amounts are in hundredths: the 12000 balance is expected to read as 120.00.
        server = Screens.loggedInServer()
                .reply("UserWallet/index", "{\"status\":1,\"user_wallet\":12000,\"sum_price\":20000,\"min_price\":1000}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MyWalletActivity openWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Runs pending main-looper work so the mine tab is shown before its wallet entry is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_wallet).performClick();
        // Intents started earlier by the main screen are skipped until the wallet's own intent
        // comes up.
        Intent intent = nextStarted();
        while (!MyWalletActivity.class.getName().equals(name(intent))) {
            intent = nextStarted();
        }
        MyWalletActivity wallet = Screens.open(MyWalletActivity.class, intent);
        // The enabled button is the sign the index reply has been applied.
        waitFor(() -> wallet.findViewById(R.id.my_wallet_handle_btn).isEnabled());
        return wallet;
    }

    @Test
    public void balanceAndRecordsAreShown() {
        MyWalletActivity wallet = openWallet();
        assertEquals(wallet.getString(R.string.price_format, "120.00"), text(wallet.getWindow().getDecorView(),
                R.id.my_wallet_usable_price_tv));

        // Two records: D1 of type 1 for 5000 with a name, and D2 of type 3 for 30000 without one;
        // row 1 is D2.
        server.reply("UserWallet/userWalletDetails", "{\"status\":1,\"user_wallet_details\":[{\"id\":\"D1\","
                + "\"name\":\"作品收入\",\"price\":5000,\"type\":1,\"create_at\":1767182400},"
                + "{\"id\":\"D2\",\"price\":30000,\"type\":3,\"create_at\":1767182500}]}");
        Screens.menu(wallet, R.id.menu_wallet_detail);
        Intent intent = nextStarted();
        assertEquals(WalletDetailListActivity.class.getName(), name(intent));
        WalletDetailListActivity records = Screens.open(WalletDetailListActivity.class, intent);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Waits until both records have been bound.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // a refund's amount must read as text on the white page
        TextView refund = row(list, 1).findViewById(R.id.item_wallet_detail_list_price_tv);
        // A contrast ratio of at least 3 against white is the bar for readable text.
        assertTrue(ColorUtils.calculateContrast(refund.getCurrentTextColor(), Color.WHITE) >= 3);
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals("D1", detail.getStringExtra("detail_id"));

        // Registered before the info screen opens, because that screen requests the detail on
        // open.
        server.reply("UserWallet/details", "{\"status\":1,\"details\":{\"id\":\"D1\",\"name\":\"作品收入\",\"price\":5000,"
                + "\"type\":1,\"create_at\":1767182400}}");
        WalletDetailInfoActivity info = Screens.open(WalletDetailInfoActivity.class, detail);
        // the record's price is shown only once the reply has been handled
        waitFor(() -> info.getString(R.string.price_format, "50.00").equals(text(info.getWindow().getDecorView(),
                R.id.wallet_detail_info_price_tv)));
        assertTrue(server.body("UserWallet/details").contains("D1"));
    }

    @Test
    public void withdrawAmountWithTwoDecimalsIsTypedOver() {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.my_wallet_handle_btn).performClick();
        WalletWithdrawInputActivity input = Screens.open(WalletWithdrawInputActivity.class, nextStarted());
        EditText amount = input.findViewById(R.id.wallet_withdraw_input_input_et);
        amount.setText("12.34");
        // Inserting "1" in front of 12.34 gives 112.34, so the input accepts a third integer digit
        // ahead of two decimals.
        amount.getText().insert(0, "1");
        assertEquals("112.34", amount.getText().toString());
        // the whole amount is selected and a new one typed over it
        amount.getText().replace(0, amount.length(), "50");
        assertEquals("50", amount.getText().toString());
    }

    @Test
    public void withdrawAsksWeChatThenSubmitsWithThePassword() {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.my_wallet_handle_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(WalletWithdrawInputActivity.class.getName(), name(intent));
        // The 12000 balance is passed on unchanged, as an int in hundredths.
        assertEquals(12000, intent.getIntExtra("usable_price", 0));

        WalletWithdrawInputActivity input = Screens.open(WalletWithdrawInputActivity.class, intent);
        EditText amount = input.findViewById(R.id.wallet_withdraw_input_input_et);
        assertFalse(input.findViewById(R.id.wallet_withdraw_input_handle_btn).isEnabled());
        amount.setText("200");
        // 200 exceeds the 120.00 usable balance, so the button stays disabled; 50 is within it.
        assertFalse(input.findViewById(R.id.wallet_withdraw_input_handle_btn).isEnabled());
        amount.setText("50");
        input.findViewById(R.id.wallet_withdraw_input_handle_btn).performClick();
        // WeChat is not available in the test, so the click only toasts the error; the password
        // screen is then opened directly with the extras that step would supply, 50 yuan given as
        // 5000 hundredths in a long.
        assertEquals(input.getString(R.string.wechat_error_hint), latestToast());

        WalletWithdrawInputPasswordActivity password = Screens.open(WalletWithdrawInputPasswordActivity.class,
                new Intent().putExtra("open_id", "wx-open-1").putExtra("nick_name", "书友小墨")
                        .putExtra("withdraw_price", 5000L));
        // 确定 waits for both the name and the password
        assertFalse(password.findViewById(R.id.wallet_withdraw_input_handle_btn).isEnabled());
        ((EditText) password.findViewById(R.id.wallet_withdraw_input_password_name_et)).setText("王墨");
        ((EditText) password.findViewById(R.id.wallet_withdraw_input_password_password_et)).setText("123456");
        password.findViewById(R.id.wallet_withdraw_input_handle_btn).performClick();
        waitFor(password::isFinishing);
        // Finishing the password screen starts the success screen.
        assertEquals(WalletWithdrawSuccessActivity.class.getName(), name(nextStarted()));
        String body = server.body("UserWallet/applyExtraction");
        // The body must carry the open id and 5000, but not the typed password as is.
        assertTrue(body, body.contains("wx-open-1") && body.contains("5000") && !body.contains("123456"));
    }
}
