/*
 * Bundles one question with one answer from the same JSON object, and is typed as a StoreItem.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class QuestionAndAnswerInfo implements StoreItem {
    @SerializedName("question_info")
    public QuestionInfo questionInfo;

    @SerializedName("answer_info")
    public AnswerInfo answerInfo;
}
