/*
 * A bottom dialog for writing a comment on a works, post, news or answer target, or a reply to a
 * comment or a message. Callers build it with create or createWithHint and open it with showFor,
 * showReply or showReplyToMsg, which set the reply fields before showing. onCreateDialog reads the
 * arguments, and after layout restoreDraft loads the saved draft and raises the keyboard. Unsent
 * text is kept per replyId in draftMap and written to UserCache whenever the dialog is dismissed
 * or cancelled. Send builds type-specific params and posts them through CommonRequest; on success
 * it publishes the filled-in comment on EventBus, clears the draft and closes.
 */
package com.midato.wenhuahutong.common

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.model.MsgInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.BaseCommentParams
import com.midato.wenhuahutong.network.gsonbean.params.CommentAnswerParams
import com.midato.wenhuahutong.network.gsonbean.params.CommentNewsParams
import com.midato.wenhuahutong.network.gsonbean.params.CommentPostParams
import com.midato.wenhuahutong.network.gsonbean.params.CommentWorksParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonCommentResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommentUtil
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.AppPreferences
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.UserCache

import org.greenrobot.eventbus.EventBus

class CommonWriteCommentFragment: DialogFragment(),
        TextWatcher, View.OnClickListener {
    /**
     * The factories put the target id, comment type and hint into the arguments Bundle, which
     * onCreateDialog reads back. A fragment built with the bare constructor has no arguments, so
     * the !! reads there throw.
     */
    companion object factory {

        /**
         * Uses the generic input hint. commentType must be 1–4 for buildParams and buildTargetKey
         * to handle it.
         */
        fun create (targetId:String,commentType: Int) : CommonWriteCommentFragment {
            val defaultMainHint = App.getInstance().getString(R.string.comment_input_hint);
            return createWithHint(targetId, commentType, defaultMainHint);
        }
        fun createWithHint(targetId:String,commentType: Int,mainHint:String): CommonWriteCommentFragment {
            val fragment = CommonWriteCommentFragment();
            val args = Bundle();
            args.putString("target_id", targetId);
            args.putInt("comment_type", commentType);
            args.putString("main_hint", mainHint);
            fragment.arguments = args;
            return fragment;
        }
    }

    private lateinit var targetId:String;
    private var commentType:Int = 0;
    private lateinit var mainHint:String;
    private var replyHint:String? = null;
    /**
     * Sent to the server as the comment being answered; null for a new top-level comment.
     */
    private var replyCommentId:String? = null;
    private var replyUserName:String? = null;
    /**
     * 用于保存评论数据顶层评论ID
     */
    private var parentId:String? = null;
    /**
     * 用于保存被评论的用户ID
     */
    private var discussUserId:String? = null;

    private lateinit var inputEdit: EditText;
    private lateinit var sendButton: View;
    private lateinit var convertCheckBox: CheckBox;
    private val sourceName = "javaClass";
    private val logTag = "javaClass";
    private val noReplyId = "-1";
    /**
     * Drafts keyed by replyId. The whole map is stored in UserCache under the current user id.
     */
    private val draftMap = HashMap<String,String?>();
    /**
     * This is the draft key: noReplyId for a top-level comment, the comment id for a reply, and
     * null for a reply to a message, in which case saveDraft stores nothing.
     */
    private var replyId: String? = noReplyId;
    /**
     * Copied into discussUserType of a published reply; 1 until a show method sets it.
     */
    private var replyUserType = 1;

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!,R.style.MyBottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_layout);
        dialog.setCanceledOnTouchOutside(true);
        // Pins the window to the bottom edge at full width.
        dialog.window?.apply {
            val params = attributes;
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes = params;
        }
        inputEdit = dialog.findViewById(R.id.input_comment);
        sendButton = dialog.findViewById(R.id.send_btn);
        convertCheckBox = dialog.findViewById(R.id.convert_cb);
        //是否转发
        convertCheckBox.isChecked = AppPreferences.getInstance(context).isSelectConvertComment;
        convertCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPreferences.getInstance(context).isSelectConvertComment = isChecked;
        }
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        // The arguments are read before focusAndShowKeyboard, so restoreDraft in the layout
        // callback sees targetId, commentType and mainHint. Reading a lateinit field earlier
        // throws.
        this.targetId = arguments!!.getString("target_id")!!;
        this.commentType = arguments!!.getInt("comment_type");
        this.mainHint = arguments!!.getString("main_hint")!!;
        focusAndShowKeyboard();
        return dialog;
    }

    override fun onDestroyView() {
        // Detaching the watcher stops afterTextChanged from touching sendButton once the view is
        // gone.
        inputEdit.removeTextChangedListener(this);
        super.onDestroyView();
    }

    private fun focusAndShowKeyboard() {
        inputEdit.isFocusable = true;
        inputEdit.isFocusableInTouchMode = true;
        inputEdit.requestFocus();
        // The listener removes itself only when showSoftInput returns true. Until then
        // restoreDraft runs on every global layout, reloading the draft and hint each time.
        inputEdit.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                restoreDraft();
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                if (imm.showSoftInput(inputEdit, 0)){
                    inputEdit.viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Any type outside 1–4 leaves params null, and submitComment then sends nothing.
     */
    private fun buildParams(): BaseCommentParams? {
        var params: BaseCommentParams? = null;
        when (commentType){
            1 -> {
                params = CommentWorksParams(sourceName);
                params.worksId = targetId;
            }
            2 -> {
                params = CommentPostParams(sourceName);
                params.postId = targetId;
            }
            3 -> {
                params = CommentNewsParams(sourceName);
                params.newsId = targetId;
            }
            4 ->{
                params = CommentAnswerParams(sourceName);
                params.answerId = targetId;
            }
        }
        return  params;
    }

    /**
     * Exceptions from show, such as a commit after the host's state was saved, are printed and
     * swallowed, so the dialog simply does not appear.
     */
    @Synchronized private fun safeShow(manager: FragmentManager) {
        try {
            show(manager, logTag);
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }


    fun showFor(manager: FragmentManager) {
        parentId = null;//表 示顶层评论
        discussUserId = null; //顶层评论为null
        this.replyId = noReplyId;
        this.replyCommentId = null;
        this.replyHint = null;
        safeShow(manager);
    }

    /**
     * parentId always points at a top-level comment. For example, replying to comment "9" whose
     * parentId is "7" sends parentId "7" and replyCommentId "9", while replying to top-level
     * comment "7" sends "7" for both.
     */
    fun showReply(manager: FragmentManager,info:CommonCommentInfo) {
        parentId = if (CommentUtil.isTopLevelComment(info)) info.id else info.parentId;
        discussUserId = info.userId;
        this.replyId = info.id;
        this.replyCommentId = info.id;
        this.replyUserName = info.nickName;
        this.replyUserType = info.userType;
        this.replyHint = App.getInstance().getString(R.string.comment_reply_format,info.nickName);
        safeShow(manager);
    }

    /**
     * The thread and comment ids come from the message's extra2 and extra3. replyId is null, so
     * drafts are neither looked up by a real key nor saved.
     */
    fun showReplyToMsg(manager: FragmentManager,info:MsgInfo) {
        parentId = info.extra2;
        discussUserId = info.userId;
        this.replyId = null;
        this.replyCommentId = info.extra3;
        this.replyUserName = info.title;
        this.replyUserType = info.userType;
        this.replyHint = App.getInstance().getString(R.string.comment_reply_format,info.title);
        safeShow(manager);
    }

    /**
     * Example: type 2 with targetId "15" gives "post_15". Types outside 1–4 throw.
     */
    private fun buildTargetKey(): String {
        val prefix:String  = when(commentType) {
            1 ->"works";
            2 ->"post";
            3 ->"news";
            4 ->"answer";
            else -> throw Exception("unknown comment type");
        }
        return "${prefix}_$targetId";
    }

    /**
     * The cache map is loaded only if it already has this target's key. Otherwise that key is
     * seeded with an empty string, which saveDraft writes back, so the next open loads the cache.
     */
    private fun restoreDraft() {
        val targetKey = buildTargetKey();
        val userCache = UserCache(context, App.getInstance().dataManager.userId);
        val map  = userCache.lastEditCommentContent;
        if (map != null && map.containsKey(targetKey)) {
            draftMap.putAll(map);
        }else {
            //首次获取评论草稿
            draftMap.put(targetKey, "");
        }
        inputEdit.hint = replyHint ?: mainHint;
        // Looks the draft up by replyId, not by the target key. A missing entry gives null, which
        // empties the field.
        val draft =  draftMap.get(replyId);
        inputEdit.setText(draft);
        // Moves the cursor to the end of a restored draft.
        draft?.apply {
            inputEdit.setSelection(length);
        }
        inputEdit.requestFocus();
        AppUtils.showKeyboard(context,inputEdit);
    }

    @Synchronized
    private fun dismissDialog() {
        // Allowing state loss avoids the exception a plain dismiss throws after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }


    private fun finishSend(){
        // Clearing comes first because the dismissal runs onDismiss, whose saveDraft then stores
        // the emptied text. In the other order, the sent comment would be saved back as a draft.
        clearInput();
        dismissDialog();
    }

    private fun saveDraft() {
        // Writes the whole map to the cache, not only the current entry.
        val editContent = inputEdit.text.toString();
        replyId?.apply {
            draftMap.put (this, editContent);
        }
        val userCache = UserCache(context, App.getInstance().dataManager.userId);
        userCache.lastEditCommentContent = draftMap;
    }

    private fun clearInput() {
        draftMap.remove(replyId);
        inputEdit.setText(null);
    }

    private fun showProgress(message:String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showProgressDialog(message);
        }
    }

    private fun hideProgress() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideProgressDialog();
        }
    }

    private fun submitComment(content:String) {
        // Repeats the blank test that afterTextChanged uses to disable the button, so
        // whitespace-only text is never sent.
        if (content.isBlank()) {
            ToastUtils.showToastRes(context, R.string.comment_input_empty);
            return;
        }
        val params = buildParams();
        if (params != null) {
            showProgress(getString(R.string.submit_ing));
            params.content = content;
            params.parentId = this.parentId;
            params.discussUserId = this.discussUserId;
            params.replyCommentId = this.replyCommentId;
            params.isTransmit = if (convertCheckBox.isChecked) 1 else 0
            sendRequest(params);
        }
    }

    private fun sendRequest(params: BaseCommentParams) {
        // Both callbacks hide the progress dialog first. On any failure the dialog stays open with
        // the text intact.
        CommonRequest<CommonCommentResult>(context).requestWithCallback(params,
                CommonCommentResult::class.java,
                object : ResponseCallback<CommonCommentResult?> {

                    override fun onSuccess(result: CommonCommentResult?) {
                        hideProgress();
                        // Only status 1 counts as success. A null result passes a null error code
                        // to ErrorMessages.
                        if (result != null && result.status == 1) {
                            ToastUtils.showToastRes(context, R.string.comment_success);
                            result.commentInfo?.apply {
                                publishComment(this);
                            }
                            finishSend();
                        }else {
                            ErrorMessages.showError(context, result?.errorCode);
                        }
                    }

                    override fun onError(errorCode: Int) {
                        LogUtil.error(logTag, "----->onError: $errorCode");
                        hideProgress();
                        ErrorMessages.showError(context, errorCode);
                    }
                });
    }

    /**
     * Stamps the server's comment with the current user's portrait, name and type. A reply (type
     * 1) also gets the replied user's name and type from the last show call; a top-level comment
     * is type 0.
     */
    private fun fillCommentInfo(info: CommonCommentInfo,isTopLevelComment:Boolean):CommonCommentInfo {
        val userManager = App.getInstance().dataManager;
        info.targetId = targetId;
        info.commentType = commentType;
        info.authorPortrait = userManager.portrait;
        info.nickName = userManager.nickName;
        info.userType = userManager.userType;
        if (isTopLevelComment) {
            info.type = 0;
            info.hasDivider = true;
        }else {
            info.type = 1;
            info.hasDivider = true;
            info.discussNickName = replyUserName;
            info.discussUserType = replyUserType;
            LogUtil.info(logTag, "----->mReplyUserName: $replyUserName");
            LogUtil.info(logTag, "----->mReplyUserType: $replyUserType");
        }
        return info;
    }

    private fun publishComment(info:CommonCommentInfo) {
        // The top-level test runs on the returned comment, not on the reply target chosen in the
        // show methods.
        val isParentComment = CommentUtil.isTopLevelComment(info);
        val commentInfo = fillCommentInfo(info,isParentComment);
        EventBus.getDefault().post(commentInfo);
    }

    private fun saveAndHideKeyboard(){
        saveDraft();
        AppUtils.hideKeyboard(activity,inputEdit);
    }

    /**
     * A cancel is normally followed by a dismiss, so the draft may be saved twice. That is
     * harmless because each save rewrites the same map.
     */
    override fun onDismiss(dialog: DialogInterface) {
        saveAndHideKeyboard();
        super.onDismiss(dialog);
    }

    override fun onCancel(dialog: DialogInterface) {
        saveAndHideKeyboard();
        super.onCancel(dialog);
    }

    override fun onClick(v: View?) {
        val id = v?.id;
        // Only the send button is handled; other clicks do nothing.
        when(id) {
            R.id.send_btn ->{
                submitComment(inputEdit.text.toString());
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // For example, "   " disables sending, while " a" enables it.
        sendButton.isEnabled = !(s == null || s.isBlank());
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
