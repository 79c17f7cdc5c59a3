/*
 * Holds a question as Gson reads it: ids, author name, portrait and user type, creation time,
 * title, text, image URLs and the number of answers.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionInfo {
    @SerializedName("question_id")
    public String questionId;

    @SerializedName("author_user_id")
    public String authorId;

    @SerializedName("nick_name")
    public String authorName;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("create_at")
    public long createTime;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * Left null rather than empty when the JSON has no pic_url key, since it has no initialiser.
     */
    @SerializedName("pic_url")
    public ArrayList<String> images;

    @SerializedName("answer_num")
    public int answerNum;
}
