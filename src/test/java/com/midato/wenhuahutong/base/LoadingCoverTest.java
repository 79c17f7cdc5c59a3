/*
 * Opens a set of screens against a local API server with stubbed replies and checks that, once
 * each screen shows data from its reply, no loading page still lies over it. Screens are opened
 * either directly through Screens.open or via IntentNavigator from a host activity and then picked
 * up with Steps.openNext. Waiting for text from the reply before checking matters: a loading page
 * is expected until the reply arrives, so the check only means something after the content
 * appears.
 */
package com.midato.wenhuahutong.base;

import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.Gson;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.LoadingPager;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.PoetryInfo;
import com.midato.wenhuahutong.ui.auction.MySubmitAuctionActivity;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.mine.myauction.MyAuctionActivity;
import com.midato.wenhuahutong.ui.mine.share.ShareActivity;
import com.midato.wenhuahutong.ui.mine.wallet.WalletWithdrawInputActivity;
import com.midato.wenhuahutong.ui.mine.wallet.WalletWithdrawInputPasswordActivity;
import com.midato.wenhuahutong.ui.mine.wallet.WalletWithdrawSuccessActivity;
import com.midato.wenhuahutong.ui.poetry.PoetrySharePrepareActivity;
import com.midato.wenhuahutong.ui.question.QuestionHomeActivity;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.ui.word.WordHomeActivity;
import com.midato.wenhuahutong.ui.works.WorksHomeActivity;
import com.midato.wenhuahutong.ui.works.WorksRecommendListActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseActivity.createContentView lays a loading page over a layout that holds a content_frame_layout; screens whose
 * code never takes it away must show their content once their reply is in (J039, J041, J049, J065, J093, J094, J108,
 * J130), and the page Weibo returns to after a share.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingCoverTest {
    /**
     * Created fresh for the test in setUp and closed in tearDown, so its stubbed replies stay
     * within one test.
     */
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

    /** Fails if a loading page still shows on the screen (a tab's page not yet swiped to lies off it). */
    private static void assertUncovered(Activity activity) {
        // isShown requires the pager and all its ancestors to be visible, and getGlobalVisibleRect
        // returns false when no part of it is on screen; only a pager meeting both is matched, and
        // the failure message names the screen.
        assertNull(activity.getClass().getSimpleName() + " is covered by its loading page",
                HomeTests.find(activity.getWindow().getDecorView(),
                        v -> v instanceof LoadingPager && v.isShown() && v.getGlobalVisibleRect(new Rect())));
    }

    @Test
    public void screensShowTheirContentOnceTheReplyIsIn() throws Exception {
        // One works item, reused in both recommendation replies; its title is what the two works
        // screens are waited on.
        String works = "{'zp_id':'3001','title':'兰亭序临本','cover':'c.png','author_id':'1001','nick_name':'墨香居士',"
                + "'category1':1}";
        // One question, used both in the latest list and inside the question and answer pair of
        // the Question/home reply.
        String question = "{'question_id':'q1','author_user_id':'1001','nick_name':'墨香居士','title':'初学楷书该临哪本帖？',"
                + "'answer_num':1}";
        // Each reply is bound to one API path, and all are registered before any screen opens.
        server.reply("Zuopin/recommendZuopin020100", ok("'works_list':[" + works + "]"))
                .reply("Zuopin/recommendSimpleZuopin", ok("'works_list':[" + works + "]"))
                .reply("FontLibrary/home", ok("'count':2,'zhuan_num':1,'kai_num':1,'latest_font_list':["
                        + "{'font_id':'6001','font':'永','author_name':'墨香居士','font_category':3}],"
                        + "'hot_font_list':[],'user_list':[]"))
                .reply("Auction/TeacherAuctionLists", ok("'auction_list':[{'pmzp_id':'1','title':'在审的行书',"
                        + "'start_price':100000,'result':0,'lot_state':0}]"))
                .reply("User/MyAuctionList", ok("'auction_list':[{'id':'1','pmzp_id':'7001','order_id':'9001',"
                        + "'status':0,'title':'待付的扇面','author_name':'墨香居士','price':151000}]"))
                .reply("Question/home", ok("'latest_question_list':[" + question + "],'answer_and_question_list':"
                        + "[{'question_info':" + question + ",'answer_info':{'answer_id':'a1','author_user_id':'3000',"
                        + "'nick_name':'答主','content':'先临颜勤礼碑'}}]"));
        // The activity the IntentNavigator calls below launch from.
        Activity host = Steps.host();

        WorksHomeActivity worksHome = Screens.open(WorksHomeActivity.class, new Intent());
        waitForText(worksHome, "兰亭序临本");
        assertUncovered(worksHome);

        // The category handed to the recommendation list; only id and name are set.
        ClassifyInfo category = new ClassifyInfo();
        category.id = 1;
        category.name = "行书";
        IntentNavigator.getInstance().openWorksRecommend(host, category);
        WorksRecommendListActivity recommended = Steps.openNext(WorksRecommendListActivity.class);
        waitForText(recommended, "兰亭序临本");
        assertUncovered(recommended);

        WordHomeActivity wordHome = Screens.open(WordHomeActivity.class, new Intent());
        // Waits until the total view reads "2", the count in the FontLibrary/home reply.
        LocalApiServer.waitFor(() -> "2".equals(Screens.text(wordHome.getWindow().getDecorView(),
                R.id.word_home_total_tv)));
        assertUncovered(wordHome);

        // The poem is built from JSON so its nested paragraphs fill in; the first line is then
        // waited for on the share screen.
        IntentNavigator.getInstance().openPoetryShare(host, new Gson().fromJson(
                "{\"title\":\"静夜思\",\"content\":{\"paragraphs\":[\"床前明月光\",\"疑是地上霜\"]}}", PoetryInfo.class));
        PoetrySharePrepareActivity poetryShare = Steps.openNext(PoetrySharePrepareActivity.class);
        waitForText(poetryShare, "床前明月光");
        assertUncovered(poetryShare);

        IntentNavigator.getInstance().openMySubmitAuction(host);
        MySubmitAuctionActivity submitted = Steps.openNext(MySubmitAuctionActivity.class);
        waitForText(submitted, "在审的行书");
        assertUncovered(submitted);

        IntentNavigator.getInstance().openMyAuction(host);
        MyAuctionActivity won = Steps.openNext(MyAuctionActivity.class);
        waitForText(won, "待付的扇面");
        assertUncovered(won);

        QuestionHomeActivity questionHome = Screens.open(QuestionHomeActivity.class, new Intent());
        // This answer text is only in answer_and_question_list, so seeing it shows that part of
        // the reply was drawn.
        waitForText(questionHome, "先临颜勤礼碑");
        assertUncovered(questionHome);

        // The wallet screens get their data from extras and are checked straight after opening,
        // with no text waited for.
        assertUncovered(Screens.open(WalletWithdrawInputActivity.class, new Intent()
                .putExtra("usable_price", 12000).putExtra("min_withdraw_price", 1000)));
        // 5000L puts a long extra; a Bundle read with a different type returns the default, so
        // each extra's type must match what the screen reads.
        assertUncovered(Screens.open(WalletWithdrawInputPasswordActivity.class, new Intent()
                .putExtra("open_id", "wx-open-1").putExtra("nick_name", "书友小墨").putExtra("withdraw_price", 5000L)));
        assertUncovered(Screens.open(WalletWithdrawSuccessActivity.class, new Intent()
                .putExtra("withdraw_price", 5000L).putExtra("nick_name", "书友小墨").putExtra("real_name", "王墨")));
        // where Weibo returns after a share, with its 完成 button
        assertUncovered(Screens.open(ShareActivity.class, new Intent()));
    }
}
