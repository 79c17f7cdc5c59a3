/*
 * Gson response holding two lists, QuestionAndAnswerInfo entries and the latest QuestionInfo
 * entries, with one shared int cursor; neither list is pre-created, so each is null when its key
 * is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.QuestionAndAnswerInfo;
import com.midato.wenhuahutong.model.QuestionInfo;

import java.util.ArrayList;

public class QuestionHomeResult extends CommonResult {
    @SerializedName("answer_and_question_list")
    public ArrayList<QuestionAndAnswerInfo> answerAndQuestionList;

    @SerializedName("latest_question_list")
    public ArrayList<QuestionInfo> latestQuestionList;

    @SerializedName("cursor")
    public int cursor;
}
