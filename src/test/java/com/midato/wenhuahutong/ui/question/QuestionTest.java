/*
 * Covers the question-and-answer screens: the Q&A home, a question list, a question with its
 * answers, asking, writing an answer, an answer's like, comment and delete actions, and one user's
 * answers. Replies are assembled from the shared QUESTION fragment and the answer builder, so ids
 * q1, a1, a2 and author 2000 link replies, screens and request bodies. Each test either opens a
 * screen directly or follows started intents with Steps.openNext and LocalApiServer.waitForStart.
 */
package com.midato.wenhuahutong.ui.question;

import static com.midato.wenhuahutong.ui.auction.Steps.click;
import static com.midato.wenhuahutong.ui.auction.Steps.ok;
import static com.midato.wenhuahutong.ui.auction.Steps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.PublishActivity;
import com.midato.wenhuahutong.ui.auction.Steps;
import com.midato.wenhuahutong.ui.login.LocalApiServer;
import com.midato.wenhuahutong.ui.store.Screens;
import com.midato.wenhuahutong.utils.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J108 Q&A home, J109 a question list, J110 a question, J111 asking, J112 answering, J113 answers, J114 a user's answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
    /**
     * Question fragment shared by the replies, with id q1 and author 1001.
     */
    static final String QUESTION = "{'question_id':'q1','author_user_id':'1001','nick_name':'墨香居士',"
            + "'title':'初学楷书该临哪本帖？','content':'零基础','answer_num':2}";
    /**
     * Builds one answer with the given id, author and content. The nickname is the author id
     * prefixed with 答主, with fixed like_num 3, comment_num 0 and is_like 0.
     */
    static String answer(String id, String author, String content) {
        return "{'answer_id':'" + id + "','author_user_id':'" + author + "','nick_name':'答主" + author + "',"
                + "'content':'" + content + "','like_num':3,'comment_num':0,'is_like':0}";
    }

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.freshPreferences();
        server = new LocalApiServer();
        // The user logs in as 2000, so an answer whose author is 2000 counts as the viewer's own.
        Steps.login("2000", 1, 1);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void homeListAndQuestionWithItsAnswers() throws Exception {
        // The home reply holds a latest-question list and one question-with-answer pair. That
        // answer's content is the text the home screen is awaited for.
        server.reply("Question/home", ok("'latest_question_list':[" + QUESTION + "],'answer_and_question_list':"
                + "[{'question_info':" + QUESTION + ",'answer_info':" + answer("a1", "3000", "先临颜勤礼碑") + "}]"));
        server.reply("Question/questionList", ok("'question_list':[" + QUESTION + "]"));
        server.reply("Question/questionInfoAndAnswerList", ok("'question_info':" + QUESTION + ",'answer_list':["
                + answer("a1", "3000", "先临颜勤礼碑") + "," + answer("a2", "3001", "欧阳询九成宫") + "]"));
        QuestionHomeActivity home = Robolectric.buildActivity(QuestionHomeActivity.class).setup().get();
        waitForText(home, "先临颜勤礼碑");

        click(home.findViewById(R.id.question_home_more_question_container));
        // openNext builds the next started activity, expected to be of the given class.
        QuestionListActivity list = Steps.openNext(QuestionListActivity.class);
        click(waitForText(list, "初学楷书该临哪本帖？"));
        QuestionDetailActivity detail = Steps.openNext(QuestionDetailActivity.class);
        waitForText(detail, "欧阳询九成宫");
        // Opening the detail requests its answers by the question id.
        assertTrue(server.body("Question/questionInfoAndAnswerList").contains("q1"));

        click(Steps.text(detail, "欧阳询九成宫"));
        // The answer screen is not built here; only its started intent and the answer_id extra are
        // checked.
        Intent answer = LocalApiServer.waitForStart();
        assertEquals(AnswerDetailActivity.class.getName(), LocalApiServer.name(answer));
        assertEquals("a2", answer.getStringExtra("answer_id"));

        // The floating button starts the answer writer with the current question's id.
        click(detail.findViewById(R.id.float_action_button));
        Intent write = LocalApiServer.waitForStart();
        assertEquals(WriteAnswerActivity.class.getName(), LocalApiServer.name(write));
        assertEquals("q1", write.getStringExtra("question_id"));
    }

    @Test
    public void askFromThePublishMenuWithSimilarQuestions() throws Exception {
        // Search/Search serves the similar-question lookup run while a title is typed.
        server.reply("Search/Search", ok("'question_list':[" + QUESTION + "]"));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        click(Steps.text(publish, "提问"));
        ApplyQuestionActivity ask = Steps.openNext(ApplyQuestionActivity.class);
        Screens.tapWord(ask.getWindow().getDecorView(), "如何提问");
        // The "如何提问" link opens a web page whose address travels in the url extra.
        assertEquals("http://information.example/question/how_to_write_question.html", LocalApiServer.nextStarted().getStringExtra("url"));
        EditText title = ask.findViewById(R.id.apply_question_title_et);
        title.setText("初学楷书");
        // Typing the title fires a search with that text. Once the matching question shows, the
        // help link is no longer shown.
        waitForText(ask, "初学楷书该临哪本帖？");
        assertFalse(Screens.withText(ask.getWindow().getDecorView(), "如何提问").isShown());
        assertTrue(server.body("Search/Search").contains("初学楷书"));

        // Release checks come in this order. The short title "初学楷书" gets the min-length toast. The
        // longer title without a trailing full-width question mark gets the question-mark toast.
        // Only the third title passes. The applyQuestion reply is registered just before that
        // valid release.
        shadowOf(ask).clickMenuItem(R.id.menu_release);
        assertEquals(ask.getString(R.string.apply_question_title_min_length), LocalApiServer.latestToast());
        title.setText("初学行书应该从哪本字帖入手呢");
        shadowOf(ask).clickMenuItem(R.id.menu_release);
        assertEquals(ask.getString(R.string.apply_question_title_end_with_question_mark), LocalApiServer.latestToast());
        title.setText("初学行书应该从哪本字帖入手呢？");
        // The description field is opened through the add-description control before text is typed
        // into it.
        click(ask.findViewById(R.id.apply_question_add_description_tv));
        ((EditText) ask.findViewById(R.id.apply_question_content_et)).setText("练过一年楷书");
        server.reply("Question/applyQuestion", ok("'x':0"));
        shadowOf(ask).clickMenuItem(R.id.menu_release);
        // A successful ask opens QuestionListActivity.
        assertEquals(QuestionListActivity.class.getName(), LocalApiServer.name(LocalApiServer.waitForStart()));
        String body = server.body("Question/applyQuestion");
        assertTrue(body, body.contains("初学行书应该从哪本字帖入手呢？") && body.contains("练过一年楷书"));
    }

    @Test
    public void writeAnAnswer() throws Exception {
        IntentNavigator.getInstance().openWriteAnswer(Steps.host(), "q1");
        WriteAnswerActivity write = Steps.openNext(WriteAnswerActivity.class);
        EditText content = write.findViewById(R.id.publish_answer_content_et);
        content.setText("先临颜体");
        shadowOf(write).clickMenuItem(R.id.menu_release);
        // "先临颜体" is rejected for length before any request: the publishAnswer body is still null.
        assertEquals(write.getString(R.string.publish_answer_min_length), LocalApiServer.latestToast());
        assertNull(server.body("Answer/publishAnswer"));

        content.setText("建议先临颜勤礼碑，打好笔画基础");
        server.reply("Answer/publishAnswer", ok("'answer_id':'a9'"));
        shadowOf(write).clickMenuItem(R.id.menu_release);
        Intent detail = LocalApiServer.waitForStart();
        // The answer_id a9 from the publish reply is handed to the answer screen that opens next.
        assertEquals("a9", detail.getStringExtra("answer_id"));
        // The question id q1 travels in the request as a quoted JSON string.
        assertTrue(server.body("Answer/publishAnswer").contains("\"q1\""));
    }

    @Test
    public void answersSwipeLikeAreCommentedAndTheAuthorDeletesOwn() throws Exception {
        // Answer a2 is written by 2000, the logged-in user, which is the case where the more menu
        // offers delete.
        server.reply("Answer/simpleAnswerListForQuestion", ok("'answer_list':[" + answer("a1", "3000", "先临颜勤礼碑")
                + "," + answer("a2", "2000", "我的回答写得很长") + "]"));
        server.reply("Answer/answerInfoAndCommentList", ok("'question_info':" + QUESTION + ",'answer_info':"
                + answer("a2", "2000", "我的回答写得很长") + ",'discuss_list':[]"));
        IntentNavigator.getInstance().openAnswerDetail(Steps.host(), "a2");
        AnswerDetailActivity detail = Steps.openNext(AnswerDetailActivity.class);
        waitForText(detail, "我的回答写得很长");
        assertTrue(server.body("Answer/answerInfoAndCommentList").contains("a2"));

        // The like request is sent asynchronously, so the test polls until its body is recorded.
        server.reply("Answer/likeAnswer", ok("'is_like':1,'like_num':4"));
        click(detail.findViewById(R.id.bottom_bar).findViewById(R.id.comment_bar_like_container));
        LocalApiServer.waitFor(() -> server.body("Answer/likeAnswer") != null);
        assertTrue(server.body("Answer/likeAnswer").contains("a2"));

        click(detail.findViewById(R.id.bottom_bar).findViewById(R.id.comment_bar_comment_container));
        // Comments are typed into a dialog. Sending adds a comment to the empty discuss_list, so
        // the count becomes "评论 1".
        Dialog writer = ShadowDialog.getLatestDialog();
        ((EditText) writer.findViewById(R.id.input_comment)).setText("受教了");
        server.reply("Answer/replyComment", ok("'comment_info':{'discuss_id':'c9','content':'受教了'}"));
        writer.findViewById(R.id.send_btn).performClick();
        waitForText(detail, "评论 1");
        assertTrue(server.body("Answer/replyComment").contains("a2"));

        // The more menu opens a sheet whose delete option needs confirmation through
        // Steps.confirmDialog before deleteAnswer is sent.
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.option_delete).performClick();
        Steps.confirmDialog(detail);
        LocalApiServer.waitFor(() -> server.body("Answer/deleteAnswer") != null);
        assertTrue(server.body("Answer/deleteAnswer").contains("a2"));
    }

    @Test
    public void aUsersAnswers() {
        server.reply("Answer/answerAndQuestionList", ok("'answer_and_question_list':[{'question_info':" + QUESTION
                + ",'answer_info':" + answer("a1", "3000", "先临颜勤礼碑") + "}]"));
        // The fragment is hosted in a plain FragmentActivity. commitNow attaches it synchronously,
        // so its load starts before waitForText polls.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerListFragment fragment = new AnswerListFragment();
        Bundle args = new Bundle();
        // target_user_id picks whose answers are listed and is sent in the request body.
        args.putString("target_user_id", "3000");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForText(host, "先临颜勤礼碑");
        assertTrue(server.body("Answer/answerAndQuestionList").contains("3000"));
    }
}
