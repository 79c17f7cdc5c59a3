/*
 * Checks CustomerCenterActivity's feedback form, and its link to PersonalCustomiseActivity,
 * against a LocalApiServer with a freshly logged-in user for each test. Toasts and the request
 * bodies the server recorded show what was refused and what was sent.
 */
package com.midato.wenhuahutong.ui.mine;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J134 feedback to customer service and J133 a personal customisation request. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterActivityTest {
    private LocalApiServer server;
    private CustomerCenterActivity center;

    @Before
    public void setUp() throws Exception {
        // Preferences are reset before the server starts and the user logs in, so stored state
        // from earlier tests does not carry over. The activity is built last, once the user is
        // logged in.
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        HomeTests.login("1000", null);
        center = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithText() {
        // Submitting with an empty text box must be refused at once with the feedback_hint toast,
        // so no wait is needed here.
        click(center.findViewById(R.id.customer_center_feedback_submit));
        assertEquals(center.getString(R.string.feedback_hint), latestToast());
        ((EditText) center.findViewById(R.id.customer_center_feedback_et)).setText("希望增加隶书字帖");
        click(center.findViewById(R.id.customer_center_feedback_submit));
        // The success toast appears only after the server replies, hence the wait. After it, the
        // recorded feedback body must contain the typed text.
        waitFor(() -> center.getString(R.string.feedback_submit_success).equals(latestToast()));
        assertTrue(server.body("User/feedback").contains("希望增加隶书字帖"));
    }

    @Test
    public void personalCustomisationIsSubmitted() {
        click(center.findViewById(R.id.customer_center_personal_customise));
        // The first intent started after the click must be the customisation screen, and that same
        // intent is used to build it.
        Intent intent = nextStarted();
        assertEquals(PersonalCustomiseActivity.class.getName(), name(intent));
        PersonalCustomiseActivity customise = Robolectric.buildActivity(PersonalCustomiseActivity.class, intent).setup().get();
        ((EditText) customise.findViewById(R.id.requirement)).setText("定制一幅中堂");
        click(customise.findViewById(R.id.submit));
        // The screen finishes once the submit reply arrives. Its success toast and the customised
        // request body are checked only after that.
        waitFor(customise::isFinishing);
        assertEquals(customise.getString(R.string.personal_customise_submit_success), latestToast());
        assertTrue(server.body("User/customised").contains("定制一幅中堂"));
    }
}
