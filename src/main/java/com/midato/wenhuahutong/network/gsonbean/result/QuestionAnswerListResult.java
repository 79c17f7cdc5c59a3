/*
 * Gson response for a page of QuestionAndAnswerInfo plus an int cursor; the list has no
 * initializer, so it is null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.QuestionAndAnswerInfo;

import java.util.ArrayList;

public class QuestionAnswerListResult extends CommonResult {

    @SerializedName("answer_and_question_list")
    public ArrayList<QuestionAndAnswerInfo> answerAndQuestionList;

    @SerializedName("cursor")
    public int cursor;
}
