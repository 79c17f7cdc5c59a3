/*
 * Tests the shipping-address list and its edit screen against a local server whose address list
 * has two entries. Entry 31 is the default and is split into province, city, region and street
 * parts; entry 32 has one address string. openList reaches the list from the deal panel and waits
 * until both rows have loaded. The tests then set a default, delete an address and add one,
 * checking both the screen and the requests the server received. The add test passes the save
 * checks in order, from a missing name to a bad phone to a missing region, then makes one failing
 * save and one that succeeds.
 */
package com.midato.wenhuahutong.ui.settings.shippingaddress;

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

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;
import com.midato.wenhuahutong.ui.settings.selectarea.SelectRegionActivity;
import com.midato.wenhuahutong.ui.store.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J087 the shipping addresses, from the deal panel of the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {
    /**
     * Entry 31 splits its address into parts that the list joins; entry 32 has a single address
     * field, and only 31 starts as default.
     */
    private static final String LIST = "{\"status\":1,\"address_list\":[{\"id\":\"31\",\"name\":\"王墨\","
            + "\"phone\":\"13800000000\",\"provinces\":\"浙江省\",\"city\":\"杭州市\",\"regions\":\"西湖区\","
            + "\"detailed\":\"文三路1号\",\"is_default\":1},{\"id\":\"32\",\"name\":\"李砚\",\"phone\":\"13900000000\","
            + "\"address\":\"北京市东城区琉璃厂2号\",\"is_default\":0}]}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // loggedInServer resets preferences, starts the server and injects user 1000; the list
        // reply is then registered on that server.
        server = Screens.loggedInServer().reply("User/MyAddress", LIST);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Reaches the list through the deal panel's row and returns only when the adapter holds both
     * addresses, so callers can read rows at once.
     */
    private ShippingAddressActivity openList() {
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        panel.findViewById(R.id.deal_manager_shipping_address_tv).performClick();
        Intent intent = nextStarted();
        assertEquals(ShippingAddressActivity.class.getName(), name(intent));
        ShippingAddressActivity list = Screens.open(ShippingAddressActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.shipping_address_recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void listShowsAddressesAndSetsDefaultAndDeletes() {
        ShippingAddressActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.shipping_address_recycler_view);
        // The four parts of entry 31 are joined with no separator.
        assertEquals("浙江省杭州市西湖区文三路1号", text(row(rv, 0), R.id.shipping_address_detail));
        assertEquals("默认地址", text(row(rv, 0), R.id.shipping_address_default));

        // Tapping the default label of row 1 makes it the default; waitFor covers the server round
        // trip, after which the request must name id 32 and row 0 must show the set-default text
        // again.
        row(rv, 1).findViewById(R.id.shipping_address_default).performClick();
        waitFor(() -> "默认地址".equals(text(row(rv, 1), R.id.shipping_address_default)));
        assertTrue(server.body("User/defaultAddress").contains("\"id\":\"32\""));
        assertEquals("设为默认地址", text(row(rv, 0), R.id.shipping_address_default));

        // Deleting row 0 asks for confirmation; after confirming, the list shrinks to one row and
        // the delete request names id 31.
        row(rv, 0).findViewById(R.id.shipping_address_delete).performClick();
        Screens.confirm(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(server.body("User/delMyAddress").contains("\"id\":\"31\""));
    }

    @Test
    public void newAddressIsCheckedThenSaved() {
        ShippingAddressActivity list = openList();
        list.findViewById(R.id.shipping_address_add_btn).performClick();
        // The add button starts the edit screen for a result, and that result is read back at the
        // end.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        EditShippingAddressActivity edit = Screens.open(EditShippingAddressActivity.class, add.intent);

        // Each incomplete save must show one toast: first for the missing name, then for the
        // seven-digit phone, then for the missing region.
        Screens.menu(edit, R.id.menu_save);
        assertEquals("请填写收货人", latestToast());
        ((EditText) edit.findViewById(R.id.edit_address_name_et)).setText("赵帖");
        ((EditText) edit.findViewById(R.id.edit_address_phone_et)).setText("1380000");
        Screens.menu(edit, R.id.menu_save);
        assertEquals(edit.getString(R.string.prompt_phone), latestToast());
        ((EditText) edit.findViewById(R.id.edit_address_phone_et)).setText("13700000000");
        Screens.menu(edit, R.id.menu_save);
        assertEquals("请选择所在地区", latestToast());

        edit.findViewById(R.id.edit_address_region_tv).performClick();
        ShadowActivity.IntentForResult region = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SelectRegionActivity.class.getName(), name(region.intent));
        // The region picker is answered with a comma-separated province, city and district string.
        shadowOf(edit).receiveResult(region.intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_region", "江苏省,南京市,玄武区"));
        ((EditText) edit.findViewById(R.id.edit_address_detail_et)).setText("中山路3号");
        // A reply with status 0 and code 40001 must show the unknown-error toast and leave the
        // screen open.
        server.reply("User/addMyAddress", "{\"status\":0,\"code\":40001}");
        Screens.menu(edit, R.id.menu_save);
        waitFor(() -> "未知错误".equals(latestToast()));
        assertFalse(edit.isFinishing());
        // After a success reply with insert_id 33, the next save must finish the screen.
        server.reply("User/addMyAddress", "{\"status\":1,\"insert_id\":\"33\"}");
        Screens.menu(edit, R.id.menu_save);
        waitFor(edit::isFinishing);
        // The district from the picked region string is sent as its own regions field.
        assertTrue(server.body("User/addMyAddress").contains("\"regions\":\"玄武区\""));
        // The result holds the new address, with the id taken from insert_id and the region parts
        // joined ahead of the street.
        ShippingAddress saved = shadowOf(edit).getResultIntent().getParcelableExtra("shipping_address");
        assertEquals("33", saved.id);
        assertEquals("江苏省南京市玄武区中山路3号", saved.address);
    }
}
