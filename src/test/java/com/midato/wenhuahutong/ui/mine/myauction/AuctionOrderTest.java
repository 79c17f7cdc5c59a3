/*
 * Robolectric tests that drive the auction order screens against a LocalApiServer, which records
 * each request body and answers each endpoint with a canned reply. setUp gives every test fresh
 * preferences, its own server and a logged-in user, and tearDown closes that server so no reply
 * leaks into the next test. The tests click real views, then wait for text on screen or for a
 * request body on the server. In place of the address and express pickers, they hand activity
 * results back through Robolectric shadows. order() builds the shared order detail reply, in which
 * only the status and the optional address differ.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ExpressInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;
import com.midato.wenhuahutong.ui.mine.myauction.selectexpress.SelectExpressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J094 my won auctions and J095 the auction order: address and pay, confirm receipt, the seller ships. */
@RunWith(RobolectricTestRunner.class)
public class AuctionOrderTest {
    /**
     * Shared by setUp, the tests and tearDown; each test registers its replies here before the
     * screen that asks for them is opened.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        Steps.login("2000", 1, 2);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds the reply for order 9001 of item 7001 with the given numeric status; when address is
     * null the address key is left out entirely, so order(0, null) yields an order with no address
     * at all.
     */
    private static String order(int status, String address) {
        return ok("'auction_info':{'order_id':'9001','pmzp_id':'7001','title':'清人行书扇面','author_name':'墨香居士',"
                + "'price':151000,'status':" + status + ",'create_at':1000000,'express_name':'顺丰','courier_number':'SF1'"
                + (address == null ? "" : ",'address':" + address) + "}");
    }

    @Test
    public void wonAuctionsListOpensTheOrderAndConfirmsReceipt() throws Exception {
        // Two orders: 9001 with status 0 and 9002 with status 3; the test confirms receipt on the
        // status 3 row and opens the status 0 row.
        server.reply("User/MyAuctionList", ok("'auction_list':[{'id':'1','pmzp_id':'7001','order_id':'9001',"
                + "'status':0,'title':'待付的扇面','author_name':'墨香居士','price':151000},{'id':'2','pmzp_id':'7002',"
                + "'order_id':'9002','status':3,'title':'已发的立轴','author_name':'墨香居士','price':62000}]"));
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        click(panel.findViewById(R.id.deal_manager_buy_auction_tv));
        MyAuctionActivity mine = Steps.openNext(MyAuctionActivity.class);
        waitForText(mine, "已发的立轴");

        // Steps.text finds only the title's own view, so the loop climbs its parents until one
        // holds the state button; that way the button clicked belongs to order 9002 and not to
        // whichever row comes first.
        View row = Steps.text(mine, "已发的立轴");
        while (row.findViewById(R.id.item_my_auction_state_btn) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.item_my_auction_state_btn));
        assertEquals(mine.getString(R.string.order_detail_confirm_receipt_hint), Steps.dialogMessage(mine));
        Steps.confirmDialog(mine);
        // completeOrder is sent only after the dialog is confirmed and off the test thread, so the
        // test polls until the server has a body.
        LocalApiServer.waitFor(() -> server.body("Pay/completeOrder") != null);
        assertTrue(server.body("Pay/completeOrder").contains("\"order_id\":\"9002\""));

        click(Steps.text(mine, "待付的扇面"));
        // The extras are read with opposite defaults: is_seller defaults to true, so a missing
        // extra fails the assertion instead of passing by accident.
        Intent intent = LocalApiServer.waitForStart();
        assertEquals(AuctionOrderDetailActivity.class.getName(), LocalApiServer.name(intent));
        assertEquals("9001", intent.getStringExtra("order_id"));
        assertFalse(intent.getBooleanExtra("is_seller", true));
    }

    @Test
    public void buyerNeedsAnAddressBeforePaying() throws Exception {
        // Status 0 with no address, opened as the buyer, so paying must be refused first.
        server.reply("User/MyAuctionInfo", order(0, null));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuctionOrderDetailActivity.class)
                .putExtra("order_id", "9001").putExtra("is_seller", false);
        AuctionOrderDetailActivity detail = Robolectric.buildActivity(AuctionOrderDetailActivity.class, intent).setup().get();
        waitForText(detail, "清人行书扇面");

        click(detail.findViewById(R.id.order_detail_state_btn));
        assertEquals(detail.getString(R.string.select_address_hint), LocalApiServer.latestToast());
        // A null body proves the refused click never reached the pay endpoint.
        assertNull(server.body("Pay/payAuction"));

        click(detail.findViewById(R.id.order_detail_select_address_container));
        ShippingAddress address = new ShippingAddress();
        address.id = "31";
        address.name = "李墨";
        address.phone = "13800000001";
        address.province = "浙江省";
        address.city = "杭州市";
        address.district = "西湖区";
        address.detailAddress = "南山路1号";
        // nextStarted takes the intent started by the address container click, and a RESULT_OK
        // carrying the ShippingAddress stands in for the address picker.
        shadowOf(detail).receiveResult(LocalApiServer.nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("shipping_address", address));
        // The detail line appearing on screen is the sign the result was handled; only then is the
        // submitted address id checked.
        LocalApiServer.waitFor(() -> Steps.text(detail, "南山路1号") != null);
        assertTrue(server.body("Pay/SubmitReceiptAddress").contains("\"address_id\":\"31\""));

        click(detail.findViewById(R.id.order_detail_state_btn));
        LocalApiServer.waitFor(() -> server.body("Pay/payAuction") != null);
        assertTrue(server.body("Pay/payAuction").contains("\"order_id\":\"9001\""));
    }

    @Test
    public void sellerShipsWithAnExpressNumber() throws Exception {
        // Status 1 with an address, opened as the seller, so the state button leads to shipping.
        server.reply("User/MyAuctionInfo", order(1, "{'id':'31','name':'李墨','phone':'13800000001','address':'杭州南山路1号'}"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuctionOrderDetailActivity.class)
                .putExtra("order_id", "9001").putExtra("is_seller", true);
        AuctionOrderDetailActivity detail = Robolectric.buildActivity(AuctionOrderDetailActivity.class, intent).setup().get();
        waitForText(detail, "杭州南山路1号");

        click(detail.findViewById(R.id.order_detail_state_btn));
        // Kept so the ship screen's result can later be delivered to the detail screen as the
        // answer to this very request.
        Intent shipIntent = LocalApiServer.waitForStart();
        SubmitExpressActivity ship = HomeTests.open(shipIntent);
        // Nothing is picked yet, so the express name hint comes first; once an express is chosen,
        // the number hint follows.
        click(ship.findViewById(R.id.submit_btn));
        assertEquals(ship.getString(R.string.submit_express_name_hint), LocalApiServer.latestToast());

        click(ship.findViewById(R.id.express_container));
        Intent select = LocalApiServer.waitForStart();
        assertEquals(SelectExpressActivity.class.getName(), LocalApiServer.name(select));
        // The parcel holds id "3" then the name, rewound so CREATOR reads from the start.
        ExpressInfo express = ExpressInfo.CREATOR.createFromParcel(parcel("3", "顺丰速运"));
        shadowOf(ship).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("selected_express", express));
        // Lets the ship screen handle the result before the next submit checks it.
        Steps.idle();
        click(ship.findViewById(R.id.submit_btn));
        assertEquals(ship.getString(R.string.submit_express_sn_hint), LocalApiServer.latestToast());

        ((EditText) ship.findViewById(R.id.express_sn_et)).setText("SF123456");
        // Registered before the last submit so the update gets a success reply and the ship screen
        // can finish.
        server.reply("Pay/updateExpress", ok("'x':0"));
        click(ship.findViewById(R.id.submit_btn));
        LocalApiServer.waitFor(ship::isFinishing);
        String body = server.body("Pay/updateExpress");
        assertTrue(body, body.contains("\"courier_number\":\"SF123456\"") && body.contains("\"express_name\":\"顺丰速运\"")
                && body.contains("\"order_id\":\"9001\""));
        assertEquals(Activity.RESULT_OK, shadowOf(ship).getResultCode());

        // The reply is switched to status 3 before the result is delivered, so the reload it
        // triggers shows the shipped order with courier number SF1.
        server.reply("User/MyAuctionInfo", order(3, "{'id':'31','name':'李墨','phone':'13800000001','address':'杭州南山路1号'}"));
        shadowOf(detail).receiveResult(shipIntent, Activity.RESULT_OK, null);
        waitForText(detail, "SF1");
    }

    /**
     * setDataPosition(0) rewinds after writing; without it a read would start past the written
     * strings.
     */
    private static android.os.Parcel parcel(String id, String name) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.setDataPosition(0);
        return parcel;
    }
}
