/*
 * Exercises bidding on one auction item served by a shared stub. It covers the price dialog's
 * default value, its step buttons and the rule that enables the confirm button, then the gates for
 * users without a bound phone or without membership, and the owner's own item. Each test logs in
 * with Steps.login, where a last argument of 2 means a member. The detail is opened through the
 * app's navigator from a plain host activity.
 */
package com.midato.wenhuahutong.ui.auction;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J091 an auction item and a bid: logged in, phone bound and member, the price rules. */
@RunWith(RobolectricTestRunner.class)
public class AuctionBidTest {
    /**
     * Prices are in fen: max_price 150000 is 1500 yuan and add_price 1000 is a 10 yuan step.
     * server_time 1000000 lies between start_auction_time 1000 and end_auction_time 1000100.
     */
    static final String DETAIL = ok("'auction_info':{'pmzp_id':'7001','title':'清人行书扇面','author_id':'1001',"
            + "'author_name':'墨香居士','start_price':100000,'max_price':150000,'add_price':1000,'offer_count':5,"
            + "'lot_state':1,'start_auction_time':1000,'end_auction_time':1000100,'imgs':[],'price_history':[]},"
            + "'server_time':1000000");

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        server.reply("Auction/info", DETAIL);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private AuctionDetailActivity openDetail() throws Exception {
        // Waiting for the title after navigating ensures the detail request has answered before a
        // test touches the offer button.
        IntentNavigator.getInstance().openAuctionDetail(Steps.host(), "7001");
        AuctionDetailActivity detail = Steps.openNext(AuctionDetailActivity.class);
        waitForText(detail, "清人行书扇面");
        return detail;
    }

    @Test
    public void memberBidsTheMinimumPriceInFen() throws Exception {
        Steps.login("2000", 1, 2);
        AuctionDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.offer_price_btn));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.offer_price_dialog_et);
        // current 1500 yuan plus the 10 yuan step
        assertEquals("1510", price.getText().toString());
        // At the minimum of 1500 plus 10, the reduce press is ignored and the field keeps 1510.
        dialog.findViewById(R.id.offer_price_dialog_reduce_btn).performClick();
        assertEquals("1510", price.getText().toString());
        dialog.findViewById(R.id.offer_price_dialog_add_btn).performClick();
        assertEquals("1520", price.getText().toString());
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // 1500 equals the current price and disables confirm; 1520 enables it again.
        price.setText("1500");
        assertFalse(okButton.isEnabled());
        price.setText("1520");
        assertTrue(okButton.isEnabled());

        server.reply("Auction/offer", ok("'x':0"));
        okButton.performClick();
        LocalApiServer.waitFor(() -> "出价成功".equals(LocalApiServer.latestToast()));
        // The 1520 yuan bid goes out as 152000 fen, times 100.
        assertTrue(server.body("Auction/offer").contains("\"price\":152000"));
        assertTrue(server.body("Auction/offer").contains("7001"));
    }

    @Test
    public void bidIsGatedByPhoneAndMembership() throws Exception {
        // Clearing userName removes the bound phone, so the first tap shows the bind-phone dialog.
        // Logging in again with payType 1 restores the phone but not membership, so the second tap
        // shows the offer hint and no offer request is sent.
        Steps.login("2000", 1, 1).userName = null;
        AuctionDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.offer_price_btn));
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(BindPhoneDialogFragment.TAG));

        Steps.login("2000", 1, 1);
        click(detail.findViewById(R.id.offer_price_btn));
        assertEquals(detail.getString(R.string.auction_detail_auction_offer_hint), Steps.dialogMessage(detail));
        assertNull(server.body("Auction/offer"));
    }

    @Test
    public void ownItemCannotBeBid() throws Exception {
        // User 1001 is the item's author_id, so the offer button starts disabled, while the more
        // menu still opens the share dialog.
        Steps.login("1001", 1, 2);
        AuctionDetailActivity detail = openDetail();
        assertFalse(detail.findViewById(R.id.offer_price_btn).isEnabled());
        Screens.tapWord(detail.getWindow().getDecorView(), "更多");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
    }
}
