/*
 * Robolectric tests drive the goods store screens against a LocalApiServer that answers each named
 * API action with canned JSON, then check the intents each tap starts, the toasts shown and the
 * request bodies the screens send. Each test registers its replies before the screen that asks for
 * them opens, and polls with waitFor, since replies reach the views only after the main looper
 * runs. GOODS and SELLER are shared fixtures, and SELLER embeds GOODS, so the goods info, cart
 * list and pre-order replies all carry the same item. A server is made in setUp and closed in
 * tearDown around every test.
 */
package com.midato.wenhuahutong.ui.store;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.settings.shippingaddress.ShippingAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J080-J083 the goods store: store front, a goods with its spec, the cart, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * One goods with a single spec 小号 in stock 5, already in the cart with number 1. current_price
     * 3800 is shown as 38.00, so prices are in hundredths.
     */
    static final String GOODS = "{\"goods_id\":\"9001\",\"title\":\"湖笔 兼毫小楷\",\"cover\":\"c.png\","
            + "\"current_price\":3800,\"number\":1,\"format\":\"小号\",\"goods_cart_status\":1,\"cart_id\":\"71\","
            + "\"format_stock\":[{\"name\":\"小号\",\"value\":5}]}";
    /**
     * The seller's user_id 1301, not seller_id 301, is what the contact button sends as targetId.
     * freight_price 800 plus the goods' 3800 makes the 4600 sum_price used by the order test.
     */
    static final String SELLER = "{\"seller_id\":\"301\",\"user_id\":\"1301\",\"seller_name\":\"湖州笔庄\","
            + "\"freight\":9900,\"freight_price\":800,\"goods_list\":[" + GOODS + "]}";
    /**
     * Replaced in every setUp and closed in every tearDown.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void storeFrontOpensFromTheStoreTabAndLeadsToGroupsAndGoods() {
        // A single block holding the one goods 9001, so the store list settles at exactly one row
        // further down.
        server.reply("Goods/index", "{\"status\":1,\"block_list\":[{\"block_id\":\"1\",\"type\":1,\"detail_type\":1,"
                + "\"leaguer_num\":5,\"title\":\"文房四宝\",\"leaguer_list\":[{\"leaguer_id\":\"9001\",\"title\":\"湖笔\","
                + "\"minimum_price\":3800,\"leaguer_type\":1}]}]}");
        // Two goods, so the group screen is waited on until it holds at least two rows.
        server.reply("Goods/leaguerList", "{\"status\":1,\"title\":\"文房四宝\",\"leaguer_list\":[{\"leaguer_id\":\"9001\","
                + "\"title\":\"湖笔\",\"current_price\":3800,\"leaguer_type\":1},{\"leaguer_id\":\"9002\",\"title\":\"徽墨\","
                + "\"current_price\":6800,\"leaguer_type\":1}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_store).performClick();
        // Lets the tab switch finish on the main looper so the store tab's views exist before
        // store_home_entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.store_home_entry).performClick();
        // Intents started before the store home, such as any from the main screen's setup, are
        // skipped until StoreHomeActivity's intent comes up.
        Intent intent = waitForStart();
        while (!StoreHomeActivity.class.getName().equals(name(intent))) {
            intent = waitForStart();
        }
        // The cart word on the main window opens the cart screen directly.
        Screens.tapWord(main.getWindow().getDecorView(), "购物车");
        assertEquals(ShoppingCartActivity.class.getName(), name(nextStarted()));
        // Builds the store home from the captured intent, since starting it from the tab only
        // records the intent.
        StoreHomeActivity store = Screens.open(StoreHomeActivity.class, intent);
        RecyclerView blocks = store.findViewById(R.id.recycler_view);
        waitFor(() -> blocks.getAdapter().getItemCount() == 1);
        View block = row(blocks, 0);
        // The block's first tile carries the goods whose leaguer_id 9001 becomes the detail's
        // goods_id extra.
        block.findViewById(R.id.container_1).performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), name(detail));
        assertEquals("9001", detail.getStringExtra("goods_id"));

        block.findViewById(R.id.btn_all).performClick();
        Intent group = nextStarted();
        assertEquals(GoodsGroupActivity.class.getName(), name(group));
        GoodsGroupActivity groupScreen = Screens.open(GoodsGroupActivity.class, group);
        RecyclerView goods = groupScreen.findViewById(R.id.recycler_view);
        waitFor(() -> goods.getAdapter().getItemCount() >= 2);
        // The group request carries the block_id "1" of the tapped block as a quoted string.
        assertTrue(server.body("Goods/leaguerList").contains("\"1\""));
    }

    /** Opens the goods detail as the store does, on a goodsInfo reply carrying the given goods. */
    private GoodsDetailActivity openGoods(String goods) {
        // Goods info pairs the given goods with SELLER, as the goodsInfo endpoint would.
        server.reply("Goods/goodsInfo", "{\"status\":1,\"goods_info\":" + goods + ",\"seller\":" + SELLER + "}");
        GoodsDetailActivity detail = Screens.open(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "9001"));
        RecyclerView page = detail.findViewById(R.id.recycler_view);
        // Row 0 shows the goods title only once the goodsInfo reply has been bound, so this wait
        // marks the page as loaded.
        waitFor(() -> "湖笔 兼毫小楷".equals(text(row(page, 0), R.id.title)));
        return detail;
    }

    @Test
    public void goodsSpecIsChosenThenAddedToCartOrBoughtAtOnce() {
        GoodsDetailActivity detail = openGoods(GOODS);

        detail.findViewById(R.id.btn_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Raises the dialog's quantity from the goods' number 1 to 2 before confirming.
        dialog.findViewById(R.id.add_btn).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> detail.getString(R.string.add_to_cart_success).equals(latestToast()));
        String body = server.body("Goods/goodsCartAdd");
        // The add request must carry both the spec name and the raised quantity.
        assertTrue(body, body.contains("小号") && body.contains("2"));

        LocalApiServer.click(detail.findViewById(R.id.btn_buy_now));
        // Confirming the buy-now dialog starts the pre-order screen directly, with the chosen spec
        // as the goods_spec extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent preOrder = nextStarted();
        assertEquals(PreOrderActivity.class.getName(), name(preOrder));
        assertEquals("小号", preOrder.getStringExtra("goods_spec"));

        detail.findViewById(R.id.btn_contact).performClick();
        // The chat intent's data carries the seller's user_id as the targetId query parameter.
        assertEquals("1301", nextStarted().getData().getQueryParameter("targetId"));
        Screens.tapWord(detail.getWindow().getDecorView(), "更多");
        assertNull(nextStarted()); // 更多 has no action on this screen
        Screens.tapWord(detail.getWindow().getDecorView(), "购物车");
        assertEquals(ShoppingCartActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void quantityIsCutToTheStockOfTheSpecChosenAfterIt() {
        // Adds a second spec 大号 with stock 1 beside 小号 with stock 5.
        GoodsDetailActivity detail = openGoods(GOODS.replace("{\"name\":\"小号\",\"value\":5}",
                "{\"name\":\"小号\",\"value\":5},{\"name\":\"大号\",\"value\":1}"));

        detail.findViewById(R.id.btn_add_to_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add_btn).performClick();
        // Two taps raise the quantity from 1 to 3, still within 小号's stock of 5.
        dialog.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing 大号 after the quantity was raised cuts it to 大号's stock of 1, so the request
        // below must say number 1 and not 3.
        Screens.tapWord(dialog.getWindow().getDecorView(), "大号");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The add request is sent off the main thread, so its body is waited for rather than read
        // at once.
        waitFor(() -> server.body("Goods/goodsCartAdd") != null);
        String body = server.body("Goods/goodsCartAdd");
        assertTrue(body, body.contains("大号") && body.contains("\"number\":1"));
    }

    @Test
    public void cartIsSettledIntoAnOrderWhosePaymentEndsUnpaid() {
        // The cart holds one seller whose goods list is GOODS with number 1.
        server.reply("Goods/goodsCartList", "{\"status\":1,\"cart_list\":[" + SELLER + "]}");
        // sum_price 4600 is price 3800 plus freight_price 800, shown later as 46.00.
        server.reply("Goods/preCreateOrder", "{\"status\":1,\"price\":3800,\"freight_price\":800,\"sum_price\":4600,"
                + "\"seller_list\":[" + SELLER + "]}");
        server.reply("User/MyAddress", "{\"status\":1,\"address_list\":[{\"id\":\"31\",\"name\":\"王墨\","
                + "\"phone\":\"13800000000\",\"address\":\"杭州市文三路1号\",\"is_default\":1}]}");
        // The order_id returned here must come back in the payGoods request.
        server.reply("Goods/createOrder", "{\"status\":1,\"order_id\":\"G20260001\"}");
        // The payment order_info handed to the pay screen; under the test its payment ends in the
        // wechat_error_hint toast.
        server.reply("Goods/payGoods", "{\"status\":1,\"order_info\":{\"order_id\":\"G20260001\",\"appid\":\"wx\","
                + "\"partnerid\":\"1\",\"prepayid\":\"2\",\"package\":\"Sign=WXPay\",\"noncestr\":\"3\",\"timestamp\":\"4\",\"sign\":\"5\"}}");

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        shadowOf(Looper.getMainLooper()).idle();
        // One goods at 3800 times number 1 gives 38.00 in the total.
        assertEquals(cart.getString(R.string.total_price_format, "38.00"), text(cart.getWindow().getDecorView(), R.id.total_price));
        // Registered before editing so each quantity change gets a status 1 reply.
        server.reply("Goods/goodsCartSave", "{\"status\":1}");
        Screens.menu(cart, R.id.menu_edit);
        Screens.tapWord(cart.getWindow().getDecorView(), "增加");
        waitFor(() -> server.body("Goods/goodsCartSave") != null);
        waitFor(() -> "2".equals(text(cart.getWindow().getDecorView(), R.id.number))); // the count moves only on the reply
        Screens.tapWord(cart.getWindow().getDecorView(), "减少");
        // Tapping 减少 takes the count from 2 back to 1, and the saved body must say so.
        waitFor(() -> server.body("Goods/goodsCartSave").contains("\"number\":1"));
        Screens.menu(cart, R.id.menu_edit);
        cart.findViewById(R.id.settle_cart_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(PreOrderActivity.class.getName(), name(intent));

        PreOrderActivity preOrder = Screens.open(PreOrderActivity.class, intent);
        View decor = preOrder.getWindow().getDecorView();
        // The pre-order total comes from preCreateOrder's sum_price, 4600 shown as 46.00.
        waitFor(() -> preOrder.getString(R.string.sum_price_format, "46.00").equals(text(decor, R.id.total_price)));
        preOrder.findViewById(R.id.pay_btn).performClick();
        // Paying with no address chosen only toasts the select-address hint.
        assertEquals(preOrder.getString(R.string.select_address_hint), latestToast());

        RecyclerView goods = preOrder.findViewById(R.id.recycler_view);
        row(goods, 0).findViewById(R.id.select_address_container).performClick();
        // The address row starts the address list for a result, in select mode.
        ShadowActivity.IntentForResult pick = shadowOf(preOrder).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("is_select_mode", false));
        ShippingAddressActivity addresses = Screens.open(ShippingAddressActivity.class, pick.intent);
        RecyclerView rows = addresses.findViewById(R.id.shipping_address_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // In select mode, tapping an address finishes the list with the chosen address in its
        // result.
        row(rows, 0).performClick();
        assertTrue(addresses.isFinishing());
        ShippingAddress chosen = shadowOf(addresses).getResultIntent().getParcelableExtra("shipping_address");
        // The result is fed back by hand, because the two screens were built apart and nothing
        // carries the result between them.
        shadowOf(preOrder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("shipping_address", chosen));

        // Drains every recorded start so that waitForStart below returns the one started by
        // paying.
        while (nextStarted() != null) {
        }
        preOrder.findViewById(R.id.pay_btn).performClick();
        Intent pay = waitForStart();
        assertEquals(PayActivity.class.getName(), name(pay));
        // The created order must carry the chosen address.
        assertTrue(server.body("Goods/createOrder").contains("杭州市文三路1号"));

        PayActivity payScreen = Screens.open(PayActivity.class, pay);
        assertEquals(0xFFD43C33, markColor(payScreen, R.id.pay_weixin_icon)); // the chosen channel is marked red
        // The channel not chosen keeps the plain, unmarked colour.
        assertEquals(0x66000000, markColor(payScreen, R.id.pay_alipay_icon));
        payScreen.findViewById(R.id.confirm_pay).performClick();
        // The payment with the fixture order_info fails under the test and toasts
        // wechat_error_hint, after payGoods was sent with the order id.
        waitFor(() -> payScreen.getString(R.string.wechat_error_hint).equals(latestToast()));
        assertTrue(server.body("Goods/payGoods").contains("G20260001"));
        assertNotNull(payScreen.findViewById(R.id.count_down));
    }

    /**
     * Reads the fill colour of the layer the icon's drawable shows for its current state, which
     * must be a GradientDrawable or the cast fails.
     */
    private static int markColor(Activity activity, int id) {
        return ((GradientDrawable) ((ImageView) activity.findViewById(id)).getDrawable().getCurrent()).getColor().getDefaultColor();
    }
}
