/*
 * Checks the in-app web page screen, reached the way a user reaches it. setUp taps the
 * user-agreement link on the start screen, builds a WebViewActivity from the intent that tap
 * produced, and takes the WebViewFragment from the activity's fragment container. Tests then work
 * on that fragment's WebView through Robolectric shadows: they call its bridge methods directly,
 * feed URLs to its WebViewClient, and drive the file chooser of its WebChromeClient and its
 * download listener. The bridge hands out user data only while a user is stored and the opened
 * page is showing. Links with the mkd scheme open app screens, and unknown ones open
 * NeedUpdateActivity.
 */
package com.midato.wenhuahutong.ui.settings;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.click;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.login.LoginActivity;
import com.midato.wenhuahutong.ui.login.StartActivity;
import com.midato.wenhuahutong.ui.news.NewsDetailActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J142 an in-app web page with its JS bridge and mkd:// links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private WebViewActivity web;
    /**
     * The fragment inside web; most tests act on it rather than on the activity.
     */
    private WebViewFragment page;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        // The intent under test is the one the app builds from the start screen, not one made by
        // hand.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start.findViewById(R.id.user_agreement_tv));
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), name(intent));
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Looked up by container id; any other fragment type there would throw ClassCastException
        // here.
        page = (WebViewFragment) web.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void pageLoadsAndItsBridgeAnswers() {
        WebView view = page.getWebView();
        // The shadow records the last URL passed to loadUrl; the first page must be a plain http
        // address.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://"));
        // With fresh preferences no user is stored, so the bridge answers with an empty string.
        assertEquals("", page.appGetUserInfo());
        page.appGotoLogin();
        assertEquals(LoginActivity.class.getName(), name(nextStarted()));

        UserInfo user = new UserInfo();
        user.userId = "1000";
        // Once a user and a session id are stored, the same call returns JSON that includes the
        // session id.
        AppPreferences.getInstance(web).setUserInfo(user);
        AppPreferences.getInstance(web).setSessionId("s-7");
        assertTrue(page.appGetUserInfo().contains("\"session_id\":\"s-7\""));
    }

    @Test
    public void recreatedScreenKeepsOnePage() {
        // A second activity from the same intent is recreated as on a configuration change;
        // restoring must not leave a restored page next to a new one.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, web.getIntent()).setup();
        controller.recreate();
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                pages++;
            }
        }
        // Exactly one WebViewFragment must be found among the recreated activity's fragments.
        assertEquals(1, pages);
    }

    @Test
    public void mkdLinksOpenAppScreens() {
        WebView view = page.getWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mkd://newsDetail/77");
        Intent news = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), name(news));
        assertEquals("77", news.getStringExtra("news_id"));
        // A host the app does not handle must open NeedUpdateActivity instead.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mkd://unknownThing/1");
        assertEquals(NeedUpdateActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void bridgeHandsEscapedUserDataOnlyToTheOpenedSite() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "1000";
        // A nickname with a quote, an ampersand and a hash shows that the bridge output parses as
        // JSON and gives back the text unchanged.
        user.nickName = "墨\"竹 & #1";
        AppPreferences.getInstance(web).setUserInfo(user);
        assertEquals("墨\"竹 & #1", new JSONObject(page.appGetUserInfo()).getString("nick_name"));

        WebView view = page.getWebView();
        // Starting a page on another host must make the same bridge call return empty.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.example/page", null);
        assertEquals("", page.appGetUserInfo());
    }

    @Test
    public void certificateErrorNeverLoadsThePage() {
        WebView view = page.getWebView();
        // The helper raises an SSL error, presses the dialog's positive button and reports whether
        // proceed() ran; it must not run even after that press.
        assertFalse(Screens.proceedsPastCertificateError(web, view));
    }

    @Test
    public void deniedStoragePermissionEndsTheFileChooser() {
        WebView view = page.getWebView();
        List<Uri[]> answers = new ArrayList<>();
        // The callback list records every value the chooser hands back.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        // After the denial, exactly one null answer must arrive, which is how a WebView file
        // chooser is told that nothing was picked.
        page.onRequestPermissionsResult(20001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void downloadNoAppCanOpenLeavesThePageOpen() {
        WebView view = page.getWebView();
        // A plain http download is handed to another app as an intent whose data is the download
        // URL.
        shadowOf(view).getDownloadListener().onDownloadStart("http://127.0.0.1/a.pdf", "", "", "application/pdf", 1);
        assertEquals(Uri.parse("http://127.0.0.1/a.pdf"), nextStarted().getData());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the blob URL below has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(view).getDownloadListener().onDownloadStart("blob:http://127.0.0.1/1", "", "", "application/pdf", 1);
        // The screen must stay open and show the no-app toast instead.
        assertFalse(web.isFinishing());
        assertEquals(web.getString(R.string.download_no_app), latestToast());
    }

    @Test
    public void pickedImageReachesThePageFileInput() {
        // Granted up front, so opening the chooser goes straight on to starting the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WebView view = page.getWebView();
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/a.jpg");
        // The picker's result is sent back with one path under select_result, and the page must
        // receive it as a file URI.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(Uri.fromFile(new File("/sdcard/a.jpg")), answers.get(0)[0]);
    }
}
