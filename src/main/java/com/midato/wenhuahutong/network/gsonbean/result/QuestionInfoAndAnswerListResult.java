/*
 * Gson response for one question: its QuestionInfo, a single AnswerInfo from hot_answer_info, and
 * a page of AnswerInfo with an int cursor. The two objects and the list stay null when their keys
 * are absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AnswerInfo;
import com.midato.wenhuahutong.model.QuestionInfo;

import java.util.ArrayList;

public class QuestionInfoAndAnswerListResult extends CommonResult {

    @SerializedName("question_info")
    public QuestionInfo questionInfo;

    @SerializedName("hot_answer_info")
    public AnswerInfo hotAnswerInfo;

    @SerializedName("answer_list")
    public ArrayList<AnswerInfo> answerList;

    @SerializedName("cursor")
    public int cursor;
}
