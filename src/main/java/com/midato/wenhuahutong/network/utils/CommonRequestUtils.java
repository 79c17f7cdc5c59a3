/*
 * Wraps the app's shared server calls (follows, likes, collections, deletions, message read state,
 * counters, phone and registration flows, category lists and IM user lookups) behind one helper
 * bound to a Context. Each public method fills a params object, sends it through a new
 * CommonRequest, and passes the parsed result to a listener, an EventBus post, or local stores
 * such as the data manager, AppPreferences and the user database. Many actions first call
 * checkIsLogin and return silently when it fails, so the caller then gets no callback at all.
 * Delete-style actions share sendRequestWithProgress, which reports success by list position, and
 * every like action shares requestLike, which reports either to a listener or to EventBus.
 */
package com.midato.wenhuahutong.network.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.db.utils.UserInfoManager;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.model.SimpleWordInfo;
import com.midato.wenhuahutong.model.UserCount;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.OnPositionListener;
import com.midato.wenhuahutong.network.base.OnResultListener;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.base.SuccessCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AnswerDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.ApprenticeTeacherParams;
import com.midato.wenhuahutong.network.gsonbean.params.AuthCodeParams;
import com.midato.wenhuahutong.network.gsonbean.params.CancelCollectWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.CancelWorksOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.CategoryParams;
import com.midato.wenhuahutong.network.gsonbean.params.ChangePhoneParams;
import com.midato.wenhuahutong.network.gsonbean.params.CheckCodeParams;
import com.midato.wenhuahutong.network.gsonbean.params.CollectNewsParams;
import com.midato.wenhuahutong.network.gsonbean.params.CollectVideoParams;
import com.midato.wenhuahutong.network.gsonbean.params.CollectWordParams;
import com.midato.wenhuahutong.network.gsonbean.params.CollectWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.CommentWordParams;
import com.midato.wenhuahutong.network.gsonbean.params.ConfirmReceiptWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteAnswerCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteNewsCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeletePostCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteWorksCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.FollowApplyDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.FollowTopicParams;
import com.midato.wenhuahutong.network.gsonbean.params.FollowUserParams;
import com.midato.wenhuahutong.network.gsonbean.params.GetIMUserInfoParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikeAnswerCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikeAnswerParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikeNewsCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikePostCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikePostParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikeWorksCommentParams;
import com.midato.wenhuahutong.network.gsonbean.params.LikeWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.MsgGroupReadParams;
import com.midato.wenhuahutong.network.gsonbean.params.MsgUnreadCountParams;
import com.midato.wenhuahutong.network.gsonbean.params.MyMsgDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.MyMsgReadParams;
import com.midato.wenhuahutong.network.gsonbean.params.PostDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.RegisterParams;
import com.midato.wenhuahutong.network.gsonbean.params.UserCountParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuthCodeResult;
import com.midato.wenhuahutong.network.gsonbean.result.CategoryResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonCollectResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowTopicResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.gsonbean.result.IMUserListResult;
import com.midato.wenhuahutong.network.gsonbean.result.MsgUnreadCountResult;
import com.midato.wenhuahutong.network.gsonbean.result.UserCountResult;
import com.midato.wenhuahutong.network.gsonbean.result.WordCommentResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksOptionsResult;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.callback.UserListCallback;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 封装通用请求
 */
public class CommonRequestUtils {

    /**
     * Simple class name, used as the log tag and as the fallback request tag when the context is
     * not a BaseActivity.
     */
    private static final String TAG = CommonRequestUtils.class.getSimpleName();
    /**
     * Used both to build each CommonRequest and, when it is a BaseActivity, for the UI feedback in
     * the callbacks below: progress dialog, loading pager, error view and error messages.
     */
    private Context context;
    /**
     * Attached to nearly every params object built here; it is fixed once in the constructor and
     * never changes afterwards.
     */
    private String requestTag;

    /**
     * The tag is chosen once: a BaseActivity supplies its own getRequestTag(), and any other
     * context, such as an application context, falls back to "CommonRequestUtils".
     */
    public CommonRequestUtils(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            requestTag = ((BaseActivity) context).getRequestTag();
        } else {
            requestTag = TAG;
        }
    }

    /**
     * 申请拜师
     */
    public void requestApprenticeTeacher(String teacherId, String content, final CommonResultListener listener) {
        // When checkIsLogin returns false the method ends here and the listener is never called.
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        ApprenticeTeacherParams params = new ApprenticeTeacherParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.teacherId = teacherId;
        // extraMsg is assigned only for non-empty content, so a null or "" message leaves the
        // field as the params class initialises it.
        if (!TextUtils.isEmpty(content)) {
            params.extraMsg = content;
        }
        new CommonRequest<>(context).requestWithListener(params, listener);
    }

    /**
     * 关注用户
     */
    public void followUser(String whoId) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        FollowUserParams params = new FollowUserParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.whoId = whoId;
        // A successful result is only posted to EventBus; no per-call callback exists, so screens
        // that show follow state must subscribe to FollowUserResult.
        new CommonRequest<>(context).requestQuietly(params, FollowUserResult.class, result -> postFollowUserEvent(result));
    }

    private static void postFollowUserEvent(FollowUserResult result) {
        EventBus.getDefault().post(result);
    }

    /**
     * 关注话题
     */
    public void followTopic(String topicId, final SuccessCallback callback) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        FollowTopicParams params = new FollowTopicParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.topicId = topicId;
        new CommonRequest<>(context).requestQuietly(params, FollowTopicResult.class, result -> notifyFollowTopicResult(callback, result));
    }

    /**
     * The callback is optional, and it receives isFollow, followNum and followTopicId exactly as
     * the server returned them.
     */
    private static void notifyFollowTopicResult(SuccessCallback callback, FollowTopicResult result) {
        if (callback != null) {
            callback.onSuccess(result.isFollow, result.followNum, result.followTopicId);
        }
    }

    /**
     * 赞动态
     */
    public void likePost(String postId) {
        // The tag is requestTag with postId appended, so each post gets its own tag; for example
        // tag "X" and post "42" give "X42". Passing a null listener makes onLikeResult post the
        // result to EventBus.
        LikePostParams params = new LikePostParams(requestTag + postId);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.postId = postId;
        requestLike(params, CommonLikeResult.LIKE_POST, postId, null);
    }

    /**
     * 赞评论
     */
    public void likeComment(String commentId, int type, OnResultListener listener) {
        // Type codes: 1 works, 2 post, 3 news, 4 answer; any other value throws
        // IllegalArgumentException before a request is built. deleteComment uses the same mapping.
        switch (type) {
            case 1:
                likeWorksComment(commentId, listener);
                break;
            case 2:
                likePostComment(commentId, listener);
                break;
            case 3:
                likeNewsComment(commentId, listener);
                break;
            case 4:
                likeAnswerComment(commentId, listener);
                break;
            default:
                throw new IllegalArgumentException("unknown commentType: " + type);
        }
    }

    /**
     * Comment likes set only commentId and send no userId, unlike likePost and likeWorks.
     */
    private void likePostComment(String commentId, OnResultListener listener) {
        LikePostCommentParams params = new LikePostCommentParams(requestTag);
        params.commentId = commentId;
        requestLike(params, CommonLikeResult.LIKE_POST_COMMENT, commentId, listener);
    }

    private void likeWorksComment(String commentId, OnResultListener listener) {
        LikeWorksCommentParams params = new LikeWorksCommentParams(requestTag);
        params.commentId = commentId;
        requestLike(params, CommonLikeResult.LIKE_WORKS_COMMENT, commentId, listener);
    }

    private void likeNewsComment(String commentId, OnResultListener listener) {
        LikeNewsCommentParams params = new LikeNewsCommentParams(requestTag);
        params.commentId = commentId;
        requestLike(params, CommonLikeResult.LIKE_NEWS_COMMENT, commentId, listener);
    }

    private void likeAnswerComment(String commentId, OnResultListener listener) {
        LikeAnswerCommentParams params = new LikeAnswerCommentParams(requestTag);
        params.commentId = commentId;
        requestLike(params, CommonLikeResult.LIKE_ANSWER_COMMENT, commentId, listener);
    }

    /**
     * 赞作品
     */
    public void likeWorks(String worksId) {
        // Same pattern as likePost: the tag is requestTag plus worksId, userId is included, and
        // the null listener routes the result to EventBus.
        LikeWorksParams params = new LikeWorksParams(requestTag + worksId);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.worksId = worksId;
        requestLike(params, CommonLikeResult.LIKE_WORKS, worksId, null);
    }

    /**
     * 删除作品
     */
    public void deleteWorks(String worksId, int position, OnPositionListener listener) {
        // No userId is sent here. On success the listener gets the same position back so the
        // caller can remove that row.
        DeleteWorksParams params = new DeleteWorksParams(requestTag);
        params.worksId = worksId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除动态
     */
    public void deletePost(String postId, int position, OnPositionListener listener) {
        // Unlike deleteWorks, the current userId is sent with the post id.
        PostDeleteParams params = new PostDeleteParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.postId = postId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String targetId, String commentId, int position, int type, OnPositionListener listener) {
        // targetId is the works, post, news or answer id, depending on type; the codes match
        // likeComment, and an unknown type throws before any request.
        switch (type) {
            case 1:
                deleteWorksComment(targetId, commentId, position, listener);
                break;
            case 2:
                deletePostComment(targetId, commentId, position, listener);
                break;
            case 3:
                deleteNewsComment(targetId, commentId, position, listener);
                break;
            case 4:
                deleteAnswerComment(targetId, commentId, position, listener);
                break;
            default:
                throw new IllegalArgumentException("unknown commentType: " + type);
        }
    }

    /**
     * 删除动态评论
     */
    private void deletePostComment(String postId, String commentId, int position, OnPositionListener listener) {
        // Both the owning postId and the commentId are sent; the other comment deletions below
        // follow the same shape with their own owner field.
        DeletePostCommentParams params = new DeletePostCommentParams(requestTag);
        params.postId = postId;
        params.commentId = commentId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除作品评论
     */
    private void deleteWorksComment(String worksId, String commentId, int position, OnPositionListener listener) {
        DeleteWorksCommentParams params = new DeleteWorksCommentParams(requestTag);
        params.worksId = worksId;
        params.commentId = commentId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除热点评论
     */
    private void deleteNewsComment(String newsId, String commentId, int position, OnPositionListener listener) {
        DeleteNewsCommentParams params = new DeleteNewsCommentParams(requestTag);
        params.newsId = newsId;
        params.commentId = commentId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除问答评论
     */
    private void deleteAnswerComment(String answerId, String commentId, int position, OnPositionListener listener) {
        DeleteAnswerCommentParams params = new DeleteAnswerCommentParams(requestTag);
        params.answerId = answerId;
        params.commentId = commentId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除问答
     */
    public void deleteAnswer(String answerId, int position, OnPositionListener listener) {
        // Runs through the shared progress path with the "deleting" text; the position is echoed
        // back only when status is 1.
        AnswerDeleteParams params = new AnswerDeleteParams(requestTag);
        params.answerId = answerId;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 赞问答
     */
    public void likeAnswer(String answerId, OnResultListener listener) {
        // A listener is passed, so onLikeResult calls it instead of posting to EventBus; passing
        // null here would switch to the EventBus post.
        LikeAnswerParams params = new LikeAnswerParams(requestTag);
        params.answerId = answerId;
        requestLike(params, CommonLikeResult.LIKE_ANSWER, answerId, listener);
    }

    /**
     * 收藏作品
     */
    public void collectWorks(String zpId, CommonResultListener<WorksOptionsResult> listener) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        CollectWorksParams params = new CollectWorksParams(requestTag);
        params.zpId = zpId;
        // The listener goes straight to requestQuietly, so this class does not interpret the
        // WorksOptionsResult.
        new CommonRequest<>(context).requestQuietly(params, WorksOptionsResult.class, listener);
    }

    /**
     * 取消收藏作品
     */
    public void cancelCollectWorks(String zmId, CommonResultListener<WorksOptionsResult> listener) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        // The zmId argument is stored in zpId, the same field collectWorks fills; the two requests
        // differ only in their params class.
        CancelCollectWorksParams params = new CancelCollectWorksParams(requestTag);
        params.zpId = zmId;
        new CommonRequest<>(context).requestQuietly(params, WorksOptionsResult.class, listener);
    }

    /**
     * 收藏视频
     */
    public void collectVideo(String videoId, OnResultListener listener) {
        LogUtil.info(TAG, "----->collectVideo videoId: " + videoId);
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        CollectVideoParams params = new CollectVideoParams(requestTag);
        params.videoId = videoId;
        // The lambda captures videoId so the listener learns which item the isCollect and
        // collectNum values belong to.
        new CommonRequest<>(context).requestQuietly(params, CommonCollectResult.class,
                result -> notifyVideoCollectResult(listener, videoId, result));
    }

    /**
     * With a null listener the result is dropped, and no EventBus post is made for collections.
     */
    private static void notifyVideoCollectResult(OnResultListener listener, String videoId, CommonCollectResult result) {
        if (listener != null) {
            listener.onSuccess(result.isCollect, result.collectNum, videoId);
        }
    }

    /**
     * 收藏热点
     */
    public void collectNews(String newsId, OnResultListener listener) {
        // Same flow as collectVideo, keyed by newsId.
        LogUtil.info(TAG, "----->collectNews newsId: " + newsId);
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        CollectNewsParams params = new CollectNewsParams(requestTag);
        params.newsId = newsId;
        new CommonRequest<>(context).requestQuietly(params, CommonCollectResult.class,
                result -> notifyNewsCollectResult(listener, newsId, result));
    }

    private static void notifyNewsCollectResult(OnResultListener listener, String newsId, CommonCollectResult result) {
        if (listener != null) {
            listener.onSuccess(result.isCollect, result.collectNum, newsId);
        }
    }

    /**
     * 评论文词
     */
    public void commentWord(final String wordId, final int position) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        CommentWordParams params = new CommentWordParams(requestTag);
        // Each request carries exactly one entry, a SimpleWordInfo pairing the word id with the
        // caller's list position.
        params.commentValueArray.add(new SimpleWordInfo(wordId, position));
        new CommonRequest<>(context).requestWithCallback(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult result) {
                        // Status 1 means success, and the posted WordCommentResult carries wordId
                        // and position so subscribers can update that row. Any other status shows
                        // the server's errorCode.
                        if (result.status == 1) {
                            WordCommentResult r = new WordCommentResult(wordId, position);
                            EventBus.getDefault().post(r);
                        } else {
                            ErrorMessages.showError(context, result.errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Transport errors are logged and shown to the user; no event is posted.
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        ErrorMessages.showError(context, errorCode);
                    }
                });
    }

    /**
     * 收藏文词
     */
    public void collectWord(String wordId, OnResultListener listener) {
        // Same flow as collectVideo, keyed by wordId.
        LogUtil.info(TAG, "----->collectWord wordId: " + wordId);
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        CollectWordParams params = new CollectWordParams(requestTag);
        params.wordId = wordId;
        new CommonRequest<>(context).requestQuietly(params, CommonCollectResult.class,
                result -> notifyWordCollectResult(listener, wordId, result));
    }

    private static void notifyWordCollectResult(OnResultListener listener, String wordId, CommonCollectResult result) {
        if (listener != null) {
            listener.onSuccess(result.isCollect, result.collectNum, wordId);
        }
    }

    /**
     * 删除消息
     */
    public void deleteMsg(String id, int position, OnPositionListener listener) {
        // The message id is sent with the current userId; success returns the position through the
        // shared progress path.
        MyMsgDeleteParams params = new MyMsgDeleteParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgId = id;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 删除关注申请
     */
    public void deleteFollowApply(String id, int position, OnPositionListener listener) {
        FollowApplyDeleteParams params = new FollowApplyDeleteParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        // The id argument is sent as studentId.
        params.studentId = id;
        sendRequestWithProgress(params, context.getString(R.string.deleting), position, listener);
    }

    /**
     * 标记消息已读
     */
    public void requestSetMsgRead(String id) {
        LogUtil.info(TAG, "----->requestSetMsgRead: " + id);
        // Uses the fixed tag "request_persist_tag" instead of requestTag, like the other
        // background count and read calls below, so the tag does not depend on the screen that
        // made this helper. There is no login check.
        MyMsgReadParams params = new MyMsgReadParams("request_persist_tag");
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgId = id;
        // Success is only logged, and nothing local changes.
        new CommonRequest<>(context).requestWithListener(params, result -> onMsgReadSuccess(result));
    }

    private static void onMsgReadSuccess(CommonResult result) {
        LogUtil.info(TAG, "----->requestSetMsgRead success");
    }

    /**
     * 标记消息分组已读
     */
    public void requestSetMsgGroupRead(int groupType) {
        LogUtil.info(TAG, "----->requestSetMsgGroupRead: " + groupType);
        // The local unread count for the group is cleared before the request is sent, so it stays
        // cleared even if the server call fails. The same groupType is sent as msgType.
        App.getInstance().getDataManager().clearUnreadCount(groupType);

        MsgGroupReadParams params = new MsgGroupReadParams("request_persist_tag");
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgType = groupType;
        new CommonRequest<>(context).requestWithListener(params, result -> onMsgGroupReadSuccess(result));
    }

    private static void onMsgGroupReadSuccess(CommonResult result) {
        LogUtil.info(TAG, "----->requestSetMsgGroupRead success");
    }

    /**
     * 获取我的总数统计
     */
    public void requestNewCount() {
        LogUtil.info(TAG, "----->requestNewCount");
        // No login check; the userId is whatever the data manager currently holds.
        UserCountParams params = new UserCountParams("request_persist_tag");
        params.userId = App.getInstance().getDataManager().getUserId();
        new CommonRequest<>(context).requestQuietly(params, UserCountResult.class, result -> onNewCountSuccess(result));
    }

    private static void onNewCountSuccess(UserCountResult result) {
        LogUtil.info(TAG, "----->requestNewCount success");
        UserCount count = result.userCount;
        // A missing userCount leaves the stored counts unchanged. Otherwise the teacher, student,
        // follow and fans counts are overwritten together.
        if (count != null) {
            App.getInstance().getDataManager().setCounts(count.teacherCount, count.studentCount,
                    count.followCount, count.fansCount);
        }
    }

    /**
     * 获取消息未读数
     */
    public void requestMsgUnreadCount() {
        LogUtil.info(TAG, "----->requestMsgUnreadCount");
        MsgUnreadCountParams params = new MsgUnreadCountParams("request_persist_tag");
        params.userId = App.getInstance().getDataManager().getUserId();
        // The cast gives the lambda an explicit target type for requestWithListenerClass.
        new CommonRequest<>(context).requestWithListenerClass(params, MsgUnreadCountResult.class,
                (CommonResultListener<MsgUnreadCountResult>) result -> onMsgUnreadCountSuccess(result));
    }

    /**
     * An instance method rather than static because it needs context to send the broadcast.
     */
    private void onMsgUnreadCountSuccess(MsgUnreadCountResult result) {
        LogUtil.info(TAG, "----->requestMsgUnreadCount success");
        // Argument order matters: system, apply, teacher, auction, comment, like.
        App.getInstance().getDataManager().setUnreadCounts(result.msgSystemUnreadCnt,
                result.msgApplyUnreadCnt, result.msgTeacherUnreadCnt, result.msgAuctionUnreadCnt,
                result.msgCommentUnreadCnt, result.msgLikeUnreadCnt);

        // The total is read after the new counts are stored. All zeros sends nothing, while, for
        // example, a single unread comment makes the total positive and sends the local broadcast.
        if (App.getInstance().getDataManager().getTotalUnreadCount() > 0) {
            BroadcastHelper.getInstance(context).sendLocalBroadcastAction(
                    "com.midato.wenhuahutong.ACTION_HAS_UPDATE_MSG");
        }
    }

    /**
     * 请求更换手机号
     */
    public void changePhone(String phoneNumber, String codeSession, String authCode,
                            CommonResultListener<CommonResult> listener) {
        // No login check. The new phone is sent along with the codeSession and code from the
        // earlier verification step.
        ChangePhoneParams params = new ChangePhoneParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.phone = phoneNumber;
        params.codeSession = codeSession;
        params.code = authCode;
        new CommonRequest<>(context).requestWithListener(params, result -> onChangePhoneSuccess(phoneNumber, listener, result));
    }

    /**
     * The new phone becomes the local username in both the data manager and AppPreferences only
     * after success. The listener is called without a null check, so callers must pass one.
     */
    private void onChangePhoneSuccess(String phoneNumber, CommonResultListener listener, CommonResult result) {
        // update local user info
        App.getInstance().getDataManager().setUserName(phoneNumber);
        AppPreferences.getInstance(context).setUsername(phoneNumber);
        listener.onSuccess(result);
    }

    /**
     * 校验验证码
     */
    public void checkCode(int type, String phoneNumber, String codeSession, String authCode,
                          CommonResultListener listener) {
        // type, phone, codeSession and code are forwarded unchanged, and the listener gets the raw
        // result.
        CheckCodeParams params = new CheckCodeParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.type = type;
        params.phone = phoneNumber;
        params.codeSession = codeSession;
        params.code = authCode;
        new CommonRequest<>(context).requestWithListener(params, listener);
    }

    /**
     * request authCode
     */
    private void requestAuthCode(int type, String phoneNumber,
                                 CommonResultListener<AuthCodeResult> listener) {
        // Type codes come from the wrappers below: 1 register, 2 password, 3 bind. No login check,
        // so it works before sign-in.
        AuthCodeParams params = new AuthCodeParams(requestTag);
        params.phoneNumber = phoneNumber;
        params.type = type;
        new CommonRequest<>(context).requestQuietly(params, AuthCodeResult.class, listener);
    }

    public void requestRegisterAuthCode(String phoneNumber,
                                        CommonResultListener<AuthCodeResult> listener) {
        requestAuthCode(1, phoneNumber, listener);
    }

    public void requestPasswordAuthCode(String phoneNumber,
                                        CommonResultListener<AuthCodeResult> listener) {
        requestAuthCode(2, phoneNumber, listener);
    }

    public void requestBindAuthCode(String phoneNumber,
                                    CommonResultListener<AuthCodeResult> listener) {
        requestAuthCode(3, phoneNumber, listener);
    }

    /**
     * 注册
     */
    public void register(final Bundle data, final CommonResultListener<CommonResult> listener) {
        // The dialog is shown before the bundle is read, and both callback paths hide it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog(context.getString(R.string.register_ing));
        }

        // Bundle.getString returns null for a missing key, so a missing "phoneNumber",
        // "pswEncode", "codeSession" or "authCode" is sent as a null field.
        final String phoneNumber = data.getString("phoneNumber");
        final String password = data.getString("pswEncode");
        final String codeSession = data.getString("codeSession");
        String authCode = data.getString("authCode");

        RegisterParams params = new RegisterParams(requestTag);
        params.userName = phoneNumber;
        params.password = password;
        params.codeSession = codeSession;
        params.code = authCode;
        new CommonRequest<>(context).requestWithCallback(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                // A null result shows the fixed error code 997; a non-1 status shows the server's
                // errorCode, and the listener is not called in either case.
                if (result == null) {
                    ErrorMessages.showError(context, 997);
                } else if (result.status == 1) {
                    // save username and password to preference when register success
                    AppPreferences.getInstance(context)
                            .saveLoginCredentials(phoneNumber, password);
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                } else {
                    ErrorMessages.showError(context, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                ErrorMessages.showError(context, errorCode);
            }
        });
    }

    /**
     * 编辑用户兴趣
     */
    public void editInterests(final ArrayList<Integer> interests, CommonResultListener<CommonResult> listener) {
        // No login check; the whole interest list replaces the previous one on the server.
        EditUserParams params = new EditUserParams(requestTag);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.interestList = interests;
        new CommonRequest<>(context).requestQuietly(params, CommonResult.class,
                result -> onEditInterestsSuccess(interests, listener, result));
    }

    /**
     * The local interest list is replaced only when this success path runs, so a failed request
     * leaves the old local list in place.
     */
    private static void onEditInterestsSuccess(ArrayList interests, CommonResultListener listener, CommonResult result) {
        LogUtil.info(TAG, "----->requestEditCategory success");
        App.getInstance().getDataManager().setInterestList(interests);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    /**
     * 获取分类列表
     */
    public void requestCategory(final CommonResultListener<CategoryResult> listener) {
        // No login check. On a BaseActivity this drives the loading pager and the error view as
        // well as error messages.
        CategoryParams params = new CategoryParams(requestTag);
        new CommonRequest<>(context).requestWithCallback(params, CategoryResult.class,
                new ResponseCallback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult result) {
                // The loading pager is hidden as soon as any result arrives, before the result is
                // checked.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingPager();
                }
                if (result == null) {
                    ErrorMessages.showError(context, 997);
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showErrorView();
                    }
                } else if (result.status == 1) {
                    LogUtil.info(TAG, "----->requestCategory success");
                    // A success status with a null or empty categoryList is treated as a failure:
                    // error 997 plus the error view, and the listener is not called.
                    if (result.categoryList == null || result.categoryList.size() <= 0) {
                        ErrorMessages.showError(context, 997);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showErrorView();
                        }
                    } else {
                        // Categories are saved through ClassifyManager before the listener runs.
                        // The listener has no null check, so it must be non-null.
                        ClassifyManager.saveToPreferences(context, result.categoryList);
                        listener.onSuccess(result);
                    }
                } else {
                    ErrorMessages.showError(context, result.errorCode);
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // Transport errors show the message and the error view; the loading pager is not
                // hidden on this path.
                LogUtil.info(TAG, "----->requestCategory onError: " + errorCode);
                ErrorMessages.showError(context, errorCode);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showErrorView();
                }
            }
        });
    }

    /**
     * 获取联系人信息
     */
    public void requestContactUserInfo(String userId, final ContactSelectListener listener) {
        // The single id is wrapped in a one-element list. Type 1 is also used by
        // requestContactUserInfos, while requestGroupUsers sends type 2 with a group id.
        final ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        GetIMUserInfoParams params = new GetIMUserInfoParams(requestTag);
        params.userIdList = userIdList;
        params.type = 1;
        new CommonRequest<>(context).requestQuietly(params, IMUserListResult.class, result -> onContactUserInfoResult(listener, result));
    }

    /**
     * A null or empty list is logged and the listener is never called. Only the first entry is
     * used; it is saved as a User stamped with the current time before onContactLoaded runs.
     */
    private static void onContactUserInfoResult(ContactSelectListener listener, IMUserListResult result) {
        LogUtil.info(TAG, "----->onSuccess requestContactUserInfo: ");
        ArrayList<ContactUserInfo> userInfoList = result.userInfoList;
        if (userInfoList == null || userInfoList.size() <= 0) {
            LogUtil.error(TAG, "----->error requestContactUserInfo");
            return;
        }

        ContactUserInfo userInfo = userInfoList.get(0);
        // 保存用户信息
        long updateDate = System.currentTimeMillis();
        User user = new User(userInfo.userId, userInfo.nickName,
                userInfo.portrait, userInfo.userType, updateDate);
        App.getInstance().getDbHelper().saveUser(user);

        listener.onContactLoaded(userInfo);
    }

    /**
     * 获取联系人信息
     */
    public void requestContactUserInfos(List<String> userIdList, final UserListCallback callback) {
        // The caller's list is sent as is with type 1; the result handling stores every returned
        // user.
        GetIMUserInfoParams params = new GetIMUserInfoParams(requestTag);
        params.userIdList = userIdList;
        params.type = 1;
        new CommonRequest<>(context).requestQuietly(params, IMUserListResult.class,
                result -> onContactUserInfosResult(callback, result));
    }

    /**
     * Each entry becomes a User with the same timestamp, all of them are saved in one saveUserList
     * call, and the callback gets the original ContactUserInfo list. An empty result ends after
     * logging, without a callback.
     */
    private static void onContactUserInfosResult(UserListCallback callback, IMUserListResult result) {
        LogUtil.info(TAG, "----->onSuccess requestContactUserInfo: ");
        ArrayList<ContactUserInfo> userInfoList = result.userInfoList;
        if (userInfoList == null || userInfoList.size() <= 0) {
            LogUtil.error(TAG, "----->error requestContactUserInfo");
            return;
        }

        UserInfoManager userInfoManager = App.getInstance().getDbHelper();
        ArrayList<User> userList = new ArrayList<>();
        long updateDate = System.currentTimeMillis();
        for (ContactUserInfo item : userInfoList) {
            User user = new User(item.userId, item.nickName, item.portrait,
                    item.userType, updateDate);
            userList.add(user);
        }
        userInfoManager.saveUserList(userList);

        if (callback != null) {
            callback.onGetUserList(userInfoList);
        }
    }

    /**
     * 获取Group成员信息
     */
    public void requestGroupUsers(String groupId, final UserListCallback callback) {
        // The group id goes into the userIdList field, and type 2 marks the request as a group
        // lookup.
        ArrayList<String> groups = new ArrayList<>();
        groups.add(groupId);
        GetIMUserInfoParams params = new GetIMUserInfoParams(requestTag);
        params.userIdList = groups;
        params.type = 2;
        new CommonRequest<>(context).requestQuietly(params, IMUserListResult.class,
                result -> onGroupUsersResult(callback, result));
    }

    /**
     * Same storage and callback flow as onContactUserInfosResult, just logged under the group
     * name.
     */
    private static void onGroupUsersResult(UserListCallback callback, IMUserListResult result) {
        LogUtil.info(TAG, "----->onSuccess requestGroupUser: ");
        ArrayList<ContactUserInfo> userInfoList = result.userInfoList;
        if (userInfoList == null || userInfoList.size() <= 0) {
            LogUtil.error(TAG, "----->error requestGroupUser");
            return;
        }

        UserInfoManager userInfoManager = App.getInstance().getDbHelper();
        ArrayList<User> userList = new ArrayList<>();
        long updateDate = System.currentTimeMillis();
        for (ContactUserInfo item : userInfoList) {
            User user = new User(item.userId, item.nickName, item.portrait,
                    item.userType, updateDate);
            userList.add(user);
        }
        userInfoManager.saveUserList(userList);

        if (callback != null) {
            callback.onGetUserList(userInfoList);
        }
    }

    /**
     * 取消作品订单
     */
    public void cancelWorksOrder(String orderId, int position, OnPositionListener listener) {
        // Goes through sendRequest, so the dialog shows the default "processing" text instead of
        // "deleting".
        CancelWorksOrderParams params = new CancelWorksOrderParams(requestTag);
        params.orderId = orderId;
        sendRequest(params, position, listener);
    }

    /**
     * 确认收到作品
     */
    public void confirmReceiptWorks(String orderId, CommonResultListener<CommonResult> listener) {
        // Login check first; the listener is passed directly and sees the raw CommonResult.
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        ConfirmReceiptWorksParams params = new ConfirmReceiptWorksParams(requestTag);
        params.orderId = orderId;
        new CommonRequest<>(context).requestQuietly(params, CommonResult.class, listener);
    }

    /**
     * Passing a null tip makes sendRequestWithProgress fall back to R.string.processing.
     */
    private void sendRequest(ApiRequest params, int position, OnPositionListener listener) {
        sendRequestWithProgress(params, null, position, listener);
    }

    /**
     * The login check comes before the dialog, so a logged-out user sees no dialog and the
     * listener never fires.
     */
    private void sendRequestWithProgress(final ApiRequest params, String tip, final int position,
                                         final OnPositionListener listener) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        if (context instanceof BaseActivity) {
            // A null or empty tip uses R.string.processing; otherwise the given text, such as
            // "deleting", is shown.
            if (TextUtils.isEmpty(tip)) {
                ((BaseActivity) context).showProgressDialog(context.getString(R.string.processing));
            } else {
                ((BaseActivity) context).showProgressDialog(tip);
            }
        }

        new CommonRequest<>(context).requestWithCallback(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                // The dialog is hidden first on every outcome, including a null result.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                // Three outcomes: null gives error 997, status 1 echoes the position to the
                // listener, and any other status shows the server's errorCode.
                if (result == null) {
                    ErrorMessages.showError(context, 997);
                } else if (result.status == 1) {
                    if (listener != null) {
                        listener.onHandlePosition(position);
                    }
                } else {
                    ErrorMessages.showError(context, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Transport errors also hide the dialog before showing the error code, so the
                // dialog never stays open.
                LogUtil.error(TAG, "----->onError: " + errorCode);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                ErrorMessages.showError(context, errorCode);
            }
        });
    }

    /**
     * Every like path goes through this login check; a logged-out user gets neither a listener
     * call nor an event.
     */
    private void requestLike(ApiRequest params, final int likeType, final String targetId, final OnResultListener listener) {
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return;
        }

        new CommonRequest<>(context).requestQuietly(params, CommonLikeResult.class,
                result -> onLikeResult(likeType, targetId, listener, result));
    }

    /**
     * likeType and targetId are stamped on the result so EventBus subscribers can tell which item
     * it is for. Delivery is one or the other: for example likePost("42") has no listener, so the
     * result is posted with LIKE_POST and "42", while likeAnswer with a listener only calls
     * onSuccess.
     */
    private static void onLikeResult(int likeType, String targetId, OnResultListener listener, CommonLikeResult result) {
        result.likeType = likeType;
        result.targetId = targetId;
        if (listener != null) {
            listener.onSuccess(result.isLike, result.likeNum, targetId);
        } else {
            EventBus.getDefault().post(result);
        }
    }
}
