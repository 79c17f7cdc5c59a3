/*
 * Robolectric tests of the course and short-video screens run against a LocalApiServer whose
 * replies are registered before the screen that requests them. homePage opens the main screen on a
 * chosen ViewPager page and clears recorded starts, so each test's nextStarted sees only the
 * intents its own taps cause. Fragments are found through Screens.find, started screens are built
 * with Screens.open, and checks are made on toasts, views and request bodies. The payment and
 * upload paths are followed until they fail under the test, and the test asserts on the failure
 * toast and on which requests were or were not sent.
 */
package com.midato.wenhuahutong.ui.video;

import static com.midato.wenhuahutong.ui.login.LocalApiServer.latestToast;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.name;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.nextStarted;
import static com.midato.wenhuahutong.ui.login.LocalApiServer.waitFor;
import static com.midato.wenhuahutong.ui.store.Screens.find;
import static com.midato.wenhuahutong.ui.store.Screens.row;
import static com.midato.wenhuahutong.ui.store.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.snap.record.AliyunVideoRecorder;

import cn.jzvd.Jzvd;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.explore.ShortVideoListFragment;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.DealPanelActivity;
import com.midato.wenhuahutong.ui.store.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J073-J079 courses and short videos from the home tab, the deal panel and the publish menu. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Neither collected nor bought, so collecting succeeds while commenting is refused.
     */
    static final String COURSE = "{\"video_series_id\":\"8001\",\"title\":\"零基础学楷书\",\"class_hour\":12,"
            + "\"price\":9900,\"evaluate_avg\":\"4.5\",\"is_collect\":0,\"is_purchase\":0}";
    /**
     * A type 3 post with its own vod_id; author 1001 is the user followed in the full-screen test.
     */
    static final String POST = "{\"cards_id\":\"7001\",\"content\":\"临帖一刻\",\"author_user_id\":\"1001\","
            + "\"nick_name\":\"墨香居士\",\"type\":3,\"vod_id\":\"vod1\",\"vod_duration\":15,\"is_like\":0,\"is_follow\":0}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.loggedInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Idles once so the pager's pages exist before switching, and again so the chosen page's
     * fragment is attached. Draining the starts leaves nextStarted only the intents the test
     * itself causes.
     */
    private MainActivity homePage(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) {
        }
        return main;
    }

    @Test
    public void coursesAreListedAndACourseIsCollectedCommentedAndBoughtUnpaid() {
        server.reply("Video/lists", "{\"status\":1,\"video_series_list\":[" + COURSE + "]}");
        // Page 7 of the pager holds the VideoListFragment looked up below.
        MainActivity main = homePage(7);
        RecyclerView courses = find(main.getSupportFragmentManager(), VideoListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> courses.getAdapter().getItemCount() >= 1);
        assertEquals("零基础学楷书", text(row(courses, 0), R.id.item_video_list_title_tv));
        row(courses, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), name(intent));
        // The course id reaches the detail as key_video_id.
        assertEquals("8001", intent.getStringExtra("key_video_id"));

        server.reply("Video/info", "{\"status\":1,\"video_series_info\":" + COURSE + "}");
        // Ready before the detail opens, so the collect tap gets a reply.
        server.reply("Video/userCollect", "{\"status\":1,\"is_collect\":1,\"collect_num\":1}");
        VideoDetailActivity detail = Screens.open(VideoDetailActivity.class, intent);
        // The collect button exists only once the info reply has built the introduction.
        waitFor(() -> detail.findViewById(R.id.video_detail_introduce_collect_btn) != null);
        assertEquals("零基础学楷书", text(detail.getWindow().getDecorView(), R.id.video_detail_introduce_title_tv));
        detail.findViewById(R.id.video_detail_introduce_collect_btn).performClick();
        waitFor(() -> detail.getString(R.string.favor_success).equals(latestToast()));
        assertTrue(server.body("Video/userCollect").contains("8001"));

        detail.findViewById(R.id.header_video_detail_comment_btn).performClick();
        // An unbought course refuses a comment with a toast instead of a dialog.
        assertEquals("购买后才能评价哦", latestToast());

        detail.findViewById(R.id.video_detail_introduce_buy_btn).performClick();
        Intent buy = nextStarted();
        assertEquals(VideoBuyActivity.class.getName(), name(buy));
        // A payment order_info whose payment fails under the test and ends in the
        // wechat_error_hint toast.
        server.reply("Video/userPurchase", "{\"status\":1,\"order_info\":{\"appid\":\"wx\",\"partnerid\":\"1\","
                + "\"prepayid\":\"2\",\"package\":\"Sign=WXPay\",\"noncestr\":\"3\",\"timestamp\":\"4\",\"sign\":\"5\"}}");
        VideoBuyActivity buyScreen = Screens.open(VideoBuyActivity.class, buy);
        assertEquals("零基础学楷书", text(buyScreen.getWindow().getDecorView(), R.id.video_buy_title_tv));
        buyScreen.findViewById(R.id.video_buy_buy_btn).performClick();
        waitFor(() -> buyScreen.getString(R.string.wechat_error_hint).equals(latestToast()));
        assertTrue(server.body("Video/userPurchase").contains("8001"));
    }

    @Test
    public void aRefusedFirstPageOfCoursesShowsTheErrorView() {
        // A status 0 reply with an error code, which the list turns into the 参数异常 toast.
        server.reply("Video/lists", "{\"status\":0,\"code\":10002}");
        MainActivity main = homePage(7);
        View courses = find(main.getSupportFragmentManager(), VideoListFragment.class).getView();
        waitFor(() -> server.body("Video/lists") != null && "参数异常".equals(latestToast()));
        View error = Screens.withText(courses, main.getString(R.string.network_error));
        // A refused first page leaves the network_error view shown in the list's place.
        assertTrue(error != null && error.isShown());
    }

    @Test
    public void boughtCourseIsRatedAndCommented() {
        // Marks the course bought and gives it one chapter c1, which opens up commenting and
        // playing.
        server.reply("Video/info", "{\"status\":1,\"video_series_info\":" + COURSE.replace("\"is_purchase\":0",
                "\"is_purchase\":1,\"video_series_chapter\":[{\"chapter_id\":\"c1\",\"title\":\"第一节\"}]") + "}");
        // The chapter's play address, requested with the chapter id.
        server.reply("Video/getVideoUrl", "{\"status\":1,\"video_url\":\"http://127.0.0.1/c1.mp4\"}");
        VideoDetailActivity detail = Screens.open(VideoDetailActivity.class, new Intent().putExtra("key_video_id", "8001"));
        waitFor(() -> detail.findViewById(R.id.header_video_detail_comment_btn) != null);
        detail.findViewById(R.id.header_video_detail_comment_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = find(detail.getSupportFragmentManager(), VideoCommentDialogFragment.class).getDialog()
                .getWindow().getDecorView();
        dialog.findViewById(R.id.btn_positive).performClick();
        // Submitting with no stars only toasts dialog_video_comment_no_star.
        assertEquals(detail.getString(R.string.dialog_video_comment_no_star), latestToast());
        ((RatingBar) dialog.findViewById(R.id.rating_view)).setRating(4);
        ((EditText) dialog.findViewById(R.id.input_content)).setText("讲得清楚");
        dialog.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> detail.getString(R.string.video_detail_comment_success).equals(latestToast()));
        String body = server.body("Video/userEvaluate");
        // The request must carry both the comment text and the rating of 4.
        assertTrue(body, body.contains("讲得清楚") && body.contains("4"));
        // 播放 has a dark backing of its own, so it reads on any cover, even a white one
        TextView play = (TextView) Screens.withText(detail.getWindow().getDecorView(), "播放");
        assertTrue("播放 has no backing", play.getBackground() instanceof GradientDrawable);
        int backing = ((GradientDrawable) play.getBackground()).getColor().getDefaultColor();
        // The backing is laid over white before the check, because a white cover is where the text
        // has least contrast; 4.5 is the WCAG AA ratio for normal text.
        assertTrue(ColorUtils.calculateContrast(play.getCurrentTextColor(),
                ColorUtils.compositeColors(backing, Color.WHITE)) >= 4.5);
        Screens.tapWord(detail.getWindow().getDecorView(), "播放");
        // Once the play view is gone, the player has taken over from the start button.
        waitFor(() -> detail.findViewById(R.id.video_detail_start_play_v).getVisibility() == View.GONE);
        assertTrue(!play.isShown());
        assertTrue(server.body("Video/getVideoUrl").contains("c1"));
    }

    @Test
    public void boughtCoursesAreListedFromTheDealPanel() {
        // One bought course, series 8001, as a row of the bought list.
        server.reply("Video/orderList", "{\"status\":1,\"order_list\":[{\"order_id\":\"V1\",\"video_series_id\":\"8001\","
                + "\"title\":\"零基础学楷书\",\"price\":9900,\"time_end\":1767182400,\"pay_type\":0}]}");
        DealPanelActivity panel = Robolectric.buildActivity(DealPanelActivity.class).setup().get();
        panel.findViewById(R.id.deal_manager_buy_video_tv).performClick();
        MyBuyVideoListActivity bought = Screens.open(MyBuyVideoListActivity.class, nextStarted());
        RecyclerView list = bought.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        // A bought row opens that course's detail.
        row(list, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), name(intent));
    }

    @Test
    public void shortVideosAreListedThenLikedAndTheirAuthorFollowedFullScreen() {
        // Replies for the short-video grid on pager page 3.
        server.reply("Cards/simpleRecommendCardsListByRandom", "{\"status\":1,\"posts\":[" + POST + "]}");
        MainActivity main = homePage(3);
        RecyclerView grid = find(main.getSupportFragmentManager(), ShortVideoListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() >= 1);
        row(grid, 0).findViewById(R.id.item_img).performClick();
        Intent intent = nextStarted();
        assertEquals(ShortVideoFullPlayListActivity.class.getName(), name(intent));
        // The tapped post's id reaches the full-screen list as post_id.
        assertEquals("7001", intent.getStringExtra("post_id"));

        server.reply("Cards/shortVideoCardsInfoAndRecommendList", "{\"status\":1,\"posts\":[" + POST + "]}");
        // The play address is fetched separately for the post's vod_id.
        server.reply("AliyunVod/getPlayInfo", "{\"status\":1,\"play_info\":[{\"PlayURL\":\"http://127.0.0.1/vod1.mp4\"}]}");
        ShortVideoFullPlayListActivity play = Screens.open(ShortVideoFullPlayListActivity.class, intent);
        RecyclerView pages = play.findViewById(R.id.recycler_view);
        waitFor(() -> pages.getAdapter().getItemCount() == 1);
        View page = row(pages, 0);
        Jzvd player = page.findViewById(R.id.video_player);
        // Jzvd.CURRENT_JZVD is the player now playing, so this waits until the page's own player
        // has its source and has started.
        waitFor(() -> player.jzDataSource != null && Jzvd.CURRENT_JZVD == player);
        assertEquals("http://127.0.0.1/vod1.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(server.body("AliyunVod/getPlayInfo").contains("vod1"));
        // Liking and following are sent as separate requests carrying the post id and the author's
        // user id.
        page.findViewById(R.id.comment_bar_like_container).performClick();
        waitFor(() -> server.body("Cards/LikeCards") != null);
        assertTrue(server.body("Cards/LikeCards").contains("7001"));
        page.findViewById(R.id.follow_btn).performClick();
        waitFor(() -> server.body("User/FollowUser") != null);
        assertTrue(server.body("User/FollowUser").contains("1001"));
    }

    @Test
    public void nearingTheEndLoadsMorePostsWhileTheVideoPlaysOn() {
        String info = ",\"play_info\":[{\"PlayURL\":\"http://127.0.0.1/vod.mp4\"}]}";
        // POST has a single closing brace, so this adds the play_info array inside the post and
        // gives each post its own play address.
        String first = POST.replace("}", info);
        server.reply("Cards/shortVideoCardsInfoAndRecommendList", "{\"status\":1,\"posts\":[" + first + ","
                + first.replace("7001", "7002") + "]}");
        ShortVideoFullPlayListActivity play = Screens.open(ShortVideoFullPlayListActivity.class,
                new Intent().putExtra("post_id", "7001").putExtra("video_id", "vod1"));
        RecyclerView pages = play.findViewById(R.id.recycler_view);
        waitFor(() -> Jzvd.CURRENT_JZVD != null);
        // Replies to the load-more request, making the list four pages long.
        server.reply("Cards/shortVideoCardsInfoAndRecommendList", "{\"status\":1,\"posts\":["
                + POST.replace("7001", "7003") + "," + POST.replace("7001", "7004") + "]}");
        // Reaching the second of two pages plays it and loads more posts.
        pages.smoothScrollToPosition(1);
        // Waits until the second page's player is the one playing.
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null && Jzvd.CURRENT_JZVD
                == pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_player));
        Object playing = Jzvd.CURRENT_JZVD.mediaInterface;
        // Both new posts have been added once the list holds four pages.
        waitFor(() -> pages.getAdapter().getItemCount() == 4);
        // Lets delayed main-thread work run for half a second before checking that the same media
        // session is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The loaded page neither stops nor restarts the video on screen.
        assertTrue(Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface == playing);
    }

    @Test
    public void recordedVideoGoesToThePublishScreenWhoseUploadEndsInItsFailure() {
        MainActivity main = homePage(1);
        main.findViewById(R.id.main_publish).performClick();
        // The publish button starts a menu for a result; answering it with RESULT_OK and no data
        // makes the main screen start the recorder for a result.
        ShadowActivity.IntentForResult menu = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(menu.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult recorder = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(30010, recorder.requestCode);
        // The recorder's result gives the recorded file's path, which leads to the publish screen.
        shadowOf(main).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putExtra(AliyunVideoRecorder.OUTPUT_PATH, "/sdcard/record.mp4"));
        Intent intent = nextStarted();
        assertEquals(PublishShortVideoActivity.class.getName(), name(intent));

        PublishShortVideoActivity publish = Screens.open(PublishShortVideoActivity.class, intent);
        publish.findViewById(R.id.publish_short_video_topic_name_tv).performClick();
        // Feeds back the topic picker's result with a topic, as picking one would.
        shadowOf(publish).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("topic_info", new TopicInfo("9", "临帖")));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tapWord(publish.getWindow().getDecorView(), "删除");
        // Tapping 删除 hides the delete icon again.
        assertEquals(View.GONE, publish.findViewById(R.id.publish_short_video_delete_iv).getVisibility());
        ((EditText) publish.findViewById(R.id.publish_short_video_description_et)).setText("今日临帖");
        // The upload credentials reply; the upload that follows fails under the test.
        server.reply("AliyunVod/getSTStoken", "{\"status\":1,\"AccessKeyId\":\"k\",\"AccessKeySecret\":\"s\","
                + "\"SecurityToken\":\"t\",\"Expiration\":\"2026-12-31T00:00:00Z\"}");
        Screens.menu(publish, R.id.menu_release);
        waitFor(() -> latestToast() != null && latestToast().startsWith("上传失败"));
        assertTrue(server.actions.contains("AliyunVod/getSTStoken"));
        // The post is never sent when its video upload fails.
        assertTrue(server.body("Cards/SendAPost") == null);
    }
}
