/*
 * Gson model of one feed entry that wraps a news, post, question-and-answer, word or works record
 * under its own key. Keys absent from the JSON leave their field null.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class DynamicInfo implements StoreItem {
    @SerializedName("information_info")
    public NewsInfo newsInfo;
    @SerializedName("cards_info")
    public PostInfo postInfo;
    @SerializedName("question_answer_info")
    public QuestionAndAnswerInfo questionAnswerInfo;
    @SerializedName("font_info")
    public WordInfo wordInfo;
    @SerializedName("works_info")
    public WorksInfo worksInfo;
}
