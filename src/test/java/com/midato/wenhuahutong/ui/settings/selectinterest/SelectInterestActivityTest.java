/*
 * Runs the interest-picking flow end to end against a local server that lists two categories and
 * one recommended user. The test opens the picker the way the complete-info screen does, picks one
 * category and confirms. It then checks that the chosen id was sent to User/edit and that the
 * recommended-users screen opened. On that screen, at a 360dp width, it checks that a grid cell
 * shows the name and check box in full, then confirms and expects a follow request naming user
 * 2000.
 */
package com.midato.wenhuahutong.ui.settings.selectinterest;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.CompleteInfoActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J015 pick interests, then follow the recommended users. */
@RunWith(RobolectricTestRunner.class)
public class SelectInterestActivityTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // Categories 1 and 2 and one recommended user, 2000; the asserts below depend on these
        // values.
        server = new LocalApiServer()
                .reply("Public/category1", "{\"status\":1,\"category1_list\":[{\"category1\":1,\"name\":\"书法\"},"
                        + "{\"category1\":2,\"name\":\"国画\"}]}")
                .reply("Recommend/Interest", "{\"status\":1,\"follow_list\":[{\"user_id\":\"2000\",\"nick_name\":\"墨香\"}]}");
        HomeTests.login("1000", null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A RecyclerView creates no rows until it is measured and laid out; layOut forces both on a
     * 1080 by 1920 area and returns the list so it can be chained inside waitFor.
     */
    private static RecyclerView layOut(RecyclerView list) {
        // A spec of 0 has mode UNSPECIFIED, so the list measures itself with no size limit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public void chosenInterestsAreSavedAndRecommendedUsersFollowed() {
        IntentNavigator.getInstance().openInterestSelectSimple(
                Robolectric.buildActivity(CompleteInfoActivity.class).setup().get());
        Intent intent = waitForStart();
        SelectInterestActivity select = Robolectric.buildActivity(SelectInterestActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.category_recycler_view);
        // With two categories the adapter reports four items; position 1 is the category sent as
        // id 1 and position 3 holds the done button, as the steps below show.
        waitFor(() -> layOut(list).getAdapter().getItemCount() == 4);

        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.action_done));

        Intent recommend = waitForStart();
        assertEquals(RecmdInterestUserActivity.class.getName(), name(recommend));
        // Only the category at position 1 was picked, so the edit request must list exactly id 1.
        assertTrue(server.body("User/edit").contains("\"interest\":[1]"));
        RecmdInterestUserActivity users = Robolectric.buildActivity(RecmdInterestUserActivity.class, recommend).setup().get();
        // At 360dp a cell of the 4-column grid shows the whole name and the whole check box.
        View cell = ((RecyclerView) users.findViewById(R.id.category_recycler_view)).findViewHolderForAdapterPosition(1).itemView;
        TextView nameTv = cell.findViewById(R.id.name_tv);
        View box = cell.findViewById(R.id.attention_cb);
        // The name must fit the cell width, with nothing ellipsized on its first line.
        assertTrue(nameTv.getWidth() >= nameTv.getPaint().measureText("墨香") && nameTv.getLayout().getEllipsisCount(0) == 0);
        // The check box must lie wholly inside its cell.
        assertTrue(box.getLeft() >= 0 && box.getTop() >= 0 && box.getRight() <= cell.getWidth() && box.getBottom() <= cell.getHeight());
        // Laid out again before clicking, since the done button here sits at position 2.
        RecyclerView userList = layOut(users.findViewById(R.id.category_recycler_view));
        click(userList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.action_done));
        // waitFor polls until the screen finishes, and only then is the follow request checked.
        waitFor(users::isFinishing);
        assertTrue(server.body("Recommend/FollowUser010106").contains("2000"));
    }
}
