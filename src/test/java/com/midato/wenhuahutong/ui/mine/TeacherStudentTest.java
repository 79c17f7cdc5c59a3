/*
 * Tests the teacher and student flows that start from MineFragment, hosted here in MineHost, and
 * from screens reached through IntentNavigator and CategoryTeacherActivity. Each test resets
 * preferences, starts a LocalApiServer and logs in through Steps with a user id and two type
 * numbers. It then primes replies with ok(...) and clicks through screens that Steps.openNext
 * builds from the next started intent. Picker results are faked by handing a data intent back for
 * the next started intent. The request bodies the server recorded show what each form sent.
 */
package com.midato.wenhuahutong.ui.mine;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.ui.auction.BindPhoneDialogFragment;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.auction.SubmitInfoActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.myteacher.TeacherListActivity;
import com.midato.wenhuahutong.ui.profile.HomePageActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.ui.student.StudentListActivity;
import com.midato.wenhuahutong.ui.teacher.category.CategoryTeacherActivity;
import com.midato.wenhuahutong.ui.teacher.category.CategoryTeacherFragment;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** J100 applying to be a teacher, J102 apprentice requests, J103/J104 my teachers and students, J105-J107. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStudentTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The main screen's 我的 tab: MineFragment in a host that, like MainActivity, listens to it. */
    public static class MineHost extends AppCompatActivity implements MineListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat views inflate. commitNow
            // adds the fragment synchronously, so it is in place when setup returns.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        }

        @Override
        public void onNewFans() {
        }

        @Override
        public void onNoNewFans() {
        }
    }

    private static MineHost mineTab() {
        // Builds a new host on each call, so it reads whichever user Steps.login stored last.
        return Robolectric.buildActivity(MineHost.class).setup().get();
    }

    private static void result(Activity activity, Intent data) {
        // Answers the next started activity, taken as a picker started for a result, with
        // RESULT_OK and the given data. It then idles so the screen applies the result before the
        // test goes on.
        shadowOf(activity).receiveResult(LocalApiServer.nextStarted(), Activity.RESULT_OK, data);
        Steps.idle();
    }

    @Test
    public void applyToBeATeacherIsVerifiedFilledAndSubmitted() throws Exception {
        // Logs in user 2000, which the final body check expects as user_id.
        Steps.login("2000", 1, 1);
        MineHost main = mineTab();
        // The first check answers with status 0. The dialog must then show the reply's toast and
        // start no screen.
        server.reply("zuopin/checkApplyTeacher", "{\"status\":0,\"code\":20814,\"msg\":\"\"}");
        click(main.findViewById(R.id.mine_apply_teacher));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ApplyTeacherDialogFragment.TAG);
        dialog.getDialog().findViewById(R.id.apply_btn).performClick();
        LocalApiServer.waitFor(() -> "您已提交过申请了，请耐心等待".equals(LocalApiServer.latestToast()));
        assertNull(LocalApiServer.nextStarted());

        // A check reply built with ok(...) lets the same dialog button open ApplyTeacherActivity.
        // The phone field is prefilled from the logged-in user.
        server.reply("zuopin/checkApplyTeacher", ok("'x':0"));
        dialog.getDialog().findViewById(R.id.apply_btn).performClick();
        ApplyTeacherActivity apply = Steps.openNext(ApplyTeacherActivity.class);
        assertEquals("13800000000", ((EditText) apply.findViewById(R.id.phone_et)).getText().toString());

        shadowOf(apply).clickMenuItem(R.id.menu_submit);
        // Submitting with an empty name stops at the name hint toast, before any request is sent.
        assertEquals(apply.getString(R.string.apply_teacher_name_hint), LocalApiServer.latestToast());
        ((EditText) apply.findViewById(R.id.name_et)).setText("王墨");
        click(apply.findViewById(R.id.gender_container));
        // Picks the first gender choice, index 0, which the body is later expected to carry as
        // gender 1.
        Steps.chooseItem(0);
        click(apply.findViewById(R.id.city_container));
        // The region comes back as one comma-separated string of province, city and district, and
        // only the city part is expected in the body.
        result(apply, new Intent().putExtra("selected_region", "浙江省,杭州市,西湖区"));
        shadowOf(apply).clickMenuItem(R.id.menu_submit);
        // Submitting without a category stops at the category hint.
        assertEquals(apply.getString(R.string.apply_teacher_category_hint), LocalApiServer.latestToast());
        click(apply.findViewById(R.id.category_container));
        ArrayList<ClassifyInfo> categories = new ArrayList<>();
        categories.add(new ClassifyInfo(1, "书法"));
        // Category 1, returned as a parcelable list, is expected in the body as category2 [1].
        result(apply, new Intent().putParcelableArrayListExtra("selected_category", categories));
        click(apply.findViewById(R.id.introduce_container));
        result(apply, new Intent().putExtra("content", "教授楷书二十年"));

        server.reply("Apply/sendApplyTeacher", ok("'x':0"));
        shadowOf(apply).clickMenuItem(R.id.menu_submit);
        // A successful submit starts SubmitInfoActivity and finishes the form. The body must hold
        // every entered field plus the logged-in user id.
        assertEquals(SubmitInfoActivity.class.getName(), LocalApiServer.name(LocalApiServer.waitForStart()));
        String body = server.body("Apply/sendApplyTeacher");
        assertTrue(body, body.contains("\"real_name\":\"王墨\"") && body.contains("\"gender\":1")
                && body.contains("\"city\":\"杭州市\"") && body.contains("\"category2\":[1]")
                && body.contains("\"introduction\":\"教授楷书二十年\"") && body.contains("\"user_id\":\"2000\""));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void applyWithoutABoundPhoneAsksToBindIt() {
        // Clearing userName on the stored login makes the apply entry open the bind-phone dialog
        // instead of checking the application.
        Steps.login("2000", 1, 1).userName = null;
        MineHost main = mineTab();
        click(main.findViewById(R.id.mine_apply_teacher));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BindPhoneDialogFragment.TAG);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.bind_btn).performClick();
        // The bind screen is expected with scene_type 3. The 0 passed here is only the default
        // returned when the extra is missing.
        assertEquals(3, LocalApiServer.waitForStart().getIntExtra("scene_type", 0));
    }

    @Test
    public void myTeachersAndMyStudents() throws Exception {
        Steps.login("2000", 1, 1);
        server.reply("Teacher/UserTeacherList", ok("'teacher_list':[{'user_id':'1001','nick_name':'墨香居士','user_type':2}]"));
        // For this login the count view opens the teacher list. Tapping the teacher's row must
        // start a screen for user 1001, and the list request must carry the student's id.
        click(mineTab().findViewById(R.id.teacher_or_student_number_view));
        TeacherListActivity teachers = Steps.openNext(TeacherListActivity.class);
        click(waitForText(teachers, "墨香居士"));
        assertEquals("1001", LocalApiServer.waitForStart().getStringExtra("user_id"));
        assertTrue(server.body("Teacher/UserTeacherList").contains("2000"));

        // Logging in again as 1001 with other type numbers, and building a new host, makes the
        // same view open the student list instead.
        Steps.login("1001", 2, 2);
        server.reply("Teacher/studentlists", ok("'student_list':[{'user_id':'2000','nick_name':'书友小墨','user_type':1}]"));
        click(mineTab().findViewById(R.id.teacher_or_student_number_view));
        StudentListActivity students = Steps.openNext(StudentListActivity.class);
        waitForText(students, "书友小墨");
        assertTrue(server.body("Teacher/studentlists").contains("1001"));
    }

    @Test
    public void teacherAcceptsAnApprenticeRequest() throws Exception {
        Steps.login("1001", 2, 2);
        server.reply("Apply/ApprenticeApplyLists", ok("'apply_list':[{'id':'71','user_id':'2000','nick_name':'书友小墨',"
                + "'text':'想拜师学楷书','result':0,'teacher_id':'1001','user_type':1}]"));
        // Steps.host() supplies the context that starts the apply list, and openNext builds it
        // from the started intent.
        IntentNavigator.getInstance().openMyFollowApply(Steps.host());
        com.midato.wenhuahutong.ui.msg.MyFollowApplyActivity applies =
                Steps.openNext(com.midato.wenhuahutong.ui.msg.MyFollowApplyActivity.class);
        waitForText(applies, "想拜师学楷书");
        click(applies.findViewById(R.id.accept_btn));
        // The accept request is awaited through its recorded body. The body must name the
        // applicant as student_id with result 1, after which the row shows the accepted text.
        LocalApiServer.waitFor(() -> server.body("Apply/respondApprenticeApply") != null);
        String body = server.body("Apply/respondApprenticeApply");
        assertTrue(body, body.contains("\"student_id\":\"2000\"") && body.contains("\"result\":1"));
        waitForText(applies, applies.getString(R.string.follow_apply_accept_already));
    }

    @Test
    public void teachersByCategory() throws Exception {
        ArrayList<ClassifyInfo> categories = new ArrayList<>();
        categories.add(new ClassifyInfo(1, "书法"));
        categories.add(new ClassifyInfo(2, "国画"));
        // Categories are stored in preferences before the activity is built. Index 1 picks the
        // second one, id 2, and the list request is expected to carry that id.
        ClassifyManager.saveToPreferences(App.getInstance(), categories);
        server.reply("Teacher/lists", ok("'teacher_list':[{'user_id':'1001','nick_name':'墨香居士','user_type':2}]"));
        CategoryTeacherActivity activity = Robolectric.buildActivity(CategoryTeacherActivity.class,
                new Intent(App.getInstance(), CategoryTeacherActivity.class).putExtra("index", 1)).setup().get();
        click(waitForText(activity, "墨香居士"));
        assertTrue(server.body("Teacher/lists").contains("2"));
        // Tapping the teacher starts HomePageActivity with user_id 1001.
        Intent home = LocalApiServer.nextStarted();
        assertEquals(HomePageActivity.class.getName(), LocalApiServer.name(home));
        assertEquals("1001", home.getStringExtra("user_id"));
    }

    @Test
    public void teacherWithoutCategoriesShowsNoLabelsAfterARefresh() throws Exception {
        ArrayList<ClassifyInfo> categories = new ArrayList<>();
        categories.add(new ClassifyInfo(1, "书法"));
        ClassifyManager.saveToPreferences(App.getInstance(), categories);
        server.reply("Teacher/lists", ok("'teacher_list':[{'user_id':'1001','nick_name':'墨香居士','user_type':2,'category2':[1]}]"));
        CategoryTeacherActivity activity = Robolectric.buildActivity(CategoryTeacherActivity.class,
                new Intent(App.getInstance(), CategoryTeacherActivity.class)).setup().get();
        waitForText(activity, "墨香居士");
        View page = Screens.find(activity.getSupportFragmentManager(), CategoryTeacherFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The first teacher has one category, so its row shows exactly one label.
        assertEquals(1, ((ViewGroup) Screens.row(list, 0).findViewById(R.id.label_container)).getChildCount());

        // The refresh reply sends category2 as null, which must yield a row with no labels.
        server.reply("Teacher/lists", ok("'teacher_list':[{'user_id':'1002','nick_name':'兰亭小友','user_type':2,'category2':null}]"));
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // setRefreshing does not call the refresh listener. So the private mListener field is read
        // by reflection and invoked directly, which runs the fragment's own reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForText(activity, "兰亭小友");
        // Row 0 now holds the refreshed teacher, and its label container must be empty.
        assertEquals(0, ((ViewGroup) Screens.row(list, 0).findViewById(R.id.label_container)).getChildCount());
    }

    /** My own homepage, opened from the 我的 tab's header, once it has loaded with this user type. */
    private HomePageActivity ownHomePage(String userId, int userType) throws Exception {
        // The profile reply puts the user id into the nick name, so the wait below knows this
        // user's page has loaded. The apprentice button must stay hidden on one's own page.
        server.reply("User/PersonalIntroduction020508", ok("'user_info':{'user_id':'" + userId + "','nick_name':'书友"
                + userId + "','user_type':" + userType + "}"));
        click(mineTab().findViewById(R.id.mine_header_container));
        HomePageActivity page = Steps.openNext(HomePageActivity.class);
        waitForText(page, "书友" + userId);
        assertEquals(View.GONE, page.findViewById(R.id.home_page_apprentice_btn).getVisibility());
        return page;
    }

    @Test
    public void teacherAndStudentProfilesAreEditedFromTheirHomePage() throws Exception {
        Steps.login("1001", 2, 2);
        // As a teacher, the edit button opens EditTeacherInfoActivity. The city picked there must
        // reach both the stored user and the User/edit body.
        click(ownHomePage("1001", 2).findViewById(R.id.home_page_edit_btn));
        EditTeacherInfoActivity teacher = Steps.openNext(EditTeacherInfoActivity.class);
        click(teacher.findViewById(R.id.city_container));
        // Only the city, the middle part of the region string, is expected to be saved.
        result(teacher, new Intent().putExtra("selected_region", "江苏省,南京市,鼓楼区"));
        LocalApiServer.waitFor(() -> "南京市".equals(App.getInstance().getDataManager().getCityName()));
        assertTrue(server.body("User/edit").contains("\"city\":\"南京市\""));

        Steps.login("2000", 1, 1);
        // Logging in as a student makes the same edit button open EditStudentInfoActivity.
        click(ownHomePage("2000", 1).findViewById(R.id.home_page_edit_btn));
        EditStudentInfoActivity student = Steps.openNext(EditStudentInfoActivity.class);
        click(student.findViewById(R.id.gender_container));
        // Choice index 1 is expected to be sent as gender "0", a quoted string here, unlike the
        // plain number in the teacher application.
        Steps.chooseItem(1);
        LocalApiServer.waitFor(() -> server.body("User/edit").contains("\"gender\":\"0\""));
    }
}
