/*
 * Gson response for a page of QuestionInfo from question_list and an int cursor, which reads as 0
 * when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.QuestionInfo;

import java.util.ArrayList;

public class QuestionListResult extends CommonResult {

    @SerializedName("question_list")
    public ArrayList<QuestionInfo> questionList;

    @SerializedName("cursor")
    public int cursor;
}
