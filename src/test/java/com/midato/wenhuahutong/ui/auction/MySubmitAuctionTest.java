/*
 * Runs the seller's list of submitted auction items through its three row actions: revoke, delete
 * and apply again. The list stub returns three items, and each item's result and lot_state select
 * the buttons its row shows. The stub never changes, so every reload brings back the same rows
 * from the server. page and button find a row and its button inside the first tab only.
 */
package com.midato.wenhuahutong.ui.auction;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J093 my submitted items: revoke one in review, delete a refused one, apply again with a lower start price. */
@RunWith(RobolectricTestRunner.class)
public class MySubmitAuctionTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        Steps.login("1001", 2, 2);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * verify is written into result and state into lot_state. start_price is fixed at 100000 fen
     * (1000 yuan), which the apply-again check compares against.
     */
    private static String item(String id, String title, int verify, int state) {
        return "{'pmzp_id':'" + id + "','title':'" + title + "','start_price':100000,'max_price':0,'result':" + verify
                + ",'lot_state':" + state + ",'end_auction_time':0}";
    }

    /** The first tab's page. */
    private static View page(MySubmitAuctionActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose auction_type argument is 0 counts as the first tab.
            if (f instanceof MySubmitAuctionFragment && f.getArguments().getInt("auction_type") == 0) {
                return f.getView();
            }
        }
        throw new AssertionError("no first tab");
    }

    /** The row's button with this id, in the first tab. */
    private static View button(MySubmitAuctionActivity activity, String title, int id) {
        View row = Steps.text(page(activity), title);
        // Climbs from the title's TextView through its parents until one contains the button id,
        // which is the row holding that title.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void revokeDeleteAndApplyAgain() throws Exception {
        // Item 1 has result 0 and lot_state 0, item 2 has 3 and 4, and item 3 has 2 and 0. Below,
        // the shipment button on item 1 revokes, delete on item 3 removes, and shipment on item 2
        // opens apply again.
        server.reply("Auction/TeacherAuctionLists", ok("'auction_list':[" + item("1", "在审的行书", 0, 0) + ","
                + item("2", "流拍的扇面", 3, 4) + "," + item("3", "未通过的册页", 2, 0) + "]"));
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        click(panel.findViewById(R.id.deal_manager_submit_auction_tv));
        MySubmitAuctionActivity mine = Steps.openNext(MySubmitAuctionActivity.class);
        LocalApiServer.waitFor(() -> Steps.text(page(mine), "在审的行书") != null);

        click(button(mine, "在审的行书", R.id.shipment_btn));
        assertEquals(mine.getString(R.string.confirm_revoke_auction), Steps.dialogMessage(mine));
        Steps.confirmDialog(mine);
        // The row vanishing shows the list refreshed after the revoke, whose body must name id 1.
        LocalApiServer.waitFor(() -> Steps.text(page(mine), "在审的行书") == null);
        assertTrue(server.body("Apply/revokeApplyPmzuopin").contains("\"pmzp_id\":\"1\""));

        click(button(mine, "未通过的册页", R.id.delete_btn));
        Steps.confirmDialog(mine);
        LocalApiServer.waitFor(() -> Steps.text(page(mine), "未通过的册页") == null);
        assertTrue(server.body("Auction/delPMZP").contains("\"pmzp_id\":\"3\""));

        click(button(mine, "流拍的扇面", R.id.shipment_btn));
        DialogFragment again = (DialogFragment) mine.getSupportFragmentManager()
                .findFragmentByTag(AuctionApplyAgainDialogFragment.TAG);
        ((EditText) again.getDialog().findViewById(R.id.input_price)).setText("2000");
        // 2000 yuan exceeds the original 1000, so the dialog refuses it with a toast and sends
        // nothing. 800 is then accepted and goes out as 80000 fen.
        again.getDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(mine.getString(R.string.start_price_greater_than_original_error), LocalApiServer.latestToast());
        assertNull(server.body("Apply/sendAgain"));
        ((EditText) again.getDialog().findViewById(R.id.input_price)).setText("800");
        again.getDialog().findViewById(R.id.btn_positive).performClick();
        LocalApiServer.waitFor(() -> server.body("Apply/sendAgain") != null);
        assertTrue(server.body("Apply/sendAgain").contains("\"start_price\":80000"));
        // applying again reloads the list
        LocalApiServer.waitFor(() -> Steps.text(page(mine), "在审的行书") != null);
    }
}
