/*
 * Holds one page of answers and the cursor that came with it.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AnswerInfo;

import java.util.ArrayList;

public class AnswerListResult extends CommonResult {

    /**
     * Null, not empty, when answer_list is absent, because there is no initializer.
     */
    @SerializedName("answer_list")
    public ArrayList<AnswerInfo> answerList;

    @SerializedName("cursor")
    public int cursor;

}
