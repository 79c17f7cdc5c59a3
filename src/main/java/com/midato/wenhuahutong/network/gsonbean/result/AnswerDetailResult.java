/*
 * Bundles one answer with its question, a page of comments and a cursor, all read from a single
 * server reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AnswerInfo;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.model.QuestionInfo;

import java.util.ArrayList;

public class AnswerDetailResult extends CommonResult {

    @SerializedName("question_info")
    public QuestionInfo questionInfo;

    @SerializedName("answer_info")
    public AnswerInfo answerInfo;

    /**
     * Has no initializer, so this is null when discuss_list is missing.
     */
    @SerializedName("discuss_list")
    public ArrayList<CommonCommentInfo> commentList;

    @SerializedName("cursor")
    public int cursor;

}
