/*
 * Walks one goods purchase order from the deal panel through its list row, courier tracking,
 * receipt confirmation, detail screen and payment, against a local stub server. setUp logs in and
 * stubs the order list with a single order, G20260001, holding one item, P1. tearDown closes the
 * server. The single test keeps the same list row for each action and checks the intent or request
 * each tap produces. It then reopens the detail screen with an unpaid reply to reach the pay
 * button.
 */
package com.midato.wenhuahutong.ui.order;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;
import com.midato.wenhuahutong.ui.store.ExpressTraceActivity;
import com.midato.wenhuahutong.ui.store.GoodsOrderDetailActivity;
import com.midato.wenhuahutong.ui.store.PayActivity;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J084-J086 the purchase orders from the deal panel: a goods order, its detail, receipt and tracking. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrdersTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
        // Status 2 on the order and its item is what the list must show as 待收货. The courier number
        // is stored as SF 1001 with a space, and the tracking request is expected without it.
        server.reply("Order/orderList", "{\"status\":1,\"server_time\":1767182400,\"timeout_express\":600,"
                + "\"order_list\":[{\"goods_order\":{\"order_id\":\"G20260001\",\"create_at\":1767180000,\"status\":2,"
                + "\"price\":4600,\"seller_list\":[{\"id\":\"P1\",\"title\":\"湖笔 兼毫小楷\",\"goods_num\":1,\"status\":2,"
                + "\"courier_number\":\"SF 1001\",\"express_name\":\"顺丰速运\"}]}}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void goodsOrderIsTrackedReceivedAndOpened() {
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        panel.findViewById(R.id.deal_manager_buy_works_tv).performClick();
        Intent intent = nextStarted();
        assertEquals(AllBuyOrderListActivity.class.getName(), name(intent));
        AllBuyOrderListActivity orders = Screens.open(AllBuyOrderListActivity.class, intent);
        RecyclerView list = null;
        // The order screen holds one fragment per order type; the one whose order_type argument is
        // -1 supplies the list checked here.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("order_type") == -1) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Copied to an effectively final local because the lambda below cannot capture list, which
        // the loop reassigns.
        RecyclerView all = list;
        waitFor(() -> all.getAdapter().getItemCount() >= 1);
        View order = row(all, 0);
        assertEquals("待收货", text(order, R.id.status));

        order.findViewById(R.id.check_express).performClick();
        Intent trace = nextStarted();
        assertEquals(ExpressTraceActivity.class.getName(), name(trace));
        server.reply("KDApi/JSCXApi", "{\"status\":1,\"State\":3,\"Traces\":[{\"AcceptTime\":\"2026-01-01 10:00\","
                + "\"AcceptStation\":\"已签收\"}]}");
        ExpressTraceActivity traceScreen = Screens.open(ExpressTraceActivity.class, trace);
        // The tracking request is awaited first, then the list. The one trace in the reply plus a
        // header row make at least 2 items.
        waitFor(() -> server.actions.contains("KDApi/JSCXApi"));
        RecyclerView traces = traceScreen.findViewById(R.id.recycler_view);
        waitFor(() -> traces.getAdapter().getItemCount() >= 2);
        // SF 1001 reaches the request as SF1001, and row 0 shows the express_name taken from the
        // order.
        assertTrue(server.body("KDApi/JSCXApi").contains("SF1001"));
        assertEquals("顺丰速运", text(row(traces, 0), R.id.express_company));

        // Confirming receipt must post the item id P1, and the confirmation goes through the order
        // screen's dialog.
        order.findViewById(R.id.confirm_receipt).performClick();
        Screens.confirm(orders);
        waitFor(() -> server.body("Goods/completeGoodsOrder") != null);
        assertTrue(server.body("Goods/completeGoodsOrder").contains("P1"));

        order.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsOrderDetailActivity.class.getName(), name(detail));
        server.reply("Goods/goodsOrderInfo", "{\"status\":1,\"order\":{\"order_id\":\"G20260001\",\"status\":2,"
                + "\"address\":{\"name\":\"王墨\",\"phone\":\"13800000000\"},\"seller_list\":[]}}");
        GoodsOrderDetailActivity detailScreen = Screens.open(GoodsOrderDetailActivity.class, detail);
        Screens.row(detailScreen.findViewById(R.id.recycler_view), 0);
        waitFor(() -> server.actions.contains("Goods/goodsOrderInfo"));
        assertTrue(server.body("Goods/goodsOrderInfo").contains("G20260001"));
        // With status 2 the detail screen must keep its pay button hidden.
        assertFalse(detailScreen.findViewById(R.id.pay_btn).isShown());

        // A second reply with status 0 is used to reopen the same intent as an unpaid order. Its
        // server_time is 1000 s after create_at, within the 1800 s timeout_express.
        server.reply("Goods/goodsOrderInfo", "{\"status\":1,\"server_time\":1767181000,\"timeout_express\":1800,"
                + "\"order\":{\"order_id\":\"G20260001\",\"status\":0,\"create_at\":1767180000,\"seller_list\":[{\"id\":\"P1\"}]}}");
        GoodsOrderDetailActivity unpaid = Screens.open(GoodsOrderDetailActivity.class, detail);
        // The pay button's text must start with 去付款 and a space; tapWord then taps it by its full
        // current text, whatever follows that prefix.
        waitFor(() -> text(unpaid.getWindow().getDecorView(), R.id.pay_btn).startsWith("去付款 "));
        Screens.tapWord(unpaid.getWindow().getDecorView(), text(unpaid.getWindow().getDecorView(), R.id.pay_btn));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), name(pay));
        // The pay screen must receive the order id as order_id.
        assertEquals("G20260001", pay.getStringExtra("order_id"));
    }
}
